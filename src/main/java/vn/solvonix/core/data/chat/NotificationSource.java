package vn.solvonix.core.data.chat;

import io.reactivex.Single;

import java.util.List;

import vn.solvonix.core.common.model.NotificationItem;

/**
 * Contract for loading one page of notifications, from an offset into the whole list.
 */
public interface NotificationSource {
  /**
   * Each call fetches again, and the Single emits that one page or an error.
   */
  Single<List<NotificationItem>> fetchNotifications(int offset);
}
