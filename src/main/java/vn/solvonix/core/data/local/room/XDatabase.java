package vn.solvonix.core.data.local.room;

import android.arch.b.b.b_2;

/**
 * Left abstract. XDatabase_Impl is the concrete subclass and overrides c().
 */
public abstract class XDatabase extends b_2 {
}
