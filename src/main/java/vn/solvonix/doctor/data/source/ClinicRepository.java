package vn.solvonix.doctor.data.source;

import io.reactivex.Observable;

import retrofit2.Retrofit;

import java.util.List;

import vn.solvonix.core.common.model.Clinic;
import vn.solvonix.core.common.model.DaySchedule;
import vn.solvonix.core.data.error.ApiException;
import vn.solvonix.core.data.error.UnauthorizedException;
import vn.solvonix.core.data.model.ApiResponse;
import vn.solvonix.doctor.api2.ClinicApi;
import vn.solvonix.doctor.mapper.ClinicMapper;
import vn.solvonix.doctor.mapper.ScheduleSlotMapper;
import vn.solvonix.doctor.profile.ClinicProfile;
import vn.solvonix.doctor.response.ClinicItem;
import vn.solvonix.doctor.response.ScheduleSlot;

/**
 * Kho dữ liệu quản lý phòng khám của bác sĩ.
 * Cung cấp các chức năng lấy danh sách, lấy lịch, xóa, tạo mới và cập nhật clinic.
 */
public class ClinicRepository {

    /** API định nghĩa các endpoint quản lý phòng khám */
    private ClinicApi api;

    /** Mapper chuyển đổi phản hồi clinic */
    private ClinicMapper clinicMapper;

    /** Mapper chuyển đổi danh sách lịch clinic */
    private ScheduleSlotMapper scheduleMapper;

    /**
     * Khởi tạo repository với Retrofit và các mapper.
     */
    ClinicRepository(Retrofit retrofit,
                          ClinicMapper clinicMapper,
                          ScheduleSlotMapper scheduleMapper) {
        // Retrofit builds the ClinicApi proxy once here; every call below goes through this one
        // instance.
        this.api = retrofit.create(ClinicApi.class);
        this.clinicMapper = clinicMapper;
        this.scheduleMapper = scheduleMapper;
    }

    /**
     * Lấy lịch của một phòng khám tại thời điểm cho trước.
     *
     * @return Observable chứa danh sách DaySchedule
     */
    public Observable<List<DaySchedule>> getClinicEdits(int clinicId, long timestamps) {
        return api.getClinicEdits(clinicId, timestamps)
                .map(this::toDayScheduleList);
    }

    /**
     * Map phản hồi lịch clinic từ server.
     */
    private List toDayScheduleList(ApiResponse<List<ScheduleSlot>> response)
            throws ApiException, UnauthorizedException {
        // validate() runs before the mapper so an error response throws ApiException or
        // UnauthorizedException and ends the stream instead of mapping missing data.
        response.validate();
        return scheduleMapper.mapList(response.getData());
    }

    /**
     * Xóa một phòng khám.
     *
     */
    public Observable<Clinic> deleteClinic(int clinicId) {
        // This calls the delete endpoint, which the API declares as a GET; it returns the clinic
        // the server sends back.
        return api.deleteClinic(clinicId)
                .map(this::toClinic);
    }

    /**
     * Map phản hồi chi tiết clinic.
     */
    private Clinic toClinic(ApiResponse<ClinicItem> response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return clinicMapper.map(response.getData());
    }

    /**
     * Cập nhật thông tin phòng khám.
     *
     */
    public Observable<Clinic> updateClinic(int clinicId,
                                                String name,
                                                String address,
                                                double price,
                                                List<DaySchedule> plans) {
        // Update and create share buildClinicBody, so both requests carry the same field layout.
        ClinicProfile body = buildClinicBody(name, address, price, plans);
        return api.updateClinic(clinicId, body)
                .map(this::toUpdatedClinic);
    }

    /**
     * Tạo mới phòng khám.
     *
     * @return Observable chứa Clinic vừa tạo
     */
    public Observable<Clinic> createClinic(String name,
                                                String address,
                                                double price,
                                                List<DaySchedule> plans) {
        ClinicProfile body = buildClinicBody(name, address, price, plans);
        return api.storeClinic(body)
                .map(this::toCreatedClinic);
    }

    /**
     * Xây dựng body request chung cho clinic.
     * @return clinic request body
     */
    private ClinicProfile buildClinicBody(String name,
                                            String address,
                                            double price,
                                            List<DaySchedule> plans) {
        ClinicProfile body = new ClinicProfile();
        body.setName(name);
        body.setAddress(address);
        body.setPrice(price);

        // Each DaySchedule becomes one PlanSchedule with its day (the timestamp) and its
        // hours. A null plans list throws NullPointerException here; an empty list sends no plans.
        for (DaySchedule daySchedule : plans) {
            ClinicProfile.PlanSchedule schedule = new ClinicProfile.PlanSchedule();
            schedule.setDay(daySchedule.getTimestamp());
            schedule.setHours(daySchedule.getHours());
            // This relies on getPlans() returning a list that already exists on a new
            // ClinicProfile.
            body.getPlans().add(schedule);
        }
        return body;
    }

    /**
     * Map phản hồi khi cập nhật clinic.
     */
    private Clinic toUpdatedClinic(ApiResponse<ClinicItem> response)
            throws ApiException, UnauthorizedException {
        response.validate();
        return clinicMapper.map(response.getData());
    }

    /**
     * Map phản hồi khi tạo mới clinic.
     */
    private Clinic toCreatedClinic(ApiResponse<ClinicItem> response)
            throws ApiException, UnauthorizedException {
        // The mapping is the same as for update.
        response.validate();
        return clinicMapper.map(response.getData());
    }

    /**
     * Map phản hồi danh sách clinic.
     */
    private List toClinicItems(ApiResponse<List<ClinicItem>> response)
            throws ApiException, UnauthorizedException {
        // The clinic list goes through clinicMapper, the same mapper used for single clinics, not
        // scheduleMapper.
        response.validate();
        return clinicMapper.mapList(response.getData());
    }

    public Observable<List<Clinic>> getClinics() {
        return api.getClinics()
                .map(this::toClinicItems);
    }
}
