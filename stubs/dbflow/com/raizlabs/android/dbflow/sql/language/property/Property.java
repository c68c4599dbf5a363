// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: a small working replacement on Android's SQLite.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A typed column of a table; builds the comparisons used in WHERE clauses.
 */
public class Property<T> implements IProperty {

    private final String columnName;

    /**
     * The table argument is ignored here. DBFlow's Property keeps it and returns it from
     * getTable().
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> is(T value) {
        return new Operator<>(getQuery(), "=", value);
    }

    public Operator<T> eq(T value) {
        return is(value);
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<>(getQuery(), ">", value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(getQuery(), "<", value);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
