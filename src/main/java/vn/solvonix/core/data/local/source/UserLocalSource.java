package vn.solvonix.core.data.local.source;

import android.content.Context;

import b.b.b_2;
import b.b.d_2;
import b.b.p;
import b.b.t;
import f.a.a_2;

import vn.solvonix.core.common.model.Detail;
import vn.solvonix.core.common.model.FileInfo;
import vn.solvonix.core.common.model.ModelHolder;
import vn.solvonix.core.data.local.prefs.SessionPrefStore;
import vn.solvonix.core.data.local.prefs.UserPrefStore;

/**
 * Keeps the signed-in user's profile and session in two separate preference stores; the public
 * methods defer work until subscribed.
 */
public class UserLocalSource {

    private UserPrefStore userPrefs;
    private SessionPrefStore sessionPrefs;
    private Context context;

    UserLocalSource(UserPrefStore userPrefs, SessionPrefStore sessionPrefs, Context context) {
        this.userPrefs = userPrefs;
        this.sessionPrefs = sessionPrefs;
        this.context = context;
    }

    /**
     * Each put commits on its own, so a failure partway leaves some session keys written and
     * others not.
     */
    private d_2 writeSession(FileInfo fileInfo) {
        sessionPrefs.putString("token_type", fileInfo.getName());
        sessionPrefs.putInt("expired_in", fileInfo.getSize());
        sessionPrefs.putString("access_token", fileInfo.getPath());
        sessionPrefs.putString("refresh_token", fileInfo.getMime());
        a_2.c("Session saved");
        return b_2.a();
    }

    private d_2 removeSession() {
        sessionPrefs.clear();
        a_2.c("Session cleared");
        return b_2.a();
    }

    /**
     * Missing keys come back as empty strings and 0, so a never-saved session still yields a
     * FileInfo, not an error.
     */
    private t<FileInfo> readSession() {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setName(sessionPrefs.getString("token_type"));
        fileInfo.setSize(sessionPrefs.getInt("expired_in"));
        fileInfo.setPath(sessionPrefs.getString("access_token"));
        fileInfo.setMime(sessionPrefs.getString("refresh_token"));
        return p.a(fileInfo);
    }

    /**
     * Key names here must stay the same as in readUser, or saved values are lost on read.
     */
    private d_2 writeUser(Detail detail) {
        userPrefs.putString("name", detail.getTitle());
        userPrefs.putString("hospital", detail.getSubtitle());
        userPrefs.putString("department", detail.getCode());
        // Doubles go in as strings, since the store has no native double type.
        userPrefs.putDouble("price_chat", detail.getAmount());
        userPrefs.putDouble("price_call", detail.getLimit());
        userPrefs.putInt("vote", detail.getCount());
        userPrefs.putInt("rate", detail.getQuota());
        userPrefs.putDouble("balance", detail.getRatio());
        userPrefs.putInt("status", detail.getRank());
        userPrefs.putString("avatar_url", detail.getUrl());
        a_2.c("User saved");
        return b_2.a();
    }

    private d_2 removeUser() {
        userPrefs.clear();
        a_2.c("User cleared");
        return b_2.a();
    }

    private d_2 writeAvatarUrl(String url) {
        userPrefs.putString("avatar_url", url);
        a_2.c("Avatar saved");
        return b_2.a();
    }

    private d_2 writePrice(double chat, double call) {
        userPrefs.putDouble("price_chat", chat);
        userPrefs.putDouble("price_call", call);
        a_2.c("Price saved");
        return b_2.a();
    }

    private d_2 writeStatus(int status) {
        userPrefs.putInt("status", status);
        a_2.c("Status saved");
        return b_2.a();
    }

    /**
     * Missing keys read as empty strings, 0 or 0.0, so this always returns a Detail.
     */
    private t<Detail> readUser() {
        Detail detail = new Detail();
        detail.setTitle(userPrefs.getString("name"));
        detail.setSubtitle(userPrefs.getString("hospital"));
        detail.setCode(userPrefs.getString("department"));
        detail.setAmount(userPrefs.getDefaultDouble("price_chat"));
        detail.setLimit(userPrefs.getDefaultDouble("price_call"));
        detail.setCount(userPrefs.getInt("vote"));
        detail.setQuota(userPrefs.getInt("rate"));
        detail.setRatio(userPrefs.getDefaultDouble("balance"));
        detail.setRank(userPrefs.getInt("status"));
        detail.setUrl(userPrefs.getString("avatar_url"));
        return p.a(detail);
    }

    private d_2 writeName(String name) {
        userPrefs.putString("name", name);
        a_2.c("Name saved");
        return b_2.a();
    }

    private d_2 writeDepartment(String department) {
        userPrefs.putString("department", department);
        a_2.c("Departmen saved");
        return b_2.a();
    }

    public b_2 savePrice(double chat, double call) {
        return b_2.a(() -> writePrice(chat, call));
    }

    public b_2 saveStatus(int status) {
        return b_2.a(() -> writeStatus(status));
    }

    public b_2 saveAvatarUrl(String url) {
        return b_2.a(() -> writeAvatarUrl(url));
    }

    // Saves the user first, then the session.
    public b_2 saveAll(ModelHolder holder) {
        return saveUser(holder.getDetail()).b(saveSession(holder.getSettings()));
    }


    public b_2 saveSession(FileInfo fileInfo) {
        return b_2.a(() -> writeSession(fileInfo));
    }

    public b_2 saveUser(Detail detail) {
        return b_2.a(() -> writeUser(detail));
    }

    public p<FileInfo> loadSession() {
        return p.a(this::readSession);
    }

    public b_2 clearSession() {
        return b_2.a(this::removeSession);
    }

    public b_2 saveName(String name) {
        return b_2.a(() -> writeName(name));
    }

    public b_2 saveDepartment(String department) {
        return b_2.a(() -> writeDepartment(department));
    }

    public p<Detail> loadUser() {
        return p.a(this::readUser);
    }

    public b_2 clearUser() {
        return b_2.a(this::removeUser);
    }
}
