package vn.solvonix.core.data.chat;

import io.reactivex.Single;

import java.util.List;

import vn.solvonix.core.common.model.Settings;

/**
 * Contract for loading the messages of one dialog as a single list.
 */
public interface ChatMessageSource {
  Single<List<Settings>> fetchMessages(int dialog);
}
