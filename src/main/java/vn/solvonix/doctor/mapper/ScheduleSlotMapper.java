package vn.solvonix.doctor.mapper;

import vn.solvonix.core.common.model.DaySchedule;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.response.ScheduleSlot;

/**
 * Copies a schedule slot's day and hours into a DaySchedule without converting them.
 */
public class ScheduleSlotMapper extends BaseMapper<ScheduleSlot, DaySchedule> {
    /**
     * Package-private, so code outside this package uses ScheduleSlotMapperFactory.
     */
    ScheduleSlotMapper() {}

    @Override
    public DaySchedule map(ScheduleSlot data) {
        // A new DaySchedule per slot, never a shared one.
        DaySchedule daySchedule = new DaySchedule();

        // A null day or hours value carries over unchanged.
        daySchedule.setTimestamp(data.getDay());
        daySchedule.setHours(data.getHours());

        return daySchedule;
    }
}
