/*
 * Base fragment that drives its host activity's action bar and toolbar, and turns view-model
 * messages and request errors into snackbars.
 */
package vn.solvonix.doctor.base;

import android.support.v7.app.ActionBar;
import vn.solvonix.core.common.base.BaseActivity;
import vn.solvonix.core.common.base.BaseFragment;
import timber.log.Timber;

public abstract class ToolbarFragment extends BaseFragment {

    public ToolbarFragment(){

    }

    /**
     * Does nothing when the fragment has no activity, when the host is not a BaseActivity, or when
     * the host has no support action bar.
     */
    protected void setActionBarVisible(boolean visible) {
        if (this.getActivity() != null && this.getActivity() instanceof BaseActivity) {
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                if (visible) {
                    actionBar.show();
                } else {
                    actionBar.hide();
                }
            }
        }
    }
    /**
     * Only acts when the host is a ToolbarActivity. It then sets the title and back button and
     * shows the action bar, so a bar hidden earlier by setActionBarVisible(false) comes back.
     */
    protected void setToolbarTitle( boolean backEnabled, String title){
        if(this.getActivity() != null && this.getActivity() instanceof ToolbarActivity){
            ((ToolbarActivity) getActivity()).configureToolbar(backEnabled, title);
            setActionBarVisible(true);
        }
    }

    public abstract void setupViews();

    /**
     * Shows the string resource posted by a view model (validation and status messages).
     */
    protected void showMessage(Integer messageId) {
        if (messageId != null) {
            showSnackbarRes(messageId);
        }
    }

    /**
     * Shows the given message for a failed request; the error itself is only logged.
     */
    protected void handleError(String message, Throwable throwable) {
        if (throwable != null) {
            Timber.e(throwable);
        }
        showSnackbar(message);
    }
}
