package vn.solvonix.doctor.api2;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.MultipartBody;

import vn.solvonix.core.data.model.ApiResponse;
import vn.solvonix.core.data.model.CallResponse;
import vn.solvonix.core.data.model.LoginResponse;
import vn.solvonix.core.data.model.NotificationsResponse;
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
 * Interface định nghĩa các API của bác sĩ.
 * Hỗ trợ quản lý hồ sơ, cuộc gọi, danh bạ, thông báo và tài khoản.
 */
public interface DoctorApi {

    /** Kiểm tra trạng thái đã đọc của lịch sử cuộc gọi */
    @GET("api/doctor/v1/call-history/check-read")
    Observable<ActionStatusResponse> getCheckReadCalls();

    /** Tạo lịch sử cuộc gọi với bệnh nhân */
    @FormUrlEncoded
    @POST("api/doctor/v1/call-history/create")
    Observable<CallResponse> createCallHistory(@Field("patient_id") int patientId);

    /** Cập nhật loại cuộc gọi */
    @FormUrlEncoded
    @POST("api/doctor/v1/call-history/update-type")
    Observable<ApiResponse> updateCallType(@Field("call_id") int callId, @Field("type") int type);

    /** Lấy lịch sử cuộc gọi theo từ khóa */
    @GET("api/doctor/v1/call-history")
    Observable<AppointmentListResponse> getCallHistory(@Query("keyword") String keyword);

    /** Đổi mật khẩu tài khoản */
    @FormUrlEncoded
    @POST("/api/doctor/v1/me/change-password")
    Observable<StatusResponse> changePassword(@Field("old_password") String oldPassword,
                                          @Field("new_password") String newPassword);

    /** Cập nhật ảnh đại diện */
    @Multipart
    @POST("api/doctor/v1/image/update-avatar")
    Observable<ImageResponse> updateAvatar(@Part MultipartBody.Part imageFile);

    /** Cập nhật hồ sơ bác sĩ */
    @POST("api/doctor/v1/profile/update")
    Observable<DoctorDetailResponse> updateProfile(@Body DoctorProfile body);

    /** Lấy thống kê tổng quan của bác sĩ */
    @GET("api/doctor/v1/statistic")
    Observable<BillingSummaryResponse> getStatistic();

    /** Cập nhật thời gian kết thúc cuộc gọi */
    @FormUrlEncoded
    @POST("api/doctor/v1/call-history/update-endtime")
    Observable<ApiResponse> updateCallEndTime(@Field("call_id") int callId);

    /** Lấy danh bạ bệnh nhân */
    @GET("api/doctor/v1/contact")
    Observable<PatientListResponse> getContacts(@Query("keyword") String keyword);

    /** Lấy thông tin tài khoản hiện tại */
    @GET("api/doctor/v1/me")
    Observable<LoginResponse> getMe();

    /** Lấy chi tiết liên hệ của bệnh nhân */
    @GET("api/doctor/v1/contact/detail/{contactId}")
    Observable<ReminderListResponse> getContactDetail(@Path("contactId") int contactId);

    /** Lấy hồ sơ bác sĩ */
    @GET("api/doctor/v1/profile")
    Observable<DoctorDetailResponse> getProfile();

    /** Cập nhật trạng thái hoạt động của bác sĩ */
    @FormUrlEncoded
    @POST("api/doctor/v1/me/update-status")
    Observable<MessageStatusResponse> updateStatus(@Field("status") int status);

    /** Lấy danh mục dữ liệu cho hồ sơ */
    @GET("api/doctor/v1/profile/list-data")
    Observable<FilterOptionsResponse> getProfileListData();

    /** Lấy danh sách thông báo */
    @GET("api/doctor/v1/notification/list")
    Observable<NotificationsResponse> getNotifications(@Query("offset") int offset);

    /** Lấy số điện thoại của quản trị viên */
    @GET("api/v1/admin/phone")
    Observable<PhoneResponse> getAdminPhone();

    /** Lấy hồ sơ bệnh nhân */
    @GET("api/doctor/v1/patient-file/{id}")
    Observable<ProgramResponse> getPatientFile(@Path("id") int id);
}
