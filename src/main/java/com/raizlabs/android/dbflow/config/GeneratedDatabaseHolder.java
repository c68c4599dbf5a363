/*
 * Building this holder builds the database definition, whose constructor registers its table
 * adapters back into this holder.
 */
package com.raizlabs.android.dbflow.config;

/**
 * Registers the app's databases with FlowManager, in the shape DBFlow's annotation processor
 * generates.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new AppDatabaseAppDatabase_Database(this);
    }
}
