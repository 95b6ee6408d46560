package vn.solvonix.core.data.local.prefs;

import android.content.Context;

/**
 * Store backed by the "qb_pref" preferences file.
 */
public class QbPrefStore extends PrefStore {

    // A constant, so it is already usable while the super constructor runs.
    private final String prefName = "qb_pref";

    QbPrefStore(Context context) {
        super(context);
    }

    @Override
    protected String prefName() {
        return prefName;
    }
}
