// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: a small working replacement on Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition that writes itself into a WHERE clause, with its values as `?` placeholders.
 */
public interface SQLOperator {

    /**
     * Appends this condition to sql and adds one bound argument per `?` it writes.
     */
    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
