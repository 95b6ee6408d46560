package vn.solvonix.core.data.local.prefs;

import android.content.Context;

/**
 * Store backed by the "session_pref" preferences file.
 */
public class SessionPrefStore extends PrefStore {

    // A constant, so it is already usable while the super constructor runs.
    private final String prefName = "session_pref";

    SessionPrefStore(Context context) {
        super(context);
    }

    @Override
    protected String prefName() {
        return prefName;
    }
}
