package vn.solvonix.core;

import com.quickblox.auth.b.d_2;
import com.quickblox.auth.b.g;
import com.quickblox.auth.b.h;
import com.quickblox.auth.b.k;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.j;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import vn.solvonix.core.common.logging.ReleaseTree;
import vn.solvonix.core.common.util.ActivityTracker;
import vn.solvonix.core.common.util.AppConfig;
import vn.solvonix.core.di.component.AppComponent;
import android.support.multidex.MultiDexApplication;
import timber.log.Timber;

/**
 * Custom application class.
 */

public abstract class BaseApplication extends MultiDexApplication {

    /**
     * Initialize application.
     */

    protected abstract void initComponent();

    /**
     * Application component is used to inject dependencies
     *
     * @return available application component.
     */

    public abstract AppComponent getComponent();

    /**
     * Register the application with {@link ActivityTracker}.
     */

    private void initInjector() {
        ActivityTracker.register(this);
    }

    /**
     * Initialize logging service according to the debug flag of the application config.
     */

    private void initLogger() {
        // Debug builds plant the debug tree; all other builds plant ReleaseTree, so log output
        // depends on the config flag.
        Timber.plant(getComponent().getAppConfig().isDebug() ? new Timber.DebugTree() : new ReleaseTree());
    }

    /**
     * Initialize custom calligraphy for default font.
     */

    private void initCalligraphy() {
        CalligraphyConfig.initDefault(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/nunito_regular.ttf")
                        .setFontAttrId(ResourceIds.attr.fontPath)
                        .build()
        );
    }

    /**
     * Initialize QuickBlox application.
     */

    public void initQuickBlox() {
        AppConfig config = getComponent().getAppConfig();
        // Credentials are registered first; the account key, endpoints and log level below are
        // applied to the same singleton afterwards.
        k.a()
                .a(getApplicationContext(),
                        config.getAppId(),
                        config.getAuthKey(),
                        config.getAuthSecret());

        k.a().b(config.getAccountKey());
        // Both the endpoint call and the following call pass PRODUCTION, so the config flag never
        // selects a different environment here.
        k.a().a(config.getApiUrl(), config.getChatHost(), j.PRODUCTION);
        k.a().a(j.PRODUCTION);

        com.quickblox.core.a_2 logLevel = config.isDebug() ? com.quickblox.core.a_2.DEBUG : com.quickblox.core.a_2.NOTHING;
        k.a().a(logLevel);

        QBChatService.a(config.isDebug());
        // The chat settings come from the component, so initComponent must have run before this
        // method.
        QBChatService.a(getComponent().getQbSettings());

        // Add callback that will be used to know when session will be created/updated/deleted
        g.a().a(new g.a_2() {
            @Override
            public void a() {
                Timber.d("QuickBlox session deleted");
            }

            @Override
            public void a(d_2 session) {
                Timber.d("QuickBlox session created");
            }

            @Override
            public void a(h session) {
                Timber.d("QuickBlox session updated");
            }

            @Override
            public void a(String provider) {
                Timber.d("QuickBlox session expired for provider: %s", provider);
            }

            @Override
            public void b() {
                Timber.d("QuickBlox session expired");
            }

            @Override
            public void b(d_2 session) {
                Timber.d("QuickBlox session restored");
            }
        });
    }

    @Override
    public void onCreate() {
        // The order below matters: the component must exist before the logger and QuickBlox setup
        // read the app config and chat settings from it.
        super.onCreate();
        initComponent();
        initInjector();
        initLogger();
        initCalligraphy();
        initQuickBlox();
        // Logged only after every init step has returned, so its absence marks a failed startup.
        Timber.i("APPLICATION CREATED");
    }
}
