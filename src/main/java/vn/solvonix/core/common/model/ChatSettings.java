package vn.solvonix.core.common.model;

/**
 * The chat settings read from the bundled chat config: the application and its keys, the API and
 * chat hosts and the chat account. The chat connection options (port and flags) are not in the
 * config and keep the values set here.
 */
public class ChatSettings {

    private final int appId;
    private final String authKey;
    private final String authSecret;
    private final String accountKey;
    private final String apiDomain;
    private final String chatDomain;
    private final String userLogin;
    private final String userPassword;
    /**
     * These options have no constructor argument and no setter, so changing a connection option
     * means changing its value here.
     */
    private final int chatPort = 5223;
    private final boolean autoJoin = false;
    private final boolean useSSL = true;
    private final boolean enableReconnection = true;
    private final boolean enableMessageCarbons = true;
    private final boolean enableStreamManagement = true;
    private final boolean enableChatHistory = true;

    /**
     * Values are stored as passed; null strings are accepted without any check.
     */
    public ChatSettings(int appId, String authKey, String authSecret, String accountKey,
                        String apiDomain, String chatDomain, String userLogin, String userPassword) {
        this.appId = appId;
        this.authKey = authKey;
        this.authSecret = authSecret;
        this.accountKey = accountKey;
        this.apiDomain = apiDomain;
        this.chatDomain = chatDomain;
        this.userLogin = userLogin;
        this.userPassword = userPassword;
    }

    public int getAppId() {
        return appId;
    }

    public int getChatPort() {
        return chatPort;
    }

    public boolean isAutoJoin() {
        return autoJoin;
    }

    public boolean isUseSSL() {
        return useSSL;
    }

    public boolean isEnableReconnection() {
        return enableReconnection;
    }

    public boolean isEnableMessageCarbons() {
        return enableMessageCarbons;
    }

    public boolean isEnableStreamManagement() {
        return enableStreamManagement;
    }

    public boolean isEnableChatHistory() {
        return enableChatHistory;
    }
}
