package vn.solvonix.core.di.module;

import com.quickblox.chat.QBChatService;

import vn.solvonix.core.common.model.ChatSettings;
import vn.solvonix.core.data.chat.ChatRepository;

/**
 * Builds chat settings from the bundled chat config, falling back to defaults when there is none.
 */
public class ChatConfigLoader {

    /**
     * Retrieve from chat repository QB settings object.
     *
     * @param chatRepository available chat repository object.
     * @return available {@link QBChatService.ConfigurationBuilder}
     */

    QBChatService.ConfigurationBuilder loadQbSettings(ChatRepository chatRepository) {

        // Create default settings
        QBChatService.ConfigurationBuilder qbSettings = new QBChatService.ConfigurationBuilder();

        // Retrieve settings
        ChatSettings settings = chatRepository.loadChatSettings().blockingGet();

        // With no chat config the defaults are returned unchanged.
        if (settings != null) {

            int appId = settings.getAppId();
            int chatPort = settings.getChatPort();

            boolean autoJoin = settings.isAutoJoin();
            boolean useSSL = settings.isUseSSL();
            boolean enableReconnection = settings.isEnableReconnection();
            boolean enableMessageCarbons = settings.isEnableMessageCarbons();
            boolean enableStreamManagement = settings.isEnableStreamManagement();
            boolean enableChatHistory = settings.isEnableChatHistory();

            // An app id of 0 is treated as unset, so the default id is kept.
            if (appId != 0) {
                qbSettings.setAppId(appId);
            }

            // Unlike the app id, the port is always applied, even when 0.
            qbSettings.setPort(chatPort);

            qbSettings.setAutojoinEnabled(autoJoin);
            qbSettings.setUseTls(useSSL);
            qbSettings.setReconnectionAllowed(enableReconnection);
            qbSettings.setCarbonsEnabled(enableMessageCarbons);
            qbSettings.setUseStreamManagement(enableStreamManagement);
            qbSettings.setChatHistoryEnabled(enableChatHistory);

        }

        return qbSettings;
    }

    /**
     * Fixed name; the same string is returned on every call.
     */
    String getConfigFileName() {
        return "qb_config.json";
    }
}
