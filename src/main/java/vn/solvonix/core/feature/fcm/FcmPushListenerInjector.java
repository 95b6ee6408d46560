/*
 * Sets the two package-visible dependencies of FcmPushListenerService from outside, one field per
 * static method, without any null checks.
 */
package vn.solvonix.core.feature.fcm;

import android.content.Context;

import vn.solvonix.core.data.chat.ChatRepository;

public final class FcmPushListenerInjector {

    public static void injectContext(FcmPushListenerService base, Context context) {
        base.context = context;
    }

    public static void injectChatRepository(FcmPushListenerService base, ChatRepository chatRepository) {
        base.chatRepository = chatRepository;
    }
}
