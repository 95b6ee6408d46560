/*
 * Wraps the doctor endpoints of DoctorApi in RxJava streams that emit app models instead of raw
 * responses. Each public method calls one endpoint and passes the single response through a
 * converter that first calls validate, so when validate throws ApiException or
 * UnauthorizedException subscribers get that as an error and no mapping runs. Only then is the
 * data read directly or handed to one of the mappers fixed at construction. Call-type and end-time
 * updates become Completables that only signal success or failure. Avatar upload chains three
 * steps: compress the file on subscription, upload it as a multipart part, then emit the returned
 * image link.
 */
package vn.solvonix.doctor.data.source;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import retrofit2.Retrofit;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

import vn.solvonix.core.common.model.CallHistoryItem;
import vn.solvonix.core.common.model.ModelHolder;
import vn.solvonix.core.common.model.NotificationItem;
import vn.solvonix.core.common.model.Document;
import vn.solvonix.core.common.util.ImageCompressor;
import vn.solvonix.core.data.error.ApiException;
import vn.solvonix.core.data.error.UnauthorizedException;
import vn.solvonix.core.data.mapper.LoginMapper;
import vn.solvonix.core.data.mapper.NotificationMapper;
import vn.solvonix.core.data.model.ApiResponse;
import vn.solvonix.core.data.model.CallResponse;
import vn.solvonix.core.data.model.LoginResponse;
import vn.solvonix.core.data.model.NotificationsResponse;
import vn.solvonix.core.data.upload.ProgressRequestBody;
import vn.solvonix.doctor.api2.DoctorApi;
import vn.solvonix.doctor.mapper.AppointmentMapper;
import vn.solvonix.doctor.mapper.ContactMapper;
import vn.solvonix.doctor.mapper.MonthMapper;
import vn.solvonix.doctor.mapper.DoctorDetailMapper;
import vn.solvonix.doctor.mapper.ProfileMapper;
import vn.solvonix.doctor.mapper.PatientFileMapper;
import vn.solvonix.doctor.mapper.ReminderMapper;
import vn.solvonix.doctor.model.Catalog;
import vn.solvonix.doctor.model.Detail;
import vn.solvonix.doctor.model.Contact;
import vn.solvonix.doctor.model.Stats;
import vn.solvonix.doctor.model.ContactHistoryItem;
import vn.solvonix.doctor.profile.DoctorProfile;
import vn.solvonix.doctor.response.ActionStatusResponse;
import vn.solvonix.doctor.response.AppointmentListResponse;
import vn.solvonix.doctor.response.BillingSummaryResponse;
import vn.solvonix.doctor.response.DoctorDetailResponse;
import vn.solvonix.doctor.response.FilterOptionsResponse;
import vn.solvonix.doctor.response.ImageResponse;
import vn.solvonix.doctor.response.MessageStatusResponse;
import vn.solvonix.doctor.response.PatientListResponse;
import vn.solvonix.doctor.response.PhoneResponse;
import vn.solvonix.doctor.response.ProgramResponse;
import vn.solvonix.doctor.response.ReminderListResponse;
import vn.solvonix.doctor.response.StatusResponse;

/**
 * Repository xử lý các tác vụ liên quan đến bác sĩ:
 * - Quản lý hồ sơ, trạng thái, avatar, mật khẩu
 * - Cuộc gọi
 * - Danh bạ, hồ sơ bệnh nhân, thông báo
 * - Thống kê, danh mục dữ liệu
 */
public class DoctorRepository {

    /**
     * Each mapper field is named by the response it maps.
     */
    private DoctorApi api;
    private AppointmentMapper callHistoryMapper;
    private ContactMapper contactMapper;
    private ReminderMapper contactDetailMapper;
    private MonthMapper statisticMapper;
    private DoctorDetailMapper profileMapper;
    private ProfileMapper profileListMapper;
    private NotificationMapper notificationMapper;
    private LoginMapper loginMapper;
    private PatientFileMapper patientFileMapper;

    /**
     * Khởi tạo repository với Retrofit và các mapper.
     */
    DoctorRepository(Retrofit retrofit,
                     AppointmentMapper callHistoryMapper,
                     ContactMapper contactMapper,
                     ReminderMapper contactDetailMapper,
                     MonthMapper statisticMapper,
                     DoctorDetailMapper profileMapper,
                     ProfileMapper profileListMapper,
                     NotificationMapper notificationMapper,
                     LoginMapper loginMapper,
                     PatientFileMapper patientFileMapper) {

        // The DoctorApi implementation is built once here and shared by every request method; the
        // mappers are kept for the repository's lifetime and no shown method reassigns them.
        this.api = retrofit.create(DoctorApi.class);
        this.callHistoryMapper = callHistoryMapper;
        this.contactMapper = contactMapper;
        this.contactDetailMapper = contactDetailMapper;
        this.statisticMapper = statisticMapper;
        this.profileMapper = profileMapper;
        this.profileListMapper = profileListMapper;
        this.notificationMapper = notificationMapper;
        this.loginMapper = loginMapper;
        this.patientFileMapper = patientFileMapper;
    }

    /**
     * Cập nhật trạng thái hoạt động của bác sĩ.
     */
    public Observable<Integer> updateStatus(int status) {
        // The server sends the status as a string inside the data; toStatusCode parses it, so a
        // status of "1" emits 1, and a non-numeric value throws NumberFormatException, which map
        // turns into an error for the subscriber.
        return api.updateStatus(status)
                .map(DoctorRepository::toStatusCode);
    }

    /**
     * Kiểm tra trạng thái đã đọc của lịch sử cuộc gọi.
     */
    public Observable<Boolean> getCheckReadCalls() {
        // This returns the read-check result for call history.
        return api.getCheckReadCalls()
                .map(DoctorRepository::toActionStatus);
    }

    /**
     * Cập nhật loại cuộc gọi.
     */
    public Completable updateCallType(int callId, int callType) {
        // flatMapCompletable turns the one response into a Completable: validateCallType either
        // throws, ending the stream with that error, or returns an already-completed Completable,
        // so completion is seen only after the response validated.
        return api.updateCallType(callId, callType)
                .flatMapCompletable(DoctorRepository::validateCallType);
    }

    /**
     * Emits the call id from the response data; that id is the kind of value updateCallType and
     * updateCallEndTime later send as call_id.
     */
    public Observable<Integer> createCallHistory(int patientId) {
        return api.createCallHistory(patientId)
                .map(DoctorRepository::toCallId);
    }

    /**
     * Cập nhật thời gian kết thúc cuộc gọi.
     */
    public Completable updateCallEndTime(int callId) {
        // Same shape as updateCallType: no data is emitted, only completion after validate passes,
        // or an error.
        return api.updateCallEndTime(callId)
                .flatMapCompletable(DoctorRepository::validateCallEnd);
    }

    /**
     * Nén và upload avatar bác sĩ.
     */
    public Observable<String> updateAvatar(File file, ProgressRequestBody.ProgressListener listener) {
        // Nothing runs until subscription: buildAvatarPart compresses the file lazily, flatMap
        // then starts the upload with the finished part, and toImageUrl emits the link from the
        // response, so the upload never starts before compression ends.
        return buildAvatarPart(file, listener)
                .flatMap(part -> uploadAvatar(part))
                .map(DoctorRepository::toImageUrl);
    }

    /**
     * Lấy danh sách lịch sử cuộc gọi.
     */
    public Observable<List<CallHistoryItem>> getCallHistory(String keyword) {
        // The keyword argument is sent as the keyword query parameter.
        return api.getCallHistory(keyword)
                .map(this::toCallHistoryItemList);
    }

    /**
     * Đổi mật khẩu tài khoản bác sĩ.
     */
    public Observable<Boolean> changePassword(String oldPassword, String newPassword) {
        // Emits the status flag from the response data, so a response that passes validate can
        // still emit false.
        return api.changePassword(oldPassword, newPassword)
                .map(DoctorRepository::toStatus);
    }

    /**
     * Cập nhật hồ sơ cá nhân bác sĩ.
     */
    public Observable<Detail> updateProfile(String name, String position, String birthday, String address,
                                      String phone, String subPhone, String email, String bankNumber,
                                      String bankName, String bankAddress,
                                      String bankOwner, String description,
                                      int gender, int experience,
                                      Integer hospitalId, Integer levelId, Integer specialtyId1,
                                      Integer specialtyId2) {

        // A fresh request body is built for every call; each argument goes to its own setter
        // unchanged, so a null hospitalId or levelId reaches the setter as null.
        DoctorProfile body = new DoctorProfile();
        body.setName(name);
        body.setPosition(position);
        body.setBirthday(birthday);
        body.setAddress(address);
        body.setPhone(phone);
        body.setSubPhone(subPhone);
        body.setEmail(email);
        body.setBankNumber(bankNumber);
        body.setBankName(bankName);
        body.setBankOwner(bankOwner);
        body.setBankAddress(bankAddress);
        body.setDescription(description);
        body.setGender(gender);
        body.setExperience(experience);
        body.setHospitalId(hospitalId);
        body.setLevelId(levelId);

        // Only non-null specialty ids are added to the specialties list, so it holds 0, 1 or 2
        // entries, with specialtyId1 first.
        if (specialtyId1 != null) {
            body.getSpecialties().add(specialtyId1);
        }
        if (specialtyId2 != null) {
            body.getSpecialties().add(specialtyId2);
        }

        // specialtyId1 and specialtyId2 go only into specialties; they are never set as separate
        // fields.
        return api.updateProfile(body)
                .map(this::toDetail);
    }

    /** Lấy thống kê bác sĩ. */
    public Observable<List<Stats>> getStatistic() {
        return api.getStatistic()
                .map(this::toStatsList);
    }

    /** Lấy danh bạ bệnh nhân. */
    public Observable<List<Contact>> getContacts(String keyword) {
        // keyword is forwarded unchanged as the keyword query parameter; no filtering happens on
        // this side.
        return api.getContacts(keyword)
                .map(this::toContactList);
    }

    /** Lấy thông tin cá nhân bác sĩ. */
    public Observable<ModelHolder> getMe() {
        return api.getMe()
                .map(this::toModelHolder);
    }

    /** Lấy chi tiết liên hệ của bệnh nhân. */
    public Observable<List<ContactHistoryItem>> getContactDetail(int contactId) {
        return api.getContactDetail(contactId)
                .map(this::toContactHistoryList);
    }

    /** Lấy hồ sơ bác sĩ. */
    public Observable<Detail> getProfile() {
        return api.getProfile()
                .map(this::toProfileDetail);
    }

    /** Lấy dữ liệu danh mục hỗ trợ profile. */
    public Observable<Catalog> getProfileListData() {
        return api.getProfileListData()
                .map(this::toCatalog);
    }

    /** Lấy danh sách thông báo. */
    public Observable<List<NotificationItem>> getNotifications(int page) {
        // page is passed unchanged as the offset query parameter; this method does no paging
        // arithmetic.
        return api.getNotifications(page)
                .map(this::toNotifications);
    }

    /** Lấy số điện thoại admin. */
    public Observable<String> getAdminPhone() {
        // Emits the phone string from the response data; this endpoint's path lies outside the
        // api/doctor/v1 prefix used by the other calls.
        return api.getAdminPhone()
                .map(DoctorRepository::toPhone);
    }

    /** Lấy hồ sơ bệnh nhân. */
    public Observable<Document> getPatientFile(int patientId) {
        // patientId fills the {id} path segment of the patient-file endpoint.
        return api.getPatientFile(patientId)
                .map(this::toDocument);
    }

    /**
     * Used through flatMapCompletable; if validate throws, the stream ends with that exception,
     * otherwise the returned Completable completes at once.
     */
    private static CompletableSource validateCallType(ApiResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return Completable.complete();
    }

    /**
     * An instance method because it needs api; it only starts the multipart request for the part
     * built by createAvatarPart.
     */
    private ObservableSource<ImageResponse> uploadAvatar(MultipartBody.Part part) {
        return api.updateAvatar(part);
    }

    /**
     * validate runs before getData, so an error response is reported by validate rather than by
     * reading its data; if data were null after validation, getStatus would throw
     * NullPointerException, which map passes on as an error.
     */
    private static Boolean toActionStatus(ActionStatusResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return response.getData().getStatus();
    }

    private static Boolean toStatus(StatusResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return response.getData().getStatus();
    }

    private static Integer toCallId(CallResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return response.getData().getCallId();
    }

    private static Integer toStatusCode(MessageStatusResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return Integer.parseInt(response.getData().getStatus());
    }

    private static String toPhone(PhoneResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return response.getData().getPhone();
    }

    /**
     * Emits the image link string that updateAvatar's subscribers receive.
     */
    private static String toImageUrl(ImageResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return response.getData().getImageLink();
    }

    /**
     * Identical to validateCallType; serves as the converter for updateCallEndTime.
     */
    private static CompletableSource validateCallEnd(ApiResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return Completable.complete();
    }

    /**
     * Observable.defer delays createAvatarPart until subscription, so compression runs on the
     * subscribing thread and again for each new subscription; without it the file would be
     * compressed as soon as updateAvatar is called.
     */
    private Observable<MultipartBody.Part> buildAvatarPart(File file,
                                                           ProgressRequestBody.ProgressListener listener) {
        return Observable.defer(() -> createAvatarPart(file, listener));
    }

    /** Nén ảnh về tối đa 2 MB rồi đóng gói thành part "profile_image". */
    private static ObservableSource<MultipartBody.Part> createAvatarPart(File file, ProgressRequestBody.ProgressListener listener) {
        // 2097152 is 2 × 1024 × 1024 bytes, the size cap passed to ImageCompressor; the compressed
        // file, not the original, is what gets uploaded.
        File compressed = ImageCompressor.compressImage(file, 2097152L);
        // The compressed file and the caller's listener go into one ProgressRequestBody, which
        // becomes the body of the part.
        ProgressRequestBody body = new ProgressRequestBody(compressed, "image", listener);
        // The form field is named profile_image, and the file name comes from the original file,
        // not the compressed copy.
        return Observable.just(MultipartBody.Part.createFormData("profile_image", file.getName(), body));
    }

    /**
     * The list converters return a raw List, which the typed Observable accepts by unchecked
     * conversion; the element type is whatever the mapper's mapList produces.
     */
    private List toNotifications(NotificationsResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return notificationMapper.mapList(response.getData());
    }

    private List toCallHistoryItemList(AppointmentListResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return callHistoryMapper.mapList(response.getData());
    }

    private List toContactList(PatientListResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return contactMapper.mapList(response.getData());
    }

    private List toContactHistoryList(ReminderListResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return contactDetailMapper.mapList(response.getData());
    }

    private List toStatsList(BillingSummaryResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return statisticMapper.mapList(response.getData());
    }

    /**
     * Unlike the other converters, loginMapper receives the whole LoginResponse rather than only
     * its data.
     */
    private ModelHolder toModelHolder(LoginResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return loginMapper.map(response);
    }

    private Document toDocument(ProgramResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return patientFileMapper.map(response.getData());
    }

    /**
     * toDetail and toProfileDetail apply the same mapping, so updateProfile and getProfile emit a
     * Detail built the same way from the returned profile data.
     */
    private Detail toDetail(DoctorDetailResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return profileMapper.map(response.getData());
    }

    private Detail toProfileDetail(DoctorDetailResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return profileMapper.map(response.getData());
    }

    private Catalog toCatalog(FilterOptionsResponse response)
            throws ApiException, UnauthorizedException {
        response.validate();
        // The profile catalog data is mapped by profileListMapper, a ProfileMapper.
        return profileListMapper.map(response.getData());
    }
}
