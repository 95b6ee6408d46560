package vn.solvonix.core.common.model;

/**
 * What a sign-in gives: the doctor, the chat account and the API session. The three parts exist
 * from the start and are filled in place.
 */
public class ModelHolder {

    private final Detail detail = new Detail();
    private final ChatAccount chatAccount = new ChatAccount();
    private final ApiSession apiSession = new ApiSession();

    public Detail getDetail() {
        return detail;
    }

    public ChatAccount getChatAccount() {
        return chatAccount;
    }

    public ApiSession getApiSession() {
        return apiSession;
    }
}
