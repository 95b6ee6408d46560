/*
 * Runs the auth screen's requests against the doctor repository and the chat repository and
 * reports the results through LiveData that the UI observes. Each public action subscribes an Rx
 * chain on the io scheduler and delivers results on the main thread. It adds its disposable to one
 * shared CompositeDisposable that onCleared disposes, and it logs any synchronous exception.
 * signIn validates the fields, signs in to the doctor API and then logs into chat with the
 * returned account; checkSession tests the chat connection and, if needed, resumes with the stored
 * chat user.
 */
package vn.solvonix.doctor.feature.auth;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.quickblox.users.model.QBUser;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import vn.solvonix.core.common.model.ApiSession;
import vn.solvonix.core.common.model.ChatAccount;
import vn.solvonix.core.common.observable.result.Result;
import vn.solvonix.core.common.observable.result.ResultLiveData;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.api.DoctorRepository;
import timber.log.Timber;
import com.quickblox.auth.session.QBSessionManager;

/**
 * Drives sign-in and session checks. Results go out through LiveData; statusCode carries the
 * numeric codes 2000 to 2003 set below.
 */
public class AuthViewModel extends AndroidViewModel {


    /**
     * Tracks sign-in progress as loading, then success(true) or the failure; it is fed both by
     * signIn and by the chat resume that checkSession starts.
     */
    private final ResourceLiveData<Boolean> loginSuccess = new ResourceLiveData<>();

    private final ResourceLiveData<Boolean> sessionState = new ResourceLiveData<>();

    private final ResultLiveData<String> statusCode = new ResultLiveData<>();

    private final ResourceLiveData<String> adminPhone = new ResourceLiveData<>();

    /**
     * Holds a string resource id for the first empty field that validateCredentials finds.
     */
    private final MutableLiveData<Integer> validationError = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds the application context rather than an activity's, so keeping it in a view model that
     * outlives activities does not hold on to an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final RxSchedulers schedulers;
    private final DoctorRepository doctorRepository;
    private final ChatRepository chatRepository;
    /**
     * Set only by onSessionLoaded; stays false until restoreSession() succeeds with a non-empty
     * token.
     */
    private boolean hasSession = false;

    public AuthViewModel(final Application application,
                         final RxSchedulers schedulers,
                         final DoctorRepository doctorRepository,
                         final ChatRepository chatRepository) {
        super(application);
        this.context = application.getApplicationContext();
        this.schedulers = schedulers;
        this.doctorRepository = doctorRepository;
        this.chatRepository = chatRepository;
    }

    /**
     * Second step of signIn: logs into chat with the username and password of the account that the
     * doctor sign-in returned.
     */
    private Completable createSessionRequest(final ChatAccount session) {
        return chatRepository.login(session.getUsername(), session.getPassword());
    }

    private void onAdminPhoneRequested(final Disposable disposable) {
        adminPhone.setValue(Resource.<String>loading());
    }


    /**
     * Resumes chat for a stored user during checkSession; the outcome lands in loginSuccess, and
     * an error also posts status 2002.
     */
    private void signInWithQuickBlox(final QBUser qbUser) {
        try {
            disposables.add(
                    chatRepository.loginAndSaveUser(qbUser)
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.mainThread())
                            .doOnSubscribe(this::onSignInStarted)
                            .subscribe(this::notifySuccess, this::onSignInError));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void postAdminPhone(String phone) {
        adminPhone.setValue(Resource.success(phone));
    }

    private void postAdminPhoneError(Throwable throwable) {
        adminPhone.setValue(Resource.<String>failure(throwable));
    }

    private void onAuthRequired(final Void value) {
        statusCode.setValue(Result.of(2003));
    }

    /**
     * An empty or null token counts as no stored session.
     */
    private void onSessionLoaded(final ApiSession session) {
        // For example, a token of "" or null gives false and "abc" gives true; the result is
        // stored for isSessionValid and also posted as success.
        final String accessToken = session.getAccessToken();
        hasSession = accessToken != null && !accessToken.isEmpty();
        sessionState.setValue(Resource.success(hasSession));
    }

    private void postSessionStarted(final Disposable disposable) {
        sessionState.setValue(Resource.<Boolean>loading());
    }

    private void postSessionError(final Throwable error) {
        sessionState.setValue(Resource.<Boolean>failure(error));
    }


    /**
     * Returns true when the request must stop because a field is empty. The username is checked
     * first, so if both are empty only its message is set. A null argument throws on isEmpty, and
     * signIn's catch logs that without posting anything.
     */
    private boolean validateCredentials(final String username, final String password) {
        if (username.isEmpty()) {
            validationError.setValue(R.string.msg_username_empty);
            return true;
        }

        if (password.isEmpty()) {
            validationError.setValue(R.string.msg_password_empty);
            return true;
        }

        return false;
    }

    private void onSignInStarted(final Disposable disposable) {
        loginSuccess.setValue(Resource.<Boolean>loading());
    }

    private void onSignInError(final Throwable error) {
        loginSuccess.setValue(Resource.<Boolean>failure(error));
        statusCode.setValue(Result.of(2002));
    }

    private void onSignInRequested(final Disposable disposable) {
        loginSuccess.setValue(Resource.<Boolean>loading());
    }

    private void onSessionError(final Throwable error) {
        Timber.e(error);
        statusCode.setValue(Result.of(2003));
    }

    private void postSignInError(Throwable throwable) {
        loginSuccess.setValue(Resource.<Boolean>failure(throwable));
    }

    private QBUser prepareUser() {
        // If no user is stored there is nothing to resume, and null goes back to checkSession.
        QBUser user = getCurrentUser();
        if (user != null) {
            try {
                QBSessionManager authClient = QBSessionManager.getInstance();
                // Without chat session parameters the stored user cannot be resumed, so the chat
                // connection is dropped and null is returned.
                boolean isValid = authClient.getSessionParameters() == null ? false : true;
                if (!isValid) {
                    clearSession();
                    return null;
                }

                // Gives the stored user the id of the current chat session before resuming; if
                // this throws, the error is logged and the user is still returned as loaded.
                user.setId(authClient.getSessionParameters().getUserId());

            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return user;
    }

    private boolean hasActiveSession() {
        // blockingGet waits on the calling thread for the connection check; an error from it
        // propagates to checkSession's catch.
        return chatRepository.checkConnected().blockingGet();
    }


    private void clearSession() {
        chatRepository.disconnect();
    }

    private void notifySuccess() {
        loginSuccess.setValue(Resource.success(true));
    }

    private void postSessionExpired() {
        statusCode.setValue(Result.of(2003));
    }

    private void notifySuccessOnLogin() {
        loginSuccess.setValue(Resource.success(true));
    }

    //region Observables
    public ResourceLiveData<Boolean> getLoginSuccess() {
        return loginSuccess;
    }

    public ResourceLiveData<Boolean> getSessionState() {
        return sessionState;
    }

    public ResultLiveData<String> getStatusCode() {
        return statusCode;
    }

    public ResourceLiveData<String> getAdminPhone() {
        return adminPhone;
    }

    public MutableLiveData<Integer> getValidationError() {
        return validationError;
    }

    public boolean isSessionValid() {
        return hasSession;
    }
    //endregion

    @Override
    protected void onCleared() {
        // Disposing stops any chain still running, so no callback sets LiveData after the view
        // model is cleared; an action called later adds to an already disposed container and is
        // disposed at once.
        super.onCleared();
        disposables.dispose();
    }

    public void signIn(final String username, final String password) {
        try {
            if (validateCredentials(username, password)) {
                return;
            }

            // Both steps run on io: the doctor sign-in result feeds createSessionRequest, and
            // loginSuccess becomes success(true) only when the chat login completes. An error from
            // either step posts the failure but no status code.
            disposables.add(
                    doctorRepository.signIn(username, password)
                            .flatMapCompletable(this::createSessionRequest)
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.mainThread())
                            .doOnSubscribe(this::onSignInRequested)
                            .subscribe(this::notifySuccessOnLogin, this::postSignInError));

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void checkSession() {
        try {
            // If chat is already connected, 2000 is posted. Otherwise 2001 is posted first, and
            // then either a chat resume starts or 2002 follows.
            if (hasActiveSession()) {
                statusCode.setValue(Result.of(2000));
            } else {
                statusCode.setValue(Result.of(2001));
                QBUser user = prepareUser();
                if (user != null) {
                    signInWithQuickBlox(user);
                } else {
                    // No stored chat user to resume with: the form is shown and the next sign-in
                    // uses the typed credentials.
                    hasSession = false;
                    statusCode.setValue(Result.of(2002));
                }
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public QBUser getCurrentUser() {
        try {
            // Blocks until the stored chat user loads; any exception is logged and turns into
            // null.
            return chatRepository.loadUser().blockingGet();
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }


    /**
     * Completion posts code 2003 once; an error is logged and also posts 2003.
     */
    public void syncWithServer() {
        try {
            // ignoreElements drops any emitted items, so only completion or an error reaches the
            // subscriber.
            disposables.add(
                    chatRepository.unsubscribeAll()
                            .ignoreElements()
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.mainThread())
                            .subscribe(this::postSessionExpired, this::onSessionError));

        } catch (Exception e) {
            Timber.e(e);
        }
    }


    /**
     * Reports to sessionState: loading, then whether a non-empty session token exists, or the
     * failure.
     */
    public void restoreSession() {
        try {
            disposables.add(
                    doctorRepository.loadSession()
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.mainThread())
                            .doOnSubscribe(this::postSessionStarted)
                            .subscribe(this::onSessionLoaded, this::postSessionError));

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Posts loading to adminPhone on subscribe, then the phone number or the failure.
     */
    public void fetchAdminPhone() {
        try {
            disposables.add(
                    doctorRepository.getAdminPhone()
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.mainThread())
                            .doOnSubscribe(this::onAdminPhoneRequested)
                            .subscribe(this::postAdminPhone, this::postAdminPhoneError));

        } catch (Exception e) {
            Timber.e(e);
        }
    }


}
