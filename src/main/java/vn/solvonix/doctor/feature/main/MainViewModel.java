package vn.solvonix.doctor.feature.main;

import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.doctor.api.DoctorRepository;

/**
 * State of the main screen host: signing out clears the stored user and session, then logs out of
 * chat, and reports loading, then completed or failure.
 */
public class MainViewModel extends ViewModel {

    private final RxSchedulers schedulers;
    private final DoctorRepository doctorRepository;
    private final ChatRepository chatRepository;

    private final ResourceLiveData<Void> signOutResult = new ResourceLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MainViewModel(RxSchedulers schedulers,
                         DoctorRepository doctorRepository,
                         ChatRepository chatRepository) {
        this.schedulers = schedulers;
        this.doctorRepository = doctorRepository;
        this.chatRepository = chatRepository;
    }

    /**
     * Takes the Disposable only to match doOnSubscribe; disposal is handled through disposables.
     */
    private void onSignOutStarted(Disposable disposable) {
        signOutResult.setValue(Resource.loading());
    }

    private void onSignedOut() {
        signOutResult.setValue(Resource.completed());
    }

    private void onSignOutError(Throwable throwable) {
        signOutResult.setValue(Resource.failure(throwable));
    }

    /**
     * The stored user goes first; a failing chat logout is only logged, since the app is signed
     * out once its own data is gone.
     */
    void signOut() {
        // If clearUser fails, andThen never subscribes to the chat logout and the failure reaches
        // onSignOutError. observeOn sends the result callbacks to the main thread, while loading
        // is set on the thread calling signOut.
        disposables.add(doctorRepository.clearUser()
                .andThen(chatRepository.logout()
                        .doOnError(Timber::e)
                        .onErrorComplete())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe(this::onSignOutStarted)
                .subscribe(this::onSignedOut, this::onSignOutError));
    }

    ResourceLiveData<Void> getSignOutResult() {
        return signOutResult;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops a sign-out still running, so no result is set after the ViewModel is cleared.
        disposables.dispose();
    }
}
