/*
 * Reads stored chat users from the local SQLite users table through UserDbHelper and turns each
 * row into a QBUser with name, login, id, password and comma-split tags. One shared instance is
 * kept; each query opens a helper, reads the whole table, and closes the cursor and helper before
 * returning.
 */
package vn.solvonix.core.feature.call.notify;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

public class UserDao {

    private static UserDao instance;
    private Context context;

    private UserDao(Context context) {
        this.context = context;
    }

    public static UserDao getInstance(Context context) {
        // Not synchronized; the context from the first call is kept and later ones are ignored.
        if (instance == null) {
            instance = new UserDao(context);
        }
        return instance;
    }

    /**
     * An empty table returns null without comparing; otherwise a null userId throws when it is
     * unboxed at the first row's comparison.
     */
    public QBUser findById(Integer userId) {
        UserDbHelper dbHelper = new UserDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // No selection is passed, so every row is fetched and matched in Java below.
        Cursor cursor = db.query("users", null, null, null, null, null, null);
        QBUser user = null;

        if (cursor.moveToFirst()) {
            // Column indexes are looked up once, not per row.
            int userIdIndex = cursor.getColumnIndex("userID");
            int userLoginIndex = cursor.getColumnIndex("userLogin");
            int userPassIndex = cursor.getColumnIndex("userPass");
            int userNameIndex = cursor.getColumnIndex("userFullName");
            int userTagIndex = cursor.getColumnIndex("userTag");
            do {
                // Stops at the first matching row, so with duplicate ids the earliest in cursor
                // order wins; no match leaves user null.
                if (cursor.getInt(userIdIndex) == userId) {
                    QBUser rowUser = new QBUser();
                    rowUser.setFullName(cursor.getString(userNameIndex));
                    rowUser.setLogin(cursor.getString(userLoginIndex));
                    rowUser.setId(cursor.getInt(userIdIndex));
                    rowUser.setPassword(cursor.getString(userPassIndex));
                    StringifyArrayList<String> tagSet = new StringifyArrayList<String>();
                    // A tag column of "a,b" yields the two tags a and b.
                    tagSet.addAll(cursor.getString(userTagIndex).split(","));
                    rowUser.setTags(tagSet);
                    user = rowUser;
                    break;
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        dbHelper.close();

        return user;
    }

    public ArrayList<QBUser> getAll() {
        // Returned empty, never null, when the table has no rows.
        ArrayList<QBUser> result = new ArrayList<>();
        UserDbHelper dbHelper = new UserDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // No orderBy is given, so the list follows whatever order SQLite returns.
        Cursor cursor = db.query("users", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            int userIdIndex = cursor.getColumnIndex("userID");
            int userLoginIndex = cursor.getColumnIndex("userLogin");
            int userPassIndex = cursor.getColumnIndex("userPass");
            int userNameIndex = cursor.getColumnIndex("userFullName");
            int userTagIndex = cursor.getColumnIndex("userTag");
            do {
                QBUser rowUser = new QBUser();
                rowUser.setFullName(cursor.getString(userNameIndex));
                rowUser.setLogin(cursor.getString(userLoginIndex));
                rowUser.setId(cursor.getInt(userIdIndex));
                rowUser.setPassword(cursor.getString(userPassIndex));
                StringifyArrayList<String> tags = new StringifyArrayList<String>();
                // Split on commas as in findById, so "a,b" becomes two tags.
                tags.addAll(cursor.getString(userTagIndex).split(","));
                rowUser.setTags(tags);
                result.add(rowUser);
            } while (cursor.moveToNext());
        }

        cursor.close();
        dbHelper.close();

        return result;
    }
}
