package vn.solvonix.core.common.model;

/**
 * What a sign-in gives: the doctor, the chat account and the API session. The three parts exist
 * from the start and are filled in place.
 */
public class ModelHolder {

    /**
     * Final and created here: each getter always returns this same object, so callers fill it in
     * place.
     */
    private final SignedInDoctor doctor = new SignedInDoctor();
    private final ChatAccount chatAccount = new ChatAccount();
    private final ApiSession apiSession = new ApiSession();

    public SignedInDoctor getDoctor() {
        return doctor;
    }

    public ChatAccount getChatAccount() {
        return chatAccount;
    }

    public ApiSession getApiSession() {
        return apiSession;
    }
}
