/*
 * Static setters that hand a ChatActivity its view-model factory and attachment opener; the opener
 * arrives as Object and is cast to AttachmentOpener.
 */
package vn.solvonix.core.feature.chat;

import vn.solvonix.core.common.viewmodel.AppViewModelFactory;

public final class ChatActivityInjector {

    public static void injectViewModelFactory(ChatActivity chatActivity, AppViewModelFactory appViewModelFactory) {
        chatActivity.viewModelFactory = appViewModelFactory;
    }

    public static void injectAttachmentOpener(ChatActivity chatActivity, Object attachmentOpener) {
        chatActivity.attachmentOpener = (AttachmentOpener) attachmentOpener;
    }
}
