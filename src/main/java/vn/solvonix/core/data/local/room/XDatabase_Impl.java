/*
 * Gives Room an invalidation tracker for the single table name "XEntity" and an open helper that
 * opens the configured database name at schema version 1. Room calls both factory methods while it
 * builds the database, and it calls clearAllTables when asked to empty it.
 */
package vn.solvonix.core.data.local.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;

@SuppressWarnings("all")
public class XDatabase_Impl extends XDatabase {
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "XEntity");
    }

    /**
     * No entity class is declared, so the database is opened at version 1 without tables of its
     * own.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The helper comes from the factory carried in the configuration, so the configuration
        // decides the SQLite implementation used underneath.
        return configuration.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name)
                        .callback(callback)
                        .build());
    }

    /**
     * There are no entity tables to clear.
     */
    @Override
    public void clearAllTables() {
    }
}
