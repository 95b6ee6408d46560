/*
 * Keeps chat-related local data: the signed-in chat user as Gson JSON and a recipient id in the
 * QbPrefStore, plus chat settings read from a JSON asset and mapped by ChatConfigMapper. Each
 * public method wraps a private worker in Completable.defer or Single.defer. The preference or
 * asset access therefore happens at subscription time on the subscriber's thread and runs again on
 * each subscription. Any exception thrown by the worker reaches the subscriber as an error.
 */
package vn.solvonix.core.data.local.source;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.google.gson.Gson;
import com.quickblox.users.model.QBUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import vn.solvonix.core.common.model.ChatSettings;
import vn.solvonix.core.data.local.mapper.ChatConfigMapper;
import vn.solvonix.core.data.local.model.entity.ChatConfigEntity;
import vn.solvonix.core.data.local.prefs.QbPrefStore;

public class QbLocalSource {

    // Name of the asset file that holds the chat settings as JSON.
    private final String configFileName;
    private final QbPrefStore qbPrefs;
    private final ChatConfigMapper chatConfigMapper;
    private final Context context;
    private final Gson gson;

    QbLocalSource(
            String configFileName,
            QbPrefStore qbPrefs,
            ChatConfigMapper chatConfigMapper,
            Gson gson,
            Context context) {
        this.qbPrefs = qbPrefs;
        this.chatConfigMapper = chatConfigMapper;
        this.configFileName = configFileName;
        this.gson = gson;
        this.context = context;
    }

    private CompletableSource writeRecipientId(int id) {
        qbPrefs.putInt("qb_recipient_id", id);
        return Completable.complete();
    }

    private CompletableSource writeUser(QBUser qbUser) {
        String json = gson.toJson(qbUser);
        qbPrefs.putString("qb_user", json);
        return Completable.complete();
    }

    /**
     * Clears the whole qb_pref file, so the saved recipient id is removed along with the user.
     */
    private CompletableSource removeUser() {
        qbPrefs.clear();
        return Completable.complete();
    }

    /**
     * A recipient id that was never saved, or was removed by clearUser, reads as 0.
     */
    private SingleSource<Integer> readRecipientId() {
        return Single.just(qbPrefs.getInt("qb_recipient_id", 0));
    }

    /**
     * With no saved user, the empty string makes Gson return null, and Single.just rejects null,
     * so loadUser then ends in an error rather than emitting.
     */
    private SingleSource<QBUser> readUser() {
        String json = qbPrefs.getString("qb_user", "");
        return Single.just(gson.fromJson(json, QBUser.class));
    }

    // Reads the whole asset into one string, joining lines without separators.
    private String readAsset() {
        // If the asset cannot be opened, the IOException is printed and this empty string is
        // returned.
        String json = "";
        try {

            StringBuilder buf = new StringBuilder();
            InputStream stream = context.getAssets().open(configFileName);
            BufferedReader in = new BufferedReader(new InputStreamReader(stream));
            while ((json = in.readLine()) != null) {
                buf.append(json);
            }
            in.close();
            json = buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    private SingleSource<ChatSettings> readChatSettings() {
        // An empty asset text gives a null entity from Gson, which the mapper then dereferences,
        // so the Single fails.
        ChatConfigEntity chatConfig = gson.fromJson(readAsset(), ChatConfigEntity.class);
        return Single.just(chatConfigMapper.map(chatConfig));
    }

    public Completable saveRecipientId(int id) {
        return Completable.defer(() -> writeRecipientId(id));
    }

    public Completable saveUser(QBUser qbUser) {
        return Completable.defer(() -> writeUser(qbUser));
    }

    public Single<ChatSettings> loadChatSettings() {
        return Single.defer(this::readChatSettings);
    }

    public Single<QBUser> loadUser() {
        return Single.defer(this::readUser);
    }

    public Single<Integer> loadRecipientId() {
        return Single.defer(this::readRecipientId);
    }

    public Completable clearUser() {
        return Completable.defer(this::removeUser);
    }
}
