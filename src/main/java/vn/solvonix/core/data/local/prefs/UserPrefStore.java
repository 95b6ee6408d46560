package vn.solvonix.core.data.local.prefs;

import android.content.Context;

/**
 * Store backed by the "user_pref" preferences file.
 */
public class UserPrefStore extends PrefStore {

    // A constant, so it is already usable while the super constructor runs.
    private final String prefName = "user_pref";

    UserPrefStore(Context context) {
        super(context);
    }

    @Override
    protected String prefName() {
        return prefName;
    }
}
