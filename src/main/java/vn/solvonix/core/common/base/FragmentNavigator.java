package vn.solvonix.core.common.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Swaps fragments in one container of an activity. Attach it to the activity's fragment manager
 * before navigating and detach it when the activity is destroyed.
 */
public class FragmentNavigator {

    /**
     * Told after every change of the back stack.
     */
    public interface BackStackListener {
        void onStackChanged();
    }

    private FragmentManager fragmentManager;
    private BackStackListener backStackListener;
    /**
     * One listener object is kept so removeOnBackStackChangedListener is given the same object
     * that was added.
     */
    private final FragmentManager.OnBackStackChangedListener stackChangedListener = this::onBackStackChanged;

    /**
     * The container the fragments are shown in; the activity's content view unless a subclass
     * names its own.
     */
    protected int getContainerId() {
        return android.R.id.content;
    }

    public void attach(FragmentManager fragmentManager) {
        // Detaching first leaves no listener on a previous manager; it also clears the back stack
        // listener, so that has to be set after attach.
        detach();
        this.fragmentManager = fragmentManager;
        fragmentManager.addOnBackStackChangedListener(stackChangedListener);
    }

    public void detach() {
        if (fragmentManager != null) {
            fragmentManager.removeOnBackStackChangedListener(stackChangedListener);
        }
        fragmentManager = null;
        backStackListener = null;
    }

    public void setBackStackListener(BackStackListener backStackListener) {
        this.backStackListener = backStackListener;
    }

    /**
     * Clears the back stack and shows the fragment as its only (root) entry.
     */
    protected void replace(Fragment fragment) {
        if (fragmentManager == null) {
            return;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the immediate pop
            // finishes before the new root is added.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // show puts the root on the back stack too, so after a replace the count is 1 and isRoot
        // is true.
        show(fragment);
    }

    /**
     * Shows the fragment on top of the current one; back returns to the current one. The current
     * one is only hidden, so its views live on (a screen opened on top may hand it results) and it
     * comes back as it was; the back stack listener is told when it does.
     */
    protected void navigate(Fragment fragment) {
        if (fragmentManager == null) {
            return;
        }
        Fragment current = getCurrentFragment();
        // With nothing in the container there is no screen to hide, so the fragment becomes the
        // first entry.
        if (current == null) {
            show(fragment);
            return;
        }
        String tag = fragment.getClass().getName();
        fragmentManager.beginTransaction()
                .hide(current)
                .add(getContainerId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    private void show(Fragment fragment) {
        String tag = fragment.getClass().getName();
        fragmentManager.beginTransaction()
                .replace(getContainerId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Goes one screen back, or finishes the activity when the root screen is shown.
     */
    public void exit(Activity activity) {
        if (fragmentManager != null && !isRoot()) {
            // popBackStack runs later, so getCurrentFragment still returns the old screen right
            // after this call.
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }

    /**
     * True when at most one screen is on the back stack.
     */
    public boolean isRoot() {
        // The root is one back stack entry because show adds it; popping it would leave the
        // container empty, so at count 1 the activity is finished instead.
        return fragmentManager == null || fragmentManager.getBackStackEntryCount() <= 1;
    }

    public Fragment getCurrentFragment() {
        return fragmentManager == null ? null : fragmentManager.findFragmentById(getContainerId());
    }

    protected FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    private void onBackStackChanged() {
        if (backStackListener != null) {
            backStackListener.onStackChanged();
        }
    }
}
