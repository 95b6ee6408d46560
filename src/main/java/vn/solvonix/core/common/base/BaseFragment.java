package vn.solvonix.core.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import vn.solvonix.core.common.util.KeyboardUtils;
import timber.log.Timber;

/**
 * Fragment base: inflates getLayoutId, binds the views of the subclass (its _ViewBinding) once the
 * view is created and releases them with the view. The host context is kept while attached.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the toast helpers, which do nothing while it is still null.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound again for every new view; onDestroyView releases the binding, so a fragment
        // returning from the back stack binds its fresh view.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shows the error's message and hands the error to the host activity.
     */
    protected void showError(Throwable throwable) {
        // A null error shows nothing and never reaches the activity.
        if (throwable == null) {
            return;
        }
        Timber.e(throwable);
        String message = throwable.getMessage();
        // An error without a message shows its class name instead, so the toast is never empty.
        showToast(message != null ? message : throwable.getClass().getSimpleName());
        FragmentActivity activity = getActivity();
        // Only BaseActivity hosts are handed the error; any other host gets just the toast.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).handleDataError(throwable);
        }
    }

    protected void showToast(String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToastRes(int messageId) {
        if (context != null) {
            showToast(context.getString(messageId));
        }
    }

    /**
     * A longer message than a toast; shown as a long toast.
     */
    protected void showSnackbar(String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    protected void showSnackbarRes(int messageId) {
        if (context != null) {
            showSnackbar(context.getString(messageId));
        }
    }

    protected void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }
}
