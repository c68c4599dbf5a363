/*
 * Defines one DBFlow database. The constructor builds a model adapter for each of the two tables,
 * passing itself as their database, and registers each adapter with the holder it is given. The
 * name and version getters identify the database to DBFlow.
 */
package com.raizlabs.android.dbflow.config;

import com.ry.nicenite.entity.InflateBean_Table;
import com.ry.nicenite.entity.VoiceBean_Table;

/**
 * The app's database "AppDatabase" (file AppDatabase.db), holding the VoiceBean and InflateBean
 * tables, in the shape DBFlow's annotation processor generates.
 */
public final class AppDatabaseAppDatabase_Database extends DatabaseDefinition {

    public AppDatabaseAppDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new InflateBean_Table(this), holder);
        addModelAdapter(new VoiceBean_Table(this), holder);
    }

    @Override
    public final String getDatabaseName() {
        return "AppDatabase";
    }

    @Override
    public final int getDatabaseVersion() {
        return 1;
    }
}
