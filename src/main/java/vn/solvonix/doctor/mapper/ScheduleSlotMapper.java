package vn.solvonix.doctor.mapper;

import vn.solvonix.core.common.model.Snapshot;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.response.ScheduleSlot;

/**
 * Copies a schedule slot's day and hours into a Snapshot without converting them.
 */
public class ScheduleSlotMapper extends BaseMapper<ScheduleSlot, Snapshot> {
    ScheduleSlotMapper() {}

    @Override
    public Snapshot map(ScheduleSlot data) {
        Snapshot snapshot = new Snapshot();

        // A null day or hours value carries over unchanged.
        snapshot.setTimestamp(data.getDay());
        snapshot.setIds(data.getHours());

        return snapshot;
    }
}
