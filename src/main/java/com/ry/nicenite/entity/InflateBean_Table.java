/*
 * Maps InflateBean to an SQLite table through DBFlow's ModelAdapter. It names the two columns and
 * gives the CREATE, INSERT, UPDATE and DELETE SQL. It binds a model's values into those statements
 * in column order and reads a row back from a cursor. The time column is the primary key, so the
 * delete, update and exists checks all match on time alone. Each bind method depends on the
 * placeholder order in its SQL string, so the two must change together.
 */
package com.ry.nicenite.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class InflateBean_Table extends ModelAdapter<InflateBean> {

  public static final Property<String> time = new Property<>(InflateBean.class, "time");

  public static final Property<Boolean> isUpload = new Property<>(InflateBean.class, "isUpload");

  /**
   * Listed in table column order, time then isUpload, the same order the INSERT query uses.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{time, isUpload};

  public InflateBean_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public Class<InflateBean> getModelClass() {
    return InflateBean.class;
  }

  @Override
  public IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public Property getProperty(String name) {
    // Callers may pass a column name with or without backticks; quoting first lets both forms
    // reach the backticked cases, so "time" becomes "`time`".
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`time`":
        return time;
      case "`isUpload`":
        return isUpload;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public String getTableName() {
    return "`InflateBean`";
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(InflateBean model) {
    // The primary key is time alone, so this one equality is enough to pick out a model's row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(time.eq(model.getTime()));
    return clause;
  }

  @Override
  public String getCreationQuery() {
    // The boolean is stored as INTEGER 0 or 1, and the primary key makes each time string name one
    // row.
    return "CREATE TABLE IF NOT EXISTS `InflateBean`(`time` TEXT, `isUpload` INTEGER, PRIMARY KEY(`time`))";
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, InflateBean model) {
    // Fills the single placeholder of the DELETE query, which is the time key.
    statement.bindStringOrNull(1, model.getTime());
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, InflateBean model, int start) {
    // start offsets both indexes for a caller that has bound other values first; with start 0,
    // time goes to placeholder 1 and isUpload to 2, matching the INSERT column list.
    statement.bindStringOrNull(start + 1, model.getTime());
    statement.bindLong(start + 2, model.isUpload() ? 1L : 0L);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, InflateBean model) {
    // Placeholders 1 and 2 fill the SET clause and 3 fills the WHERE clause; time goes to both, so
    // the key is rewritten to its own value and only isUpload really changes.
    statement.bindStringOrNull(1, model.getTime());
    statement.bindLong(2, model.isUpload() ? 1L : 0L);
    statement.bindStringOrNull(3, model.getTime());
  }

  @Override
  public void bindToInsertValues(ContentValues values, InflateBean model) {
    // Keys carry backticks to match the quoted column names used throughout the SQL.
    values.put("`time`", model.getTime());
    values.put("`isUpload`", model.isUpload() ? 1 : 0);
  }

  @Override
  public boolean exists(InflateBean model, DatabaseWrapper wrapper) {
    // Counts rows whose time equals the model's and reports whether there is at least one.
    return SQLite.selectCountOf().from(InflateBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public InflateBean newInstance() {
    return new InflateBean();
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, InflateBean model) {
    // time takes the cursor's default when the column is absent; isUpload falls back to false when
    // its column is missing (index -1) or NULL, and is read as a boolean otherwise.
    model.setTime(cursor.getStringOrDefault("time"));
    int columnIndexisUpload = cursor.getColumnIndex("isUpload");
    if (columnIndexisUpload != -1 && !cursor.isNull(columnIndexisUpload)) {
      model.setUpload(cursor.getBoolean(columnIndexisUpload));
    } else {
      model.setUpload(false);
    }
  }

  @Override
  public String getCompiledStatementQuery() {
    return "INSERT INTO `InflateBean`(`time`,`isUpload`) VALUES (?,?)";
  }

  @Override
  public String getUpdateStatementQuery() {
    return "UPDATE `InflateBean` SET `time`=?,`isUpload`=? WHERE `time`=?";
  }

  @Override
  public String getDeleteStatementQuery() {
    return "DELETE FROM `InflateBean` WHERE `time`=?";
  }
}
