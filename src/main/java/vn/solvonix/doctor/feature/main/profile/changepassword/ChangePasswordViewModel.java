/*
 * Validates the three password inputs and, if they pass, sends the old and new passwords to
 * DoctorRepository.changePassword, reporting progress through two LiveData streams. Validation
 * failures go to messageId as string resource ids. The request's lifecycle goes to result as
 * loading, success with the server's Boolean, or failure. Subscriptions collect in a
 * CompositeDisposable disposed in onCleared, so a request still running at that point posts
 * nothing further.
 */
package vn.solvonix.doctor.feature.main.profile.changepassword;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.api.DoctorRepository;
import timber.log.Timber;

public class ChangePasswordViewModel extends ViewModel {
    private final RxSchedulers schedulers;
    private final DoctorRepository repository;

    private final ResourceLiveData<Boolean> result = new ResourceLiveData<>();
    private final MutableLiveData<Integer> messageId = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ChangePasswordViewModel(RxSchedulers schedulers, DoctorRepository repository) {
        this.schedulers = schedulers;
        this.repository = repository;
    }

    private void onSubscribe(Disposable disposable) {
        result.postValue(Resource.loading());
    }

    private void onSuccess(Boolean success) {
        result.postValue(Resource.success(success));
    }

    private void onError(Throwable error) {
        result.postValue(Resource.failure(error));
    }

    /**
     * Returns true when input is rejected and false when every check passes. Checks run in a fixed
     * order and only the first failure posts its message. Example: new "abc" with confirm "xyz"
     * reports the eight-character minimum, not the mismatch, because the length check comes first.
     */
    private boolean validateInputs(String oldPassword, String newPassword, String confirmPassword) {
        if (oldPassword.isEmpty()) {
            messageId.postValue(R.string.msg_old_password_empty);
            return true;
        }

        if (newPassword.isEmpty()) {
            messageId.postValue(R.string.msg_new_password_empty);
            return true;
        }

        if (confirmPassword.isEmpty()) {
            messageId.postValue(R.string.msg_confirm_new_password_empty);
            return true;
        }

        // The length counts chars, so exactly 8 passes; only the new password is measured, and the
        // old one has no length rule.
        if (newPassword.length() < 8) {
            messageId.postValue(R.string.msg_password_at_least_character);
            return true;
        }

        if (!confirmPassword.equals(newPassword)) {
            messageId.postValue(R.string.msg_confirm_password_not_match);
            return true;
        }
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here cancels a pending repository call once the owning fragment is finished
        // for good.
        disposables.dispose();
    }

    void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        try {
            // Rejected input returns before any request is built, so nothing is posted to result
            // and the loading state never appears.
            if (validateInputs(oldPassword, newPassword, confirmPassword)) return;

            // The request runs on the io scheduler and its callbacks on the main thread;
            // doOnSubscribe posts LOADING as soon as the chain is subscribed, before any answer
            // arrives.
            disposables.add(repository.changePassword(oldPassword, newPassword)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        onSubscribe(disposable);
                    })
                    .subscribe(success -> onSuccess(success), error -> onError(error))
            );
        } catch (Exception exception) {
            // Exceptions thrown while validating or building the chain, such as a null argument
            // reaching isEmpty, are logged and post to neither stream.
            Timber.e(exception);
        }
    }

    ResourceLiveData<Boolean> getResult() {
        return result;
    }

    MutableLiveData<Integer> getMessageId() {
        return messageId;
    }
}
