/*
 * Creates the users table the first time the database is opened. The table is keyed by userID, so
 * it holds one row per user id. Nothing here reads or writes rows.
 */
package vn.solvonix.core.feature.call.notify;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database that holds the users table read by UserDao.
 */
public class UserDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "users.db";
    private static final int DB_VERSION = 1;

    public UserDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE users ("
                + "userID INTEGER PRIMARY KEY, "
                + "userLogin TEXT, "
                + "userPass TEXT, "
                + "userFullName TEXT, "
                + "userTag TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any rise in version drops the table with all its stored users and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS users");
        onCreate(db);
    }
}
