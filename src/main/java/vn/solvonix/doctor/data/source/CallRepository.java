/*
 * Builds a PlaceholderApi, an interface that declares no endpoints, from the given Retrofit, and
 * stores it with the supplied ScheduleSlotMapper when the package-private constructor runs.
 */
package vn.solvonix.doctor.data.source;

import retrofit2.Retrofit;

import vn.solvonix.doctor.api2.PlaceholderApi;
import vn.solvonix.doctor.mapper.ScheduleSlotMapper;

/**
 * Repository giữ API chưa có endpoint và ScheduleSlotMapper.
 */
public class CallRepository {

    private PlaceholderApi api;
    private ScheduleSlotMapper mapper;

    CallRepository(Retrofit retrofit, ScheduleSlotMapper mapper) {
        this.api = retrofit.create(PlaceholderApi.class);
        this.mapper = mapper;
    }

}
