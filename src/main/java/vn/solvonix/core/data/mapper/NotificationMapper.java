package vn.solvonix.core.data.mapper;

import vn.solvonix.core.common.model.Settings;
import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.data.model.NotificationsResponse;

/**
 * Maps one notification into a Settings entity; the date is reformatted for display.
 */
public class NotificationMapper extends BaseMapper<NotificationsResponse.Notification, Settings> {

    private final String dateFormat;
    private final String timeFormat;

    NotificationMapper() {
        // Server dates are parsed with the first pattern and shown with the second, e.g.
        // "2020-05-01 08:30:00" becomes "08:30 - 01/05/2020".
        this.dateFormat = "yyyy-MM-dd HH:mm:ss";
        this.timeFormat = "HH:mm - dd/MM/yyyy";
    }

    @Override
    public Settings map(NotificationsResponse.Notification response) {
        Settings entity = new Settings();

        entity.setMode(response.getId());
        entity.setName(response.getTitle());
        entity.setTheme(DateUtils.reformatDate(response.getSentAt(), dateFormat, timeFormat));
        entity.setColor(response.getContent());
        // Content fills both color and icon slots.
        entity.setIcon(response.getContent());
        // Enabled means unread: is_read of 0 gives true, any other value gives false.
        entity.setEnabled(response.getRead() == 0);

        return entity;
    }
}
