package vn.solvonix.core.data.mapper;

import vn.solvonix.core.common.model.NotificationItem;
import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.data.model.NotificationsResponse;

/**
 * Maps one notification into a NotificationItem entity; the date is reformatted for display.
 */
public class NotificationMapper extends BaseMapper<NotificationsResponse.Notification, NotificationItem> {

    private final String serverDateFormat;
    private final String displayDateFormat;

    NotificationMapper() {
        // Server dates are parsed with the first pattern and shown with the second, e.g.
        // "2020-05-01 08:30:00" becomes "08:30 - 01/05/2020".
        this.serverDateFormat = "yyyy-MM-dd HH:mm:ss";
        this.displayDateFormat = "HH:mm - dd/MM/yyyy";
    }

    @Override
    public NotificationItem map(NotificationsResponse.Notification response) {
        NotificationItem entity = new NotificationItem();

        entity.setId(response.getId());
        entity.setTitle(response.getTitle());
        entity.setSentAt(DateUtils.reformatDate(response.getSentAt(), serverDateFormat, displayDateFormat));
        entity.setContent(response.getContent());
        // Content fills both the content and the summary.
        entity.setSummary(response.getContent());
        // Unread: is_read of 0 gives true, any other value gives false.
        entity.setUnread(response.getRead() == 0);

        return entity;
    }
}
