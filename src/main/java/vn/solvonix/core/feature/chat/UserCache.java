package vn.solvonix.core.feature.chat;

import android.util.SparseArray;

import com.quickblox.users.model.QBUser;

import java.util.List;

/**
 * Process-wide store of users keyed by id, created lazily and never cleared.
 */
public class UserCache {

    private static UserCache instance;
    private SparseArray<QBUser> users = new SparseArray<>();

    private UserCache() { }

    /**
     * Synchronized so concurrent first calls create only one instance; the map itself is not
     * synchronized.
     */
    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    public QBUser getUser(int id) {
        return users.get(id);
    }

    public void putUser(QBUser user) {
        // A user with an id already present replaces the earlier entry.
        users.put(user.getId(), user);
    }

    public void putUsers(List<QBUser> users) {
        for (QBUser user : users) {
            putUser(user);
        }
    }

}
