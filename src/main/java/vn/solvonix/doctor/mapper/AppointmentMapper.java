/*
 * Copies an appointment's patient, call type and avatar fields straight into a new
 * CallHistoryItem, and rewrites its start and end times from the response pattern into a display
 * pattern.
 */
package vn.solvonix.doctor.mapper;

import vn.solvonix.core.common.model.CallHistoryItem;
import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.response.AppointmentListResponse;

/**
 * Maps an appointment from the list response to a CallHistoryItem for display.
 */
public class AppointmentMapper extends BaseMapper<AppointmentListResponse.Appointment, CallHistoryItem> {
    /**
     * The response pattern for both times is year-month-day followed by 24-hour time with seconds.
     */
    private final String datePattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * The display pattern puts hour and minute first, then day, month and year, so the seconds are
     * dropped.
     */
    private final String timePattern = "HH:mm - dd/MM/yyyy";

    AppointmentMapper() {}

    @Override
    public CallHistoryItem map(AppointmentListResponse.Appointment appointment) {
        CallHistoryItem item = new CallHistoryItem();

        item.setPatientId(appointment.getPatientId());
        item.setChatUserId(appointment.getQuickId());
        item.setPatientName(appointment.getPatientName());
        item.setCallType(appointment.getType());
        item.setAvatarUrl(appointment.getAvatar());

        item.setStartTime(DateUtils.reformatDate(appointment.getStartTime(), datePattern, timePattern));
        item.setEndTime(DateUtils.reformatDate(appointment.getEndTime(), datePattern, timePattern));

        return item;
    }
}
