package vn.solvonix.core.data.local.source;

import android.content.Context;

import b.b.b_2;
import b.b.d_2;
import b.b.p;
import b.b.t;

import com.google.a.f_2;
import com.quickblox.users.model.QBUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import vn.solvonix.core.common.model.ChatSettings;
import vn.solvonix.core.data.local.mapper.ProfileMapper;
import vn.solvonix.core.data.local.model.entity.ProfileEntity;
import vn.solvonix.core.data.local.prefs.QbPrefStore;

/**
 * Reads chat settings from a bundled asset and keeps the chat user and recipient id in the
 * "qb_pref" store.
 */
public class QbLocalSource {

    // Name of the asset file that holds the chat settings as JSON.
    private final String prefName;
    private final QbPrefStore qbPrefs;
    private final ProfileMapper profileMapper;
    private final Context context;
    private final f_2 gson;

    QbLocalSource(
            String prefName,
            QbPrefStore qbPrefs,
            ProfileMapper profileMapper,
            f_2 gson,
            Context context) {
        this.qbPrefs = qbPrefs;
        this.profileMapper = profileMapper;
        this.prefName = prefName;
        this.gson = gson;
        this.context = context;
    }

    private d_2 writeRecipientId(int id) {
        qbPrefs.putInt("qb_recipient_id", id);
        return b_2.a();
    }

    /**
     * The user is stored as a JSON string; readUser parses it back with the same gson instance.
     */
    private d_2 writeUser(QBUser qbUser) {
        String json = gson.a(qbUser);
        qbPrefs.putString("qb_user", json);
        return b_2.a();
    }

    private d_2 removeUser() {
        // Clears the whole store, so the recipient id is removed along with the user.
        qbPrefs.clear();
        return b_2.a();
    }

    private t<Integer> readRecipientId() {
        // Returns 0 when no recipient id was saved.
        return p.a(qbPrefs.getInt("qb_recipient_id", 0));
    }

    /**
     * With no saved user the JSON text is empty, which the parser may not turn into a user.
     */
    private t<QBUser> readUser() {
        String json = qbPrefs.getString("qb_user", "");
        return p.a(gson.a(json, QBUser.class));
    }

    // Reads the whole asset into one string, joining lines without separators.
    private String readAsset() {
        // On IOException this returns what json held at failure, which may be empty.
        String json = "";
        try {

            StringBuilder buf = new StringBuilder();
            InputStream json2 = context.getAssets().open(prefName);
            BufferedReader in = new BufferedReader(new InputStreamReader(json2));
            while ((json = in.readLine()) != null) {
                // readLine drops line breaks; JSON still parses since whitespace between tokens is
                // optional.
                buf.append(json);
            }
            in.close();
            json = buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    private t<ChatSettings> readProfile() {
        // The mapper gets whatever the parser returns from the asset text, so an unreadable asset
        // reaches map as is.
        ProfileEntity profile = gson.a(readAsset(), ProfileEntity.class);
        return p.a(profileMapper.map(profile));
    }

    public b_2 saveRecipientId(int id) {
        return b_2.a(() -> writeRecipientId(id));
    }

    public b_2 saveUser(QBUser qbUser) {
        return b_2.a(() -> writeUser(qbUser));
    }

    public p<ChatSettings> loadProfile() {
        return p.a(this::readProfile);
    }

    public p<QBUser> loadUser() {
        return p.a(this::readUser);
    }

    public p<Integer> loadRecipientId() {
        return p.a(this::readRecipientId);
    }

    public b_2 clearUser() {
        return b_2.a(this::removeUser);
    }
}
