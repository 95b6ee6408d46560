package vn.solvonix.doctor.mapper;

import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.model.ContactHistoryItem;
import vn.solvonix.doctor.response.ReminderListResponse;

/**
 * Maps a reminder to a ContactHistoryItem; start and end times are copied without reformatting.
 */
public class ReminderMapper extends BaseMapper<ReminderListResponse.Reminder, ContactHistoryItem> {
    /**
     * Package-private, so code outside this package obtains a mapper through
     * ReminderMapperFactory.
     */
    ReminderMapper() {}

    @Override
    public ContactHistoryItem map(ReminderListResponse.Reminder reminder) {
        // A new item per call, so mapped reminders never share an instance.
        ContactHistoryItem historyItem = new ContactHistoryItem();

        // A null value from the reminder stays null in the history item.
        historyItem.setLabel(reminder.getLabel());
        historyItem.setFilePatientId(reminder.getFilePatientId());
        historyItem.setDuration(reminder.getDuration());
        historyItem.setStartTime(reminder.getStartTime());
        historyItem.setEndTime(reminder.getEndTime());

        return historyItem;
    }
}
