/*
 * Base for stores that each wrap one private SharedPreferences file, chosen by the subclass
 * through prefName(). Every put or clear runs beginBatch, the edit, then endBatch; with batching
 * false, that opens a fresh editor and commits it synchronously, so each call is written on its
 * own. Reads go straight to the preferences and fill missing keys with 0, 0.0, the empty string or
 * a caller default.
 */
package vn.solvonix.core.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefStore {
    private SharedPreferences prefs;
    private boolean           batching = false;

    private SharedPreferences.Editor editor;

    /**
     * prefName() runs here, before subclass fields are assigned, so an override may only return a
     * value that does not depend on subclass constructor state.
     */
    public PrefStore(Context context) {
        prefs = context.getSharedPreferences(prefName(), Context.MODE_PRIVATE);
    }

    protected abstract String prefName();

    private void beginBatch() {
        if (!batching && editor == null) {
            editor = prefs.edit();
        }
    }

    private void endBatch() {
        if (!batching && editor != null) {
            editor.commit();
            editor = null;
        }
    }

    // Doubles are kept as strings.
    public void putDouble(String key, double value) {
        beginBatch();
        editor.putString(key, String.valueOf(value));
        endBatch();
    }

    public void putInt(String key, int value) {
        beginBatch();
        editor.putInt(key, value);
        endBatch();
    }

    public void putString(String key, String value) {
        beginBatch();
        editor.putString(key, value);
        endBatch();
    }

    public double getDouble(String key, double def) {
        try {
            // A missing key yields String.valueOf(def), which parses back to def; stored text that
            // is not a number also gives def, e.g. "abc" with def 1.5 returns 1.5.
            return Double.valueOf(prefs.getString(key, String.valueOf(def)));
        } catch (NumberFormatException nfe) {
            return def;
        }
    }

    public double getDefaultDouble(String key) {
        return getDouble(key, 0.0);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void clear() {
        beginBatch();
        editor.clear();
        endBatch();
    }
}
