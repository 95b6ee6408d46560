package vn.solvonix.doctor.api;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.File;
import java.util.List;

import vn.solvonix.core.common.model.SignedInDoctor;
import vn.solvonix.core.common.model.Document;
import vn.solvonix.core.common.model.ApiSession;
import vn.solvonix.core.common.model.CallHistoryItem;
import vn.solvonix.core.common.model.ModelHolder;
import vn.solvonix.core.common.model.Clinic;
import vn.solvonix.core.common.model.ChatAccount;
import vn.solvonix.core.common.model.NotificationItem;
import vn.solvonix.core.common.model.DaySchedule;
import vn.solvonix.core.data.chat.NotificationSource;
import vn.solvonix.core.data.local.source.UserLocalSource;
import vn.solvonix.core.data.remote.SigninRepository;
import vn.solvonix.core.data.upload.ProgressRequestBody;
import vn.solvonix.doctor.data.source.CallRepository;
import vn.solvonix.doctor.data.source.ClinicRepository;
import vn.solvonix.doctor.data.source.NearbyRepository;
import vn.solvonix.doctor.config.AppConfig;
import vn.solvonix.doctor.model.Catalog;
import vn.solvonix.doctor.model.Record;
import vn.solvonix.doctor.model.Stats;
import vn.solvonix.doctor.model.Summary;

/**
 * Facade over the local store and the remote sources; some results are written to the local store
 * before being passed on.
 */
public class DoctorRepository implements vn.solvonix.core.data.chat.CallRepository, NotificationSource {
    private AppConfig session;
    private UserLocalSource localStore;
    private SigninRepository remoteApi;
    private ClinicRepository doctorApi;
    private CallRepository appointmentApi;
    private NearbyRepository clinicApi;
    private vn.solvonix.doctor.data.source.DoctorRepository scheduleApi;

    DoctorRepository(AppConfig session, UserLocalSource localStore, SigninRepository remoteApi, ClinicRepository doctorApi, CallRepository appointmentApi, NearbyRepository clinicApi, vn.solvonix.doctor.data.source.DoctorRepository scheduleApi) {
        this.session = session;
        this.localStore = localStore;
        this.remoteApi = remoteApi;
        this.doctorApi = doctorApi;
        this.appointmentApi = appointmentApi;
        this.clinicApi = clinicApi;
        this.scheduleApi = scheduleApi;
    }

    private SingleSource<Integer> cacheId(Integer data) {
        // Emits the id only after the save completes; a failed save fails the whole stream.
        return localStore.saveStatus(data.intValue()).toSingleDefault(data);
    }

    private SingleSource<SignedInDoctor> cacheItem(ModelHolder holder) {
        // Saves the holder's detail, then emits that same detail.
        return localStore.saveUser(holder.getDoctor()).andThen(Single.just(holder.getDoctor()));
    }

    /**
     * The stored name is the metadata title and the name joined by one space; the email is saved
     * afterward, and the profile is emitted only after both saves.
     */
    private SingleSource<vn.solvonix.doctor.model.Detail> cacheAppointment(vn.solvonix.doctor.model.Detail profile) {
        return localStore.saveName(profile.getMetadata().getTag() + " " + profile.getName())
                .andThen(localStore.saveDepartment(profile.getEmail()))
                .toSingleDefault(profile);
    }

    private SingleSource<ChatAccount> cacheByKey(ModelHolder holder) {
        // Saves the whole holder but emits only its summary.
        return localStore.saveAll(holder).andThen(Single.just(holder.getChatAccount()));
    }

    private SingleSource<String> cacheByName(String name) {
        return localStore.saveAvatarUrl(name).toSingleDefault(name);
    }

    public Single<SignedInDoctor> loadCategories() {
        return localStore.loadUser();
    }

    public Single<List<DaySchedule>> loadSchedule(int id, long timestamp) {
        return doctorApi.getClinicEdits(id, timestamp).singleOrError();
    }

    public Single<Clinic> submitReviewById(int id, String name, String address, double price, List<DaySchedule> images) {
        return doctorApi.updateClinic(id, name, address, price, images).singleOrError();
    }

    public Single<ApiSession> getUserSettings() {
        return localStore.loadSession();
    }

    public Single<List<Clinic>> getAppointments() {
        return doctorApi.getClinics().singleOrError();
    }

    public Single<Clinic> getAppointment(int id) {
        return doctorApi.getClinic(id).singleOrError();
    }

    public Single<Integer> countItems(int id) {
        return scheduleApi.createCallHistory(id).singleOrError();
    }

    @Override
    public io.reactivex.Completable updateCallEndTime(int id) {
        return scheduleApi.updateCallEndTime(id);
    }

    @Override
    public io.reactivex.Completable updateCallType(int id, int page) {
        return scheduleApi.updateCallType(id, page);
    }

    @Override
    public Single<List<NotificationItem>> fetchNotifications(int id) {
        return scheduleApi.getNotifications(id).singleOrError();
    }

    public Single<Boolean> isLoggedIn() {
        return scheduleApi.getAccountStatus().singleOrError();
    }

    public Single<List<Summary>> getReviews(int id) {
        return scheduleApi.getContactDetail(id).singleOrError();
    }

    public Single<List<Stats>> getClinics() {
        return scheduleApi.getStatistic().singleOrError();
    }

    /**
     * The fetched id is stored locally before it reaches the subscriber.
     */
    public Single<Integer> getClinicId(int adId) {
        return scheduleApi.updateStatus(adId).singleOrError().flatMap(this::cacheId);
    }

    /**
     * The fetched holder's detail is stored locally and then emitted.
     */
    public Single<SignedInDoctor> getTimeSlots() {
        return scheduleApi.getMe().singleOrError().flatMap(this::cacheItem);
    }

    public Single<Document> getDoctorDetail(int id) {
        return scheduleApi.getPatientFile(id).singleOrError();
    }

    public Single<vn.solvonix.doctor.model.Detail> getProfile() {
        return scheduleApi.getProfile().singleOrError();
    }

    public Single<Catalog> getCatalog() {
        return scheduleApi.getProfileListData().singleOrError();
    }

    public Single<String> getAdminPhone() {
        return scheduleApi.getAdminPhone().singleOrError();
    }

    /**
     * Credentials, version and API key come from the app config; only the device and login ids
     * come from the caller. The result is stored before being emitted.
     */
    public Single<ChatAccount> loadProfile(String deviceId, String loginId) {
        return remoteApi
                .signIn(session.getUsername(), deviceId, loginId, session.getVersion(), session.getApiKey(),
                        session.getPassword())
                .flatMap(this::cacheByKey);
    }

    public Single<Clinic> submitReview(String name, String address, double price, List<DaySchedule> images) {
        return doctorApi.createClinic(name, address, price, images).singleOrError();
    }

    public Single<vn.solvonix.doctor.model.Detail> createAppointment(String deviceToken,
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
                .updateProfile(deviceToken, avatarUrl, logInDay, logInIp, logOutDay, logInId, future, isAdmin, admin, id, mail,
                        gender,
                        type, valad,
                        districtId, wardId, locationIdTwo, bankId).singleOrError()
                .flatMap(this::cacheAppointment);
    }

    public io.reactivex.Completable saveLocation(double lat, double lon) {
        // The coordinates are saved locally only after the nearby request completes.
        return clinicApi.loadNearby(lat, lon).andThen(localStore.savePrice(lat, lon));
    }

    public Single<List<CallHistoryItem>> searchClinics(String query) {
        return scheduleApi.getCallHistory(query).singleOrError();
    }

    public Single<List<Record>> searchDoctors(String query) {
        return scheduleApi.getContacts(query).singleOrError();
    }

    public Single<Boolean> verifyCredentials(String userName, String password) {
        return scheduleApi.changePassword(userName, password).singleOrError();
    }

    public Single<String> uploadImage(File image, ProgressRequestBody.ProgressListener listener) {
        // The returned URL is saved locally as the avatar before being emitted.
        return scheduleApi.updateAvatar(image, listener).singleOrError().flatMap(this::cacheByName);
    }

    public io.reactivex.Completable clearUser() {
        // Clears the user first, then the session; if the first fails, the second is not run.
        return localStore.clearUser().andThen(localStore.clearSession());
    }
}
