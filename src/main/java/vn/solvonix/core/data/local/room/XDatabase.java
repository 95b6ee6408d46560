package vn.solvonix.core.data.local.room;

import android.arch.persistence.room.RoomDatabase;

/**
 * Left abstract. XDatabase_Impl is the concrete subclass and overrides createInvalidationTracker().
 */
public abstract class XDatabase extends RoomDatabase {
}
