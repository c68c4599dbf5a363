/*
 * Maps VoiceBean objects to the SQLite table `VoiceBean` for DBFlow's ModelAdapter. The static
 * Property fields name the seven columns. The bind methods copy a bean's getters into the
 * positional ? slots of the INSERT, UPDATE and DELETE strings returned at the bottom, and
 * loadFromCursor copies a row back into a bean. `time` is the primary key, so
 * getPrimaryConditionClause, exists, the UPDATE's WHERE and the DELETE all find a row by it alone.
 * Bind indexes must follow the column order of those SQL strings, or values land in the wrong
 * columns.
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

public final class VoiceBean_Table extends ModelAdapter<VoiceBean> {

  public static final Property<Long> time = new Property<Long>(VoiceBean.class, "time");

  public static final Property<Long> timeMinute = new Property<Long>(VoiceBean.class, "timeMinute");

  public static final Property<String> mac = new Property<String>(VoiceBean.class, "mac");

  public static final Property<Integer> snored = new Property<Integer>(VoiceBean.class, "snored");

  public static final Property<Integer> count = new Property<Integer>(VoiceBean.class, "count");

  public static final Property<Float> db = new Property<Float>(VoiceBean.class, "db");

  public static final Property<Boolean> isUpload = new Property<Boolean>(VoiceBean.class, "isUpload");

  /**
   * Kept in the same order as the columns of the INSERT and UPDATE strings, and returned as is by
   * getAllColumnProperties, so every caller shares this one array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{time,timeMinute,mac,snored,count,db,isUpload};

  @Override
  public void bindToDeleteStatement(DatabaseStatement databaseStatement, VoiceBean model) {
    // Slot 1 is the single ? in the DELETE string's WHERE `time`=?.
    databaseStatement.bindLong(1, model.getTime());
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement databaseStatement, VoiceBean model,
      int position) {
    // position shifts every slot so this row can be bound after other parameters; with position 0
    // the slots run 1 to 7, matching the seven ? of the INSERT string.
    databaseStatement.bindLong(1 + position, model.getTime());
    databaseStatement.bindLong(2 + position, model.getTimeMinute());
    databaseStatement.bindStringOrNull(3 + position, model.getMac());
    databaseStatement.bindLong(4 + position, model.getSnored());
    databaseStatement.bindLong(5 + position, model.getCount());
    // The float is widened to double for the REAL column.
    databaseStatement.bindDouble(6 + position, model.getDb());
    // SQLite has no boolean type, so the flag is stored as 1 or 0 in an INTEGER column.
    databaseStatement.bindLong(7 + position, model.isUpload() ? 1L : 0L);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement databaseStatement, VoiceBean model) {
    databaseStatement.bindLong(1, model.getTime());
    databaseStatement.bindLong(2, model.getTimeMinute());
    databaseStatement.bindStringOrNull(3, model.getMac());
    databaseStatement.bindLong(4, model.getSnored());
    databaseStatement.bindLong(5, model.getCount());
    databaseStatement.bindDouble(6, model.getDb());
    databaseStatement.bindLong(7, model.isUpload() ? 1L : 0L);
    // Slot 8 fills the UPDATE's WHERE `time`=?. Slot 1 also writes `time` from the same getter, so
    // the key column is rewritten with its own value.
    databaseStatement.bindLong(8, model.getTime());
  }

  @Override
  public void bindToInsertValues(ContentValues contentValues, VoiceBean model) {
    // Keys carry backticks to match the quoted column names in the CREATE statement.
    contentValues.put("`time`", model.getTime());
    contentValues.put("`timeMinute`", model.getTimeMinute());
    contentValues.put("`mac`", model.getMac());
    contentValues.put("`snored`", model.getSnored());
    contentValues.put("`count`", model.getCount());
    contentValues.put("`db`", model.getDb());
    contentValues.put("`isUpload`", model.isUpload() ? 1 : 0);
  }

  @Override
  public boolean exists(VoiceBean model, DatabaseWrapper databaseWrapper) {
    // Runs a count query filtered by the primary-key clause, so the result depends only on whether
    // some row has this bean's time.
    return SQLite.selectCountOf().from(VoiceBean.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void loadFromCursor(FlowCursor flowCursor, VoiceBean model) {
    // FlowCursor's ...OrDefault getters yield a default (0 or null) when the column is missing or
    // NULL, instead of throwing.
    model.setTime(flowCursor.getLongOrDefault("time"));
    model.setTimeMinute(flowCursor.getLongOrDefault("timeMinute"));
    model.setMac(flowCursor.getStringOrDefault("mac"));
    model.setSnored(flowCursor.getIntOrDefault("snored"));
    model.setCount(flowCursor.getIntOrDefault("count"));
    model.setDb(flowCursor.getFloatOrDefault("db"));
    // The flag is read by hand. A missing column (index -1) and a NULL value both leave the bean
    // marked as not uploaded.
    int index_isUpload = flowCursor.getColumnIndex("isUpload");
    if(index_isUpload != -1 && !flowCursor.isNull(index_isUpload)) {
      model.setUpload(flowCursor.getBoolean(index_isUpload));
    } else {
      model.setUpload(false);
    }
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(VoiceBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only `time` is in the clause, so two beans with the same time count as the same row.
    clause.and(time.eq(model.getTime()));
    return clause;
  }

  @Override
  public Class<VoiceBean> getModelClass() {
    return VoiceBean.class;
  }

  @Override
  public String getTableName() {
    return "`VoiceBean`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either time or `time`; both reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`time`": {
        return time;
      }
      case "`timeMinute`": {
        return timeMinute;
      }
      case "`mac`": {
        return mac;
      }
      case "`snored`": {
        return snored;
      }
      case "`count`": {
        return count;
      }
      case "`db`": {
        return db;
      }
      case "`isUpload`": {
        return isUpload;
      }
      default: {
        // Any name that is not one of the seven columns fails here rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
  }

  public VoiceBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public VoiceBean newInstance() {
    return new VoiceBean();
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets the statement run again on an existing database without error. PRIMARY
    // KEY(`time`) makes the table reject a second row with the same time.
    return "CREATE TABLE IF NOT EXISTS `VoiceBean`(`time` INTEGER, `timeMinute` INTEGER, `mac` TEXT, `snored` INTEGER, `count` INTEGER, `db` REAL, `isUpload` INTEGER, PRIMARY KEY(`time`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `VoiceBean`(`time`,`timeMinute`,`mac`,`snored`,`count`,`db`,`isUpload`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `VoiceBean` SET `time`=?,`timeMinute`=?,`mac`=?,`snored`=?,`count`=?,`db`=?,`isUpload`=? WHERE `time`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `VoiceBean` WHERE `time`=?";
  }
}
