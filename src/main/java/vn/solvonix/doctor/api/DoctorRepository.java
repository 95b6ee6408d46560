/*
 * Facade used by the doctor screens over several data sources: remote doctor, clinic, price and
 * sign-in repositories plus a local user store. Most methods turn a remote stream into a Single
 * with singleOrError and pass it through. Status, profile, session, avatar and price updates first
 * write their result to the local store through the cache helpers, and only then emit it. A failed
 * save fails the whole chain, and a failed request writes nothing. Reads such as loadUser and
 * loadSession come only from the local store.
 */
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
import vn.solvonix.doctor.data.source.PriceRepository;
import vn.solvonix.doctor.config.AppConfig;
import vn.solvonix.doctor.model.Catalog;
import vn.solvonix.doctor.model.Detail;
import vn.solvonix.doctor.model.Contact;
import vn.solvonix.doctor.model.Stats;
import vn.solvonix.doctor.model.ContactHistoryItem;
import io.reactivex.Completable;

/**
 * Also serves as the chat module's call repository and notification source, through the overridden
 * call and notification methods.
 */
public class DoctorRepository implements vn.solvonix.core.data.chat.CallRepository, NotificationSource {
    private AppConfig appConfig;
    private UserLocalSource localStore;
    private SigninRepository signinRepository;
    private ClinicRepository clinicRepository;
    private CallRepository callRepository;
    private PriceRepository priceRepository;
    /**
     * Doctor-specific remote source, which shares this class's simple name but lives in the
     * data.source package.
     */
    private vn.solvonix.doctor.data.source.DoctorRepository remoteRepository;

    /**
     * Package-private; instances come from DoctorRepositoryFactory, which supplies the arguments
     * in this order.
     */
    DoctorRepository(AppConfig appConfig, UserLocalSource localStore, SigninRepository signinRepository, ClinicRepository clinicRepository, CallRepository callRepository, PriceRepository priceRepository, vn.solvonix.doctor.data.source.DoctorRepository remoteRepository) {
        this.appConfig = appConfig;
        this.localStore = localStore;
        this.signinRepository = signinRepository;
        this.clinicRepository = clinicRepository;
        this.callRepository = callRepository;
        this.priceRepository = priceRepository;
        this.remoteRepository = remoteRepository;
    }

    /**
     * Example: status 2 triggers saveStatus(2) and then emits the same 2 object.
     */
    private SingleSource<Integer> cacheStatus(Integer status) {
        // Emits the status only after the save completes; a failed save fails the whole stream.
        return localStore.saveStatus(status.intValue()).toSingleDefault(status);
    }

    private SingleSource<SignedInDoctor> cacheUser(ModelHolder holder) {
        // Saves the holder's doctor, then emits that same doctor.
        return localStore.saveUser(holder.getDoctor()).andThen(Single.just(holder.getDoctor()));
    }

    /**
     * The stored name is the level name and the name joined by one space; the position is saved
     * afterward, and the profile is emitted only after both saves.
     */
    private SingleSource<Detail> cacheProfile(Detail profile) {
        return localStore.saveName(profile.getLevel().getName() + " " + profile.getName())
                .andThen(localStore.saveDepartment(profile.getPosition()))
                .toSingleDefault(profile);
    }

    /**
     * The whole holder is stored, but only its chat account reaches the subscriber.
     */
    private SingleSource<ChatAccount> cacheSession(ModelHolder holder) {
        return localStore.saveAll(holder).andThen(Single.just(holder.getChatAccount()));
    }

    /**
     * The uploaded avatar's URL is stored first and then emitted unchanged.
     */
    private SingleSource<String> cacheAvatarUrl(String url) {
        return localStore.saveAvatarUrl(url).toSingleDefault(url);
    }

    public Single<SignedInDoctor> loadUser() {
        return localStore.loadUser();
    }

    public Single<List<DaySchedule>> getClinicSchedule(int id, long timestamp) {
        // singleOrError emits the source's only item and errors if the source completes empty or
        // emits more than one item; every wrapper below relies on this.
        return clinicRepository.getClinicEdits(id, timestamp).singleOrError();
    }

    public Single<Clinic> updateClinic(int id, String name, String address, double price, List<DaySchedule> schedule) {
        return clinicRepository.updateClinic(id, name, address, price, schedule).singleOrError();
    }

    public Single<ApiSession> loadSession() {
        return localStore.loadSession();
    }

    public Single<List<Clinic>> getClinics() {
        return clinicRepository.getClinics().singleOrError();
    }

    public Single<Clinic> deleteClinic(int id) {
        return clinicRepository.deleteClinic(id).singleOrError();
    }

    public Single<Integer> createCallHistory(int id) {
        return remoteRepository.createCallHistory(id).singleOrError();
    }

    @Override
    public Completable updateCallEndTime(int callId) {
        return remoteRepository.updateCallEndTime(callId);
    }

    @Override
    public Completable updateCallType(int callId, int callType) {
        return remoteRepository.updateCallType(callId, callType);
    }

    @Override
    public Single<List<NotificationItem>> fetchNotifications(int offset) {
        // The offset is forwarded unchanged, and nothing is cached.
        return remoteRepository.getNotifications(offset).singleOrError();
    }

    public Single<Boolean> checkReadCalls() {
        return remoteRepository.getCheckReadCalls().singleOrError();
    }

    public Single<List<ContactHistoryItem>> getContactDetail(int id) {
        return remoteRepository.getContactDetail(id).singleOrError();
    }

    public Single<List<Stats>> getStatistic() {
        return remoteRepository.getStatistic().singleOrError();
    }

    /**
     * The updated status is stored locally before it reaches the subscriber.
     */
    public Single<Integer> updateStatus(int status) {
        // flatMap runs cacheStatus only after the request succeeds, so a failed request leaves the
        // stored status unchanged.
        return remoteRepository.updateStatus(status).singleOrError().flatMap(this::cacheStatus);
    }

    /**
     * The fetched holder's doctor is stored locally and then emitted.
     */
    public Single<SignedInDoctor> getMe() {
        return remoteRepository.getMe().singleOrError().flatMap(this::cacheUser);
    }

    public Single<Document> getPatientFile(int id) {
        return remoteRepository.getPatientFile(id).singleOrError();
    }

    public Single<Detail> getProfile() {
        // Unlike updateProfile, a fetched profile is emitted without being stored.
        return remoteRepository.getProfile().singleOrError();
    }

    public Single<Catalog> getCatalog() {
        // Maps to the remote profile list-data call.
        return remoteRepository.getProfileListData().singleOrError();
    }

    public Single<String> getAdminPhone() {
        return remoteRepository.getAdminPhone().singleOrError();
    }

    /**
     * The domain, client id, client secret and grant type come from the app config; only the
     * username and password come from the caller. The result is stored before being emitted.
     */
    public Single<ChatAccount> signIn(String username, String password) {
        // The sign-in call already yields a Single, so no singleOrError is needed; cacheSession
        // stores the holder before the chat account is emitted.
        return signinRepository
                .signIn(appConfig.getDomain(), username, password, appConfig.getClientId(), appConfig.getClientSecret(),
                        appConfig.getGrantType())
                .flatMap(this::cacheSession);
    }

    public Single<Clinic> createClinic(String name, String address, double price, List<DaySchedule> schedule) {
        return clinicRepository.createClinic(name, address, price, schedule).singleOrError();
    }

    public Single<Detail> updateProfile(String name,
                                        String position,
                                        String birthday,
                                        String address,
                                        String phone,
                                        String subPhone,
                                        String email,
                                        String bankNumber,
                                        String bankName,
                                        String bankAddress,
                                        String bankOwner,
                                        String description,
                                        int gender,
                                        int experience,
                                        Integer hospitalId,
                                        Integer levelId,
                                        Integer specialtyId1,
                                        Integer specialtyId2) {
        // Arguments are passed in order unchanged; the returned profile's name and position are then
        // stored locally.
        return remoteRepository
                .updateProfile(name, position, birthday, address, phone, subPhone, email, bankNumber, bankName, bankAddress, bankOwner,
                        description,
                        gender, experience,
                        hospitalId, levelId, specialtyId1, specialtyId2).singleOrError()
                .flatMap(this::cacheProfile);
    }

    public Completable updatePrices(double chatPrice, double callPrice) {
        // The prices are saved locally only after the update request completes.
        return priceRepository.updatePrices(chatPrice, callPrice).andThen(localStore.savePrice(chatPrice, callPrice));
    }

    public Single<List<CallHistoryItem>> searchCallHistory(String query) {
        return remoteRepository.getCallHistory(query).singleOrError();
    }

    public Single<List<Contact>> searchContacts(String query) {
        return remoteRepository.getContacts(query).singleOrError();
    }

    public Single<Boolean> changePassword(String oldPassword, String newPassword) {
        return remoteRepository.changePassword(oldPassword, newPassword).singleOrError();
    }

    public Single<String> uploadAvatar(File image, ProgressRequestBody.ProgressListener listener) {
        // The progress listener is forwarded to the upload, and the returned URL is cached before
        // emission.
        return remoteRepository.updateAvatar(image, listener).singleOrError().flatMap(this::cacheAvatarUrl);
    }

    public Completable clearUser() {
        // The session is cleared only after the user is cleared, so a failed user clear leaves the
        // session in place.
        return localStore.clearUser().andThen(localStore.clearSession());
    }
}
