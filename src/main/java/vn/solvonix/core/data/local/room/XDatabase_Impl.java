package vn.solvonix.core.data.local.room;

import android.arch.b.b.a_2;

@SuppressWarnings("all")
public class XDatabase_Impl extends XDatabase {
    @Override
    protected a_2 c() {
        return new a_2(this, "XEntity");
    }
}
