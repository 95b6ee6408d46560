package com.quickblox.core.helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in for the chat SDK's list that turns into a comma-separated string.
 */
public class StringifyArrayList<T> extends ArrayList<T> {

    public StringifyArrayList() {
    }

    public StringifyArrayList(Collection<? extends T> items) {
        super(items);
    }

    @SafeVarargs
    public final void addAll(T... items) {
        Collections.addAll(this, items);
    }

    public String getItemsAsString() {
        return TextUtils.join(",", this);
    }
}
