package vn.solvonix.doctor.api2;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.List;

import vn.solvonix.core.data.model.ApiResponse;
import vn.solvonix.doctor.profile.ClinicProfile;
import vn.solvonix.doctor.response.ClinicItem;
import vn.solvonix.doctor.response.ScheduleSlot;

/**
 * API xử lý quản lý phòng khám.
 * Hỗ trợ xem danh sách, lấy lịch, tạo mới, cập nhật và xóa phòng khám.
 */
public interface ClinicApi {

    /** Lấy danh sách phòng khám của bác sĩ */
    @GET("api/doctor/v1/clinics")
    Observable<ApiResponse<List<ClinicItem>>> getClinics();

    /** Lấy lịch của một phòng khám để chỉnh sửa */
    @GET("api/doctor/v1/clinics/edit/{clinicId}/{timestamps}")
    Observable<ApiResponse<List<ScheduleSlot>>> getClinicEdits(@Path("clinicId") int clinicId, @Path("timestamps") long timestamps);

    /** Xóa phòng khám */
    @GET("api/doctor/v1/clinics/delete/{id}")
    Observable<ApiResponse<ClinicItem>> deleteClinic(@Path("id") int id);

    /** Cập nhật thông tin phòng khám */
    @POST("api/doctor/v1/clinics/update/{id}")
    Observable<ApiResponse<ClinicItem>> updateClinic(@Path("id") int id,
                                                 @Body ClinicProfile body);

    /** Tạo mới phòng khám */
    @POST("api/doctor/v1/clinics/store")
    Observable<ApiResponse<ClinicItem>> storeClinic(@Body ClinicProfile body);
}
