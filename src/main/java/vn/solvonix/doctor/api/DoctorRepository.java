package vn.solvonix.doctor.api;

import b.b.p;
import b.b.t;

import java.io.File;
import java.util.List;

import vn.solvonix.core.common.model.Detail;
import vn.solvonix.core.common.model.Document;
import vn.solvonix.core.common.model.FileInfo;
import vn.solvonix.core.common.model.ItemInfo;
import vn.solvonix.core.common.model.ModelHolder;
import vn.solvonix.core.common.model.Reading;
import vn.solvonix.core.common.model.Session;
import vn.solvonix.core.common.model.Settings;
import vn.solvonix.core.common.model.Snapshot;
import vn.solvonix.core.data.chat.ChatMessageSource;
import vn.solvonix.core.data.chat.ChatSource;
import vn.solvonix.core.data.local.source.UserLocalSource;
import vn.solvonix.core.data.remote.SigninRepository;
import vn.solvonix.core.data.upload.ProgressRequestBody;
import vn.solvonix.doctor.api.data.source.AccountRepository;
import vn.solvonix.doctor.api.data.source.CallRepository;
import vn.solvonix.doctor.data.source.ClinicRepository;
import vn.solvonix.doctor.data.source.NearbyRepository;
import vn.solvonix.doctor.config.AppConfig;
import vn.solvonix.doctor.model.Catalog;
import vn.solvonix.doctor.model.Profile;
import vn.solvonix.doctor.model.Record;
import vn.solvonix.doctor.model.Stats;
import vn.solvonix.doctor.model.Summary;

/**
 * Facade over the local store and the remote sources; some results are written to the local store
 * before being passed on.
 */
public class DoctorRepository implements ChatSource, ChatMessageSource {
    private AppConfig session;
    private UserLocalSource localStore;
    private SigninRepository remoteApi;
    private ClinicRepository doctorApi;
    private CallRepository appointmentApi;
    private NearbyRepository clinicApi;
    private AccountRepository scheduleApi;

    DoctorRepository(AppConfig session, UserLocalSource localStore, SigninRepository remoteApi, ClinicRepository doctorApi, CallRepository appointmentApi, NearbyRepository clinicApi, AccountRepository scheduleApi) {
        this.session = session;
        this.localStore = localStore;
        this.remoteApi = remoteApi;
        this.doctorApi = doctorApi;
        this.appointmentApi = appointmentApi;
        this.clinicApi = clinicApi;
        this.scheduleApi = scheduleApi;
    }

    private t<Integer> cacheId(Integer data) {
        // Emits the id only after the save completes; a failed save fails the whole stream.
        return localStore.saveStatus(data.intValue()).a(data);
    }

    private t<Detail> cacheItem(ModelHolder holder) {
        // Saves the holder's detail, then emits that same detail.
        return localStore.saveUser(holder.getDetail()).a(p.a(holder.getDetail()));
    }

    /**
     * The stored name is the metadata title and the name joined by one space; the email is saved
     * afterward, and the profile is emitted only after both saves.
     */
    private t<Profile> cacheAppointment(Profile profile) {
        return localStore.saveName(profile.getMetadata().getTitle() + " " + profile.getName())
                .b(localStore.saveDepartment(profile.getEmail()))
                .a(profile);
    }

    private t<Session> cacheByKey(ModelHolder holder) {
        // Saves the whole holder but emits only its summary.
        return localStore.saveAll(holder).a(p.a(holder.getSummary()));
    }

    private t<String> cacheByName(String name) {
        return localStore.saveAvatarUrl(name).a(name);
    }

    public p<Detail> loadCategories() {
        return localStore.loadUser();
    }

    public p<List<Snapshot>> loadSchedule(int id, long timestamp) {
        return doctorApi.getClinicEdits(id, timestamp);
    }

    public p<Reading> submitReviewById(int id, String name, String address, double price, List<Snapshot> images) {
        return doctorApi.updateClinic(id, name, address, price, images);
    }

    public p<FileInfo> getUserSettings() {
        return localStore.loadSession();
    }

    public p<List<Reading>> getAppointments() {
        return doctorApi.getClinics();
    }

    public p<Reading> getAppointment(int id) {
        return doctorApi.getClinic(id);
    }

    public p<Integer> countItems(int id) {
        return scheduleApi.countItems(id);
    }

    @Override
    public b.b.b_2 clearCache(int id) {
        return scheduleApi.clearCache(id);
    }

    @Override
    public b.b.b_2 clearPage(int id, int page) {
        return scheduleApi.clearPage(id, page);
    }

    @Override
    public p<List<Settings>> fetchMessages(int id) {
        return scheduleApi.fetchMessages(id);
    }

    public p<Boolean> isLoggedIn() {
        return scheduleApi.getAccountStatus();
    }

    public p<List<Summary>> getReviews(int id) {
        return scheduleApi.getReviews(id);
    }

    public p<List<Stats>> getClinics() {
        return scheduleApi.getStatistic();
    }

    /**
     * The fetched id is stored locally before it reaches the subscriber.
     */
    public p<Integer> getClinicId(int adId) {
        return scheduleApi.getClinicId(adId).a(this::cacheId);
    }

    /**
     * The fetched holder's detail is stored locally and then emitted.
     */
    public p<Detail> getTimeSlots() {
        return scheduleApi.getMe().a(this::cacheItem);
    }

    public p<Document> getDoctorDetail(int id) {
        return scheduleApi.getDoctorDetail(id);
    }

    public p<Profile> getProfile() {
        return scheduleApi.getProfile();
    }

    public p<Catalog> getCatalog() {
        return scheduleApi.getProfileListData();
    }

    public p<String> getAdminPhone() {
        return scheduleApi.getAdminPhone();
    }

    /**
     * Credentials, version and API key come from the app config; only the device and login ids
     * come from the caller. The result is stored before being emitted.
     */
    public p<Session> loadProfile(String deviceId, String loginId) {
        return remoteApi
                .signIn(session.getUsername(), deviceId, loginId, session.getVersion(), session.getApiKey(),
                        session.getPassword())
                .a(this::cacheByKey);
    }

    public p<Reading> submitReview(String name, String address, double price, List<Snapshot> images) {
        return doctorApi.createClinic(name, address, price, images);
    }

    public p<Profile> createAppointment(String deviceToken,
                                        String avatarUrl,
                                        String logInDay,
                                        String logInIp,
                                        String logOutDay,
                                        String logInId,
                                        String future,
                                        String isAdmin,
                                        String admin,
                                        String id,
                                        String mail,
                                        String gender,
                                        int type,
                                        int valad,
                                        Integer districtId,
                                        Integer wardId,
                                        Integer locationIdTwo,
                                        Integer bankId) {
        // Arguments are passed in order unchanged; the returned profile's name and email are then
        // stored locally.
        return scheduleApi
                .createAppointment(deviceToken, avatarUrl, logInDay, logInIp, logOutDay, logInId, future, isAdmin, admin, id, mail,
                        gender,
                        type, valad,
                        districtId, wardId, locationIdTwo, bankId)
                .a(this::cacheAppointment);
    }

    public b.b.b_2 saveLocation(double lat, double lon) {
        // The coordinates are saved locally only after the nearby request completes.
        return clinicApi.loadNearby(lat, lon).b(localStore.savePrice(lat, lon));
    }

    public p<List<ItemInfo>> searchClinics(String query) {
        return scheduleApi.searchClinics(query);
    }

    public p<List<Record>> searchDoctors(String query) {
        return scheduleApi.searchDoctors(query);
    }

    public p<Boolean> verifyCredentials(String userName, String password) {
        return scheduleApi.verifyCredentials(userName, password);
    }

    public p<String> uploadImage(File image, ProgressRequestBody.ProgressListener listener) {
        // The returned URL is saved locally as the avatar before being emitted.
        return scheduleApi.uploadImage(image, listener).a(this::cacheByName);
    }

    public b.b.b_2 clearUser() {
        // Clears the user first, then the session; if the first fails, the second is not run.
        return localStore.clearUser().b(localStore.clearSession());
    }
}
