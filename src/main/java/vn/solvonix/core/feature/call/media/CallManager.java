/*
 * Holds at most one QuickBlox RTC session at a time. The first incoming session is stored and
 * opens the call screen, any session received while one is held is ignored, and closing the held
 * session clears it.
 */
package vn.solvonix.core.feature.call.media;

import android.content.Context;

import com.quickblox.videochat.webrtc.QBRTCSession;

import vn.solvonix.core.feature.call.CallActivity;
import timber.log.Timber;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacksImpl;

public class CallManager extends QBRTCClientSessionCallbacksImpl {
    private Context context;
    private QBRTCSession session;

    CallManager(Context context) {
        // Keeps the application context, so this object, which can outlive a screen, holds no
        // activity.
        this.context = context.getApplicationContext();
    }

    public QBRTCSession getSession() {
        return session;
    }

    @Override
    public void onSessionClosed(QBRTCSession session) {
        Timber.d("Web RTC close session");

        // A close event for some other session leaves the held one in place.
        if(session.equals(getSession())) {
            setSession(null);
        }
    }

    @Override
    public void onReceiveNewSession(QBRTCSession session) {
        Timber.d("Web RTC receive new session");

        // A second incoming call while one is held is neither stored nor shown.
        if (this.session == null) {
            setSession(session);
            CallActivity.startFromConversation(context);
        }
    }

    public void setSession(QBRTCSession session) {
        this.session = session;
    }
}
