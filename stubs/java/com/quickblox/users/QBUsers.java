package com.quickblox.users;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.query.PageQuery;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the chat SDK's users service, with the users kept in memory in this process:
 * signIn(user) signs in by login and password (a new login gets a user).
 * Seeded with the chat users the screens name and, when the back end's seed file is on the class
 * path, its accounts' chat logins and its patients' chat ids.
 */
public class QBUsers {

    private static final Map<Integer, QBUser> USERS = new LinkedHashMap<>();
    private static int nextId = 70000001;

    static {
        seed(64965728, "demo01", "demo01", "demo01");
        seed(65475020, "jane.doe", "jane.doe", "Jane Doe");
        seed(65700867, "john.doe", "john.doe", "John Doe");
        seed(67785073, "test01", "test01", "Test 01");
        seed(67785151, "test02", "test02", "Test 02");
        seedFromBackend();
    }

    private static void seed(Integer id, String login, String password, String fullName) {
        QBUser user = new QBUser();
        user.setId(id != null ? id : nextId++);
        user.setLogin(login);
        user.setPassword(password);
        user.setFullName(fullName);
        USERS.put(user.getId(), user);
    }

    /**
     * Accounts give their "account_quick" login and password (and id when there is one), patients
     * their "quick_id" and name.
     */
    private static void seedFromBackend() {
        InputStream in = QBUsers.class.getResourceAsStream("/backend-seed.json");
        if (in == null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray accounts = root.has("accounts") ? root.getAsJsonArray("accounts") : new JsonArray();
            for (JsonElement element : accounts) {
                JsonObject account = element.getAsJsonObject();
                if (!account.has("account_quick")) {
                    continue;
                }
                JsonObject quick = account.getAsJsonObject("account_quick");
                String name = account.has("profile") && account.getAsJsonObject("profile").has("name")
                        ? account.getAsJsonObject("profile").get("name").getAsString() : null;
                seed(quick.has("id") ? quick.get("id").getAsInt() : null,
                        quick.get("username").getAsString(), quick.get("password").getAsString(), name);
            }
            JsonArray patients = root.has("patients") ? root.getAsJsonArray("patients") : new JsonArray();
            for (JsonElement element : patients) {
                JsonObject patient = element.getAsJsonObject();
                if (patient.has("quick_id")) {
                    int id = patient.get("quick_id").getAsInt();
                    seed(id, "patient_" + id, "patient_" + id,
                            patient.has("name") ? patient.get("name").getAsString() : null);
                }
            }
        } catch (Exception e) {
            android.util.Log.w("QBUsers", "Cannot read the back end's seed: " + e);
        }
    }

    private static QBUser copy(QBUser user) {
        QBUser copy = new QBUser();
        copy.setId(user.getId());
        copy.setLogin(user.getLogin());
        copy.setFullName(user.getFullName());
        copy.setCustomData(user.getCustomData());
        copy.setWebsite(user.getWebsite());
        copy.setTags(user.getTags());
        return copy;
    }

    private static QBUser findByLogin(String login) {
        for (QBUser user : USERS.values()) {
            if (user.getLogin() != null && user.getLogin().equals(login)) {
                return user;
            }
        }
        return null;
    }

    private static synchronized QBUser find(int id) throws QBResponseException {
        QBUser user = USERS.get(id);
        if (user == null) {
            throw new QBResponseException("Entity you are looking for was not found.");
        }
        return user;
    }

    /**
     * True when the user exists and the password is the user's.
     */
    public static synchronized boolean checkPassword(Integer id, String password) {
        QBUser user = id == null ? null : USERS.get(id);
        return user != null && user.getPassword() != null && user.getPassword().equals(password);
    }

    /**
     * Sign in: a known login must give its password; a new login gets a new user. The session then
     * holds the user's id.
     */
    public static Performer<QBUser> signIn(QBUser user) {
        return new Performer<>(() -> {
            QBUser signed;
            synchronized (QBUsers.class) {
                if (user.getLogin() == null || user.getPassword() == null) {
                    throw new QBResponseException("Login and password required.");
                }
                signed = findByLogin(user.getLogin());
                // An unknown login gets a new user here, while the QuickBlox service refuses a
                // sign-in whose login it does not know.
                if (signed == null) {
                    seed(null, user.getLogin(), user.getPassword(),
                            user.getFullName() != null ? user.getFullName() : user.getLogin());
                    signed = findByLogin(user.getLogin());
                } else if (!user.getPassword().equals(signed.getPassword())) {
                    throw new QBResponseException("Unauthorized");
                }
                signed = copy(signed);
            }
            QBSessionManager.getInstance().startSession(signed.getId());
            return signed;
        });
    }

    /**
     * Update: the fields given (not null) replace the stored ones of the user with that id.
     */
    public static Performer<QBUser> updateUser(QBUser user) {
        return new Performer<>(() -> {
            synchronized (QBUsers.class) {
                QBUser stored = find(user.getId() == null ? 0 : user.getId());
                if (user.getLogin() != null) stored.setLogin(user.getLogin());
                if (user.getPassword() != null) stored.setPassword(user.getPassword());
                if (user.getFullName() != null) stored.setFullName(user.getFullName());
                if (user.getCustomData() != null) stored.setCustomData(user.getCustomData());
                if (user.getWebsite() != null) stored.setWebsite(user.getWebsite());
                if (user.getTags() != null) stored.setTags(user.getTags());
                return copy(stored);
            }
        });
    }

    /**
     * Sign out: the session is deleted.
     */
    public static Performer<Void> signOut() {
        return new Performer<>(() -> {
            QBSessionManager.getInstance().deleteSession();
            return null;
        });
    }

    public static Performer<QBUser> getUser(int id) {
        return new Performer<>(() -> copy(find(id)));
    }

    /**
     * The known users among the ids, in the order of the ids, one page of them (pages count from 1).
     */
    public static Performer<ArrayList<QBUser>> getUsersByIDs(Collection<Integer> ids, PageQuery pageQuery) {
        return new Performer<>(() -> {
            ArrayList<QBUser> found = new ArrayList<>();
            synchronized (QBUsers.class) {
                for (Integer id : ids) {
                    QBUser user = USERS.get(id);
                    if (user != null) {
                        found.add(copy(user));
                    }
                }
            }
            if (pageQuery == null || pageQuery.getPerPage() <= 0) {
                return found;
            }
            int from = Math.max(pageQuery.getPage() - 1, 0) * pageQuery.getPerPage();
            int to = Math.min(from + pageQuery.getPerPage(), found.size());
            return from >= to ? new ArrayList<>() : new ArrayList<>(found.subList(from, to));
        });
    }
}
