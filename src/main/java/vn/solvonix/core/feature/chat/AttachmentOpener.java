/*
 * Opens a chat attachment by passing the calling activity and the attachment's URL to
 * ShowImageActivity.start, and Dagger can build it through its injectable constructor.
 */
package vn.solvonix.core.feature.chat;

import android.app.Activity;

import com.quickblox.chat.model.QBAttachment;

import javax.inject.Inject;

import vn.solvonix.core.common.base.FragmentNavigator;
import vn.solvonix.core.feature.image.ShowImageActivity;

class AttachmentOpener extends FragmentNavigator {

    @Inject
    AttachmentOpener() {
    }

    /**
     * Only the URL is read, so every attachment type takes this same path.
     */
    void open(Activity activity, QBAttachment attachment) {
        ShowImageActivity.start(activity, attachment.getUrl());
    }
}
