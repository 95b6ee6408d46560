/*
 * Declares the application's dependency graph. It exposes the shared AppConfig and the QuickBlox
 * chat configuration builder, which BaseApplication reads at startup. It also provides field
 * injection for the call, chat and push-notification classes.
 */
package vn.solvonix.core.di.component;

import com.quickblox.chat.QBChatService;

import vn.solvonix.core.common.util.AppConfig;
import vn.solvonix.core.feature.call.CallActivity;
import vn.solvonix.core.feature.call.CallService;
import vn.solvonix.core.feature.call.conversation.audio.AudioConversationFragment;
import vn.solvonix.core.feature.call.conversation.video.VideoConversationFragment;
import vn.solvonix.core.feature.call.income.IncomeCallFragment;
import vn.solvonix.core.feature.chat.ChatActivity;
import vn.solvonix.core.feature.fcm.FcmPushListenerService;

public interface AppComponent {

    /**
     * BaseApplication reads this for the debug flag, the QuickBlox credentials, the API URL and
     * the chat host.
     */
    AppConfig getAppConfig();

    /**
     * Provides the QuickBlox chat configuration.
     *
     * @return qbSettings config object.
     */

    QBChatService.ConfigurationBuilder getQbSettings();

    /**
     * The methods below provides inject ability for activities, services and fragments.
     */

    void inject(CallActivity activity);
    /**
     * Each overload fills the injectable fields of the one class type it takes.
     */
    void inject(CallService service);
    void inject(AudioConversationFragment fragment);
    void inject(VideoConversationFragment fragment);
    void inject(IncomeCallFragment fragment);
    void inject(ChatActivity activity);
    void inject(FcmPushListenerService service);
}
