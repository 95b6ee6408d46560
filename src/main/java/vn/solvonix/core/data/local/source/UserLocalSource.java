/*
 * Keeps the signed-in doctor's profile in UserPrefStore and the API session tokens in
 * SessionPrefStore, exposing reactive save, load and clear operations. Every public method wraps a
 * private worker in Completable.defer or Single.defer, so nothing is read or written until
 * subscription, and each subscription repeats the work. The write and read workers use the same
 * key strings, so renaming a key in one place breaks the round trip. Clearing the user and
 * clearing the session are separate, and each wipes only its own preferences file.
 */
package vn.solvonix.core.data.local.source;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import timber.log.Timber;

import vn.solvonix.core.common.model.SignedInDoctor;
import vn.solvonix.core.common.model.ApiSession;
import vn.solvonix.core.common.model.ModelHolder;
import vn.solvonix.core.data.local.prefs.SessionPrefStore;
import vn.solvonix.core.data.local.prefs.UserPrefStore;

/**
 * Holds no values of its own beyond the two stores and the Context; every profile and session
 * value lives in preferences.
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
     * Each put commits on its own, so the session lands as four separate commits; the expiry goes
     * under "expired_in", the key readSession reads back.
     */
    private CompletableSource writeSession(ApiSession apiSession) {
        sessionPrefs.putString("token_type", apiSession.getTokenType());
        sessionPrefs.putInt("expired_in", apiSession.getExpiresIn());
        sessionPrefs.putString("access_token", apiSession.getAccessToken());
        sessionPrefs.putString("refresh_token", apiSession.getRefreshToken());
        Timber.i("Session saved");
        return Completable.complete();
    }

    private CompletableSource removeSession() {
        sessionPrefs.clear();
        Timber.i("Session cleared");
        return Completable.complete();
    }

    /**
     * Missing keys come back as empty strings and 0, so a never-saved session still yields an
     * ApiSession, not an error.
     */
    private SingleSource<ApiSession> readSession() {
        ApiSession apiSession = new ApiSession();
        apiSession.setTokenType(sessionPrefs.getString("token_type"));
        apiSession.setExpiresIn(sessionPrefs.getInt("expired_in"));
        apiSession.setAccessToken(sessionPrefs.getString("access_token"));
        apiSession.setRefreshToken(sessionPrefs.getString("refresh_token"));
        return Single.just(apiSession);
    }

    /**
     * Position is stored under the "department" key, the same key saveDepartment writes and
     * readUser reads back into setPosition, so saveDepartment changes the loaded position. Prices
     * and balance go through putDouble and are stored as strings.
     */
    private CompletableSource writeUser(SignedInDoctor doctor) {
        userPrefs.putString("name", doctor.getName());
        userPrefs.putString("hospital", doctor.getHospital());
        userPrefs.putString("department", doctor.getPosition());
        userPrefs.putDouble("price_chat", doctor.getPriceChat());
        userPrefs.putDouble("price_call", doctor.getPriceCall());
        userPrefs.putInt("vote", doctor.getVoteCount());
        userPrefs.putInt("rate", doctor.getRating());
        userPrefs.putDouble("balance", doctor.getBalance());
        userPrefs.putInt("status", doctor.getStatus());
        userPrefs.putString("avatar_url", doctor.getAvatarUrl());
        Timber.i("User saved");
        return Completable.complete();
    }

    /**
     * Only the user file is cleared; the session stays until clearSession.
     */
    private CompletableSource removeUser() {
        userPrefs.clear();
        Timber.i("User cleared");
        return Completable.complete();
    }

    private CompletableSource writeAvatarUrl(String url) {
        userPrefs.putString("avatar_url", url);
        Timber.i("Avatar saved");
        return Completable.complete();
    }

    /**
     * Updates just the two price keys; other profile fields keep their stored values.
     */
    private CompletableSource writePrice(double chat, double call) {
        userPrefs.putDouble("price_chat", chat);
        userPrefs.putDouble("price_call", call);
        Timber.i("Price saved");
        return Completable.complete();
    }

    /**
     * Status is an int; readUser returns 0 when none was saved.
     */
    private CompletableSource writeStatus(int status) {
        userPrefs.putInt("status", status);
        Timber.i("Status saved");
        return Completable.complete();
    }

    /**
     * Missing keys read as empty strings, 0 or 0.0, so this always returns a SignedInDoctor.
     */
    private SingleSource<SignedInDoctor> readUser() {
        SignedInDoctor doctor = new SignedInDoctor();
        doctor.setName(userPrefs.getString("name"));
        doctor.setHospital(userPrefs.getString("hospital"));
        doctor.setPosition(userPrefs.getString("department"));
        // getDefaultDouble parses the stored string, so a price saved as 12.5 reads back as 12.5
        // and a missing one as 0.0.
        doctor.setPriceChat(userPrefs.getDefaultDouble("price_chat"));
        doctor.setPriceCall(userPrefs.getDefaultDouble("price_call"));
        doctor.setVoteCount(userPrefs.getInt("vote"));
        doctor.setRating(userPrefs.getInt("rate"));
        doctor.setBalance(userPrefs.getDefaultDouble("balance"));
        doctor.setStatus(userPrefs.getInt("status"));
        doctor.setAvatarUrl(userPrefs.getString("avatar_url"));
        return Single.just(doctor);
    }

    /**
     * Overwrites only the name key, leaving the rest of the saved profile as it is.
     */
    private CompletableSource writeName(String name) {
        userPrefs.putString("name", name);
        Timber.i("Name saved");
        return Completable.complete();
    }

    private CompletableSource writeDepartment(String department) {
        userPrefs.putString("department", department);
        Timber.i("Departmen saved");
        return Completable.complete();
    }

    public Completable savePrice(double chat, double call) {
        return Completable.defer(() -> writePrice(chat, call));
    }

    public Completable saveStatus(int status) {
        return Completable.defer(() -> writeStatus(status));
    }

    /**
     * Replaces the avatar URL alone, under the same key writeUser sets.
     */
    public Completable saveAvatarUrl(String url) {
        return Completable.defer(() -> writeAvatarUrl(url));
    }

    // Saves the user first, then the session.
    public Completable saveAll(ModelHolder holder) {
        // holder.getDoctor() and holder.getApiSession() are read when saveAll is called, not at
        // subscription; andThen starts the session write only after the user write completes, so
        // an exception in writeUser leaves the session unsaved.
        return saveUser(holder.getDoctor()).andThen(saveSession(holder.getApiSession()));
    }


    public Completable saveSession(ApiSession apiSession) {
        return Completable.defer(() -> writeSession(apiSession));
    }

    public Completable saveUser(SignedInDoctor doctor) {
        return Completable.defer(() -> writeUser(doctor));
    }

    public Single<ApiSession> loadSession() {
        return Single.defer(this::readSession);
    }

    public Completable clearSession() {
        return Completable.defer(this::removeSession);
    }

    public Completable saveName(String name) {
        return Completable.defer(() -> writeName(name));
    }

    public Completable saveDepartment(String department) {
        return Completable.defer(() -> writeDepartment(department));
    }

    public Single<SignedInDoctor> loadUser() {
        return Single.defer(this::readUser);
    }

    public Completable clearUser() {
        return Completable.defer(this::removeUser);
    }
}
