package vn.solvonix.core.common.chat;

import dagger.internal.Factory;

/**
 * Dagger factory of DialogCache: each get makes a new cache, so one shared cache comes from a
 * scoped provider around it.
 */
public final class DialogCacheFactory implements Factory<DialogCache> {

    /**
     * The factory keeps no state, so one instance serves every request.
     */
    private static final DialogCacheFactory INSTANCE = new DialogCacheFactory();

    public static DialogCacheFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public DialogCache get() {
        return new DialogCache();
    }
}
