package vn.solvonix.doctor.mapper;

import vn.solvonix.core.common.model.ItemInfo;
import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.response.AppointmentListResponse;

/**
 * Maps an appointment from the list response to an ItemInfo for display.
 */
public class AppointmentMapper extends BaseMapper<AppointmentListResponse.Appointment, ItemInfo> {
    /**
     * The pattern the start and end times are expected to arrive in.
     */
    private final String datePattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * The display pattern; for example "2024-03-05 14:30:00" becomes "14:30 - 05/03/2024".
     */
    private final String timePattern = "HH:mm - dd/MM/yyyy";

    AppointmentMapper() {}

    @Override
    public ItemInfo map(AppointmentListResponse.Appointment appointment) {
        ItemInfo i = new ItemInfo();

        i.setPosition(appointment.getPatientId());
        i.setLevel(appointment.getQuickId());
        i.setTitle(appointment.getPatientName());
        i.setStatus(appointment.getType());
        i.setUrl(appointment.getAvatar());

        // Start and end times are reformatted from the response pattern to the display pattern.
        i.setDescription(DateUtils.reformatDate(appointment.getStartTime(), datePattern, timePattern));
        i.setSubtitle(DateUtils.reformatDate(appointment.getEndTime(), datePattern, timePattern));

        return i;
    }
}
