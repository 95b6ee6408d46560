package vn.solvonix.core.data.chat;

import io.reactivex.Completable;

/**
 * Contract for clearing cached call data, either one page of a dialog or the whole dialog.
 */
public interface CallRepository {
  Completable clearPage(int page, int dialog);

  Completable clearCache(int dialog);
}
