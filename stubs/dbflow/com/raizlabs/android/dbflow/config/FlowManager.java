// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: a small working replacement on Android's SQLite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Global registry: init() instantiates the configured DatabaseHolders; lookups go from a model
 * class to its database and ModelAdapter.
 */
public class FlowManager {

    private static Context context;
    private static final List<DatabaseHolder> holders = new ArrayList<>();

    /**
     * May be called again (e.g. by a new Application instance); the databases are then reopened
     * with the new context.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        close();
        context = flowConfig.getContext();
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.getDatabaseHolders()) {
            try {
                holders.add(holderClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create database holder " + holderClass.getName(), e);
            }
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager is not initialized. Call FlowManager.init(FlowConfig) in your Application.");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        getContext();
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabaseForTable(table);
            if (definition != null) {
                return definition;
            }
        }
        // An unregistered class throws IllegalArgumentException in this stub, whereas DBFlow
        // throws its own InvalidDBConfiguration, so code that catches that type will not catch
        // this.
        throw new IllegalArgumentException("Model class " + table.getName() + " is not registered with a database.");
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    private static void close() {
        for (DatabaseHolder holder : holders) {
            holder.closeAll();
        }
        holders.clear();
    }
}
