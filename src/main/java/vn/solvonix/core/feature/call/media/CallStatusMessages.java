/*
 * Maps QuickBlox connection states to string resource ids for the status text. The table is filled
 * once in a static initializer and keyed by each enum constant's ordinal. Some states share a
 * message: disconnect timeout reuses the disconnected text, and not-offer reuses the no-answer
 * text.
 */
package vn.solvonix.core.feature.call.media;

import android.util.SparseIntArray;

import com.quickblox.videochat.webrtc.QBRTCTypes;

import vn.solvonix.core.ResourceIds;

public class CallStatusMessages {
    /**
     * SparseIntArray keyed by ordinal avoids boxing the keys. Writes and reads both use ordinal()
     * on the runtime enum, so the keys stay consistent.
     */
    private static final SparseIntArray STATUS_MESSAGES = new SparseIntArray();

    static {
        STATUS_MESSAGES.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING.ordinal(), ResourceIds.string.msg_status_pending);
        STATUS_MESSAGES.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTING.ordinal(), ResourceIds.string.msg_status_connect);
        STATUS_MESSAGES.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CHECKING.ordinal(), ResourceIds.string.msg_status_checking);
        STATUS_MESSAGES.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTED.ordinal(), ResourceIds.string.msg_status_connected);
        STATUS_MESSAGES.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_DISCONNECTED.ordinal(), ResourceIds.string.msg_status_disconnected);
        STATUS_MESSAGES.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CLOSED.ordinal(), ResourceIds.string.msg_status_closed);
        STATUS_MESSAGES.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_DISCONNECT_TIMEOUT.ordinal(), ResourceIds.string.msg_status_disconnected);
        STATUS_MESSAGES.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_NOT_ANSWER.ordinal(), ResourceIds.string.msg_status_no_answer);
        STATUS_MESSAGES.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_NOT_OFFER.ordinal(), ResourceIds.string.msg_status_no_answer);
        STATUS_MESSAGES.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_REJECT.ordinal(), ResourceIds.string.msg_status_rejected);
        STATUS_MESSAGES.put(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_HANG_UP.ordinal(), ResourceIds.string.msg_status_hang_up);
    }

    public static Integer getStatusMessage(QBRTCTypes.QBRTCConnectionState status) {
        // SparseIntArray.get returns 0 for a key never put, so an unmapped state yields 0 boxed as
        // an Integer, not null. A null status throws NullPointerException at ordinal().
        return STATUS_MESSAGES.get(status.ordinal());
    }
}
