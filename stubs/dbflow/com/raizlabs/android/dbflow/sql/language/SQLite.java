// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: a small working replacement on Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Entry point of the query builder.
 */
public class SQLite {

    /**
     * SELECT * (all columns, loaded into models).
     */
    public static Select select() {
        // Unlike DBFlow's select(IProperty...), this takes no columns, so the query always reads
        // every column.
        return new Select(false);
    }

    /**
     * SELECT COUNT(*).
     */
    public static Select selectCountOf() {
        return new Select(true);
    }
}
