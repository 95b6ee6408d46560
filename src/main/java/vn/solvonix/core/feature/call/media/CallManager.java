package vn.solvonix.core.feature.call.media;

import android.content.Context;

import com.quickblox.videochat.webrtc.v;

import vn.solvonix.core.feature.call.CallActivity;

public class CallManager extends com.quickblox.videochat.webrtc.a.d_2 {
    private Context context;
    private v session;

    CallManager(Context context) {
        // The application context, so a held manager does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public v getSession() {
        return session;
    }

    @Override
    public void a(v session) {
        f.a.a_2.b("Web RTC close session");

        // Only the current session is cleared. Closing any other session leaves it in place.
        if(session.equals(getSession())) {
            setSession(null);
        }
    }

    @Override
    public void b(v session) {
        f.a.a_2.b("Web RTC receive new session");

        // A session arriving while one is held is not adopted and opens no CallActivity.
        if (this.session == null) {
            setSession(session);
            CallActivity.startFromConversation(context);
        }
    }

    public void setSession(v session) {
        this.session = session;
    }
}
