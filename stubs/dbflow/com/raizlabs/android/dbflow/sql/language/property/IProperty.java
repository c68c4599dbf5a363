// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: a small working replacement on Android's SQLite.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A table column.
 */
public interface IProperty {

    /**
     * The column name, quoted with backticks.
     */
    String getQuery();
}
