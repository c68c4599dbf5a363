// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: a small working replacement on Android's SQLite.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Knows which database holds each model class. A subclass's constructor creates the
 * DatabaseDefinitions, which register their tables here.
 */
public abstract class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTable.put(table, databaseDefinition);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    void closeAll() {
        for (DatabaseDefinition databaseDefinition : new HashSet<>(databaseForTable.values())) {
            databaseDefinition.close();
        }
    }
}
