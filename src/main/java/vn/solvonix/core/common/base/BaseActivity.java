package vn.solvonix.core.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity base: sets the layout from getLayoutId, binds the views of the subclass (its
 * _ViewBinding) and then calls afterViewsBound. Texts get the app font through Calligraphy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * Shows or handles an error that a data request of this screen ended with.
     */
    protected abstract void handleDataError(Throwable throwable);

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy applies the font only to views inflated through the wrapped context, so the
        // wrap has to be done here, before onCreate inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding looks the views up in the content view, so it has to come after setContentView.
        unbinder = ButterKnife.bind(this);
        afterViewsBound();
    }

    /**
     * Runs once at the end of onCreate, when the bound views are set.
     */
    public void afterViewsBound() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is still null if onCreate ended before binding; setting it back to null
        // afterwards means a second call does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showToastRes(int messageId) {
        showToast(getString(messageId));
    }
}
