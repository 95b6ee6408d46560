/*
 * Boots the app's shared services when the process starts, on top of a multidex-enabled Android
 * application. Subclasses build the dependency component and return it from getComponent().
 * onCreate then runs a fixed sequence: activity tracking, Timber logging, the default Calligraphy
 * font, and QuickBlox. The logger and QuickBlox steps read AppConfig through getComponent(), so
 * the component must exist before either of them runs. The debug flag in AppConfig switches
 * logging on for both Timber and QuickBlox.
 */
package vn.solvonix.core;

import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.auth.session.QBSessionParameters;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.ServiceZone;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import vn.solvonix.core.common.logging.ReleaseTree;
import vn.solvonix.core.common.util.ActivityTracker;
import vn.solvonix.core.common.util.AppConfig;
import vn.solvonix.core.di.component.AppComponent;
import android.support.multidex.MultiDexApplication;
import timber.log.Timber;
import com.quickblox.core.LogLevel;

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

    private void initActivityTracker() {
        ActivityTracker.register(this);
    }

    /**
     * Initialize logging service according to the debug flag of the application config.
     */

    private void initLogger() {
        // A debug build logs through Timber's DebugTree, while any other build plants ReleaseTree
        // instead.
        Timber.plant(getComponent().getAppConfig().isDebug() ? new Timber.DebugTree() : new ReleaseTree());
    }

    /**
     * Initialize custom calligraphy for default font.
     */

    private void initCalligraphy() {
        // This sets the process-wide default font that Calligraphy applies when font attributes
        // are resolved from ResourceIds.attr.fontPath.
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
        // Credentials must be passed to init before the account key, endpoints and zone are set on
        // the same QBSettings singleton.
        QBSettings.getInstance()
                .init(getApplicationContext(),
                        config.getAppId(),
                        config.getAuthKey(),
                        config.getAuthSecret());

        QBSettings.getInstance().setAccountKey(config.getAccountKey());
        // The API URL and chat host both come from AppConfig, and the service zone is fixed to
        // production on both of these calls.
        QBSettings.getInstance().setEndpoints(config.getApiUrl(), config.getChatHost(), ServiceZone.PRODUCTION);
        QBSettings.getInstance().setZone(ServiceZone.PRODUCTION);

        // Debug builds get full QuickBlox logging, and any other build turns its logging off
        // completely.
        LogLevel logLevel = config.isDebug() ? LogLevel.DEBUG : LogLevel.NOTHING;
        QBSettings.getInstance().setLogLevel(logLevel);

        QBChatService.setDebugEnabled(config.isDebug());
        // The chat connection options come from the component's getQbSettings(), so chat setup
        // follows whatever configuration builder the component supplies.
        QBChatService.setConfigurationBuilder(getComponent().getQbSettings());

        // Add callback that will be used to know when session will be created/updated/deleted
        QBSessionManager.getInstance().addListener(new QBSessionManager.QBSessionListener() {
            @Override
            public void onSessionDeleted() {
                Timber.d("QuickBlox session deleted");
            }

            @Override
            public void onSessionCreated(QBSession session) {
                Timber.d("QuickBlox session created");
            }

            @Override
            public void onSessionUpdated(QBSessionParameters sessionParameters) {
                Timber.d("QuickBlox session updated");
            }

            @Override
            public void onProviderSessionExpired(String provider) {
                Timber.d("QuickBlox session expired for provider: %s", provider);
            }

            @Override
            public void onSessionExpired() {
                Timber.d("QuickBlox session expired");
            }

            @Override
            public void onSessionRestored(QBSession session) {
                Timber.d("QuickBlox session restored");
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run first, because initLogger and initQuickBlox call getComponent() to read
        // AppConfig.
        initComponent();
        initActivityTracker();
        // Timber is planted before QuickBlox is set up and before the closing info line, so both
        // of those can log.
        initLogger();
        initCalligraphy();
        initQuickBlox();
        Timber.i("APPLICATION CREATED");
    }
}
