package vn.solvonix.doctor.mapper;

import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.model.Summary;
import vn.solvonix.doctor.response.ReminderListResponse;

/**
 * Maps a reminder to a Summary; start and end times are copied without reformatting.
 */
public class ReminderMapper extends BaseMapper<ReminderListResponse.Reminder, Summary> {
    ReminderMapper() {}

    @Override
    public Summary map(ReminderListResponse.Reminder reminder) {
        Summary summary = new Summary();

        // A null value from the reminder stays null in the summary.
        summary.setLabel(reminder.getLabel());
        summary.setFilePatientId(reminder.getFilePatientId());
        summary.setDuration(reminder.getDuration());
        summary.setStartTime(reminder.getStartTime());
        summary.setEndTime(reminder.getEndTime());

        return summary;
    }
}
