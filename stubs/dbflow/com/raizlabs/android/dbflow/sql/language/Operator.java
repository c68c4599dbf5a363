// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: a small working replacement on Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * One comparison "`column` op ?" with its value bound as a parameter.
 */
public class Operator<T> implements SQLOperator {

    private final String column;
    private final String operation;
    private final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> args) {
        sql.append(column).append(operation);
        if (value == null) {
            // As in DBFlow, a null value compares with NULL and so matches no row.
            sql.append("NULL");
        } else {
            sql.append('?');
            args.add(toArg(value));
        }
    }

    /**
     * Booleans are stored as INTEGER 1/0; numbers are compared through the column's numeric affinity.
     */
    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
