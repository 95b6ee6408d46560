package vn.solvonix.core.data.chat;

import io.reactivex.Completable;

/**
 * Contract for updating a call on the backend: its type, or its end time.
 */
public interface CallRepository {
  Completable updateCallType(int callId, int callType);

  Completable updateCallEndTime(int callId);
}
