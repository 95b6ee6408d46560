/*
 * Holds chat-dialog state for the message screen and exposes it as observable resources.
 * loadDialog and loadDialogs subscribe to ChatRepository streams on the io scheduler, handle
 * results on the main thread, and post loading, success or failure into selectedDialogSubject or
 * dialogsSubject. Each subscription goes into one CompositeDisposable, which onCleared disposes.
 * handleMessage reacts to an incoming chat message: it updates a cached dialog in place, or falls
 * back to loadDialog when the dialog is not cached. Exceptions thrown synchronously in these three
 * methods are logged with Timber rather than propagated.
 */
package vn.solvonix.doctor.feature.main.message;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.doctor.api.DoctorRepository;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class MessageViewModel extends ViewModel  {

    private final ChatRepository chatRepository;

    private final RxSchedulers schedulers;

    private final DoctorRepository doctorRepository;

    /**
     * Resource holding the dialog list; within this class only the loadDialogs chain posts to it.
     */
    private final ResourceLiveData<ArrayList<QBChatDialog>> dialogsSubject = new ResourceLiveData<>();

    private final ResourceLiveData<ArrayList<QBChatDialog>> searchResultsSubject = new ResourceLiveData<>();

    /**
     * Resource for one dialog, posted by the loadDialog chain and by the cached branch of
     * handleMessage.
     */
    private final ResourceLiveData<QBChatDialog> selectedDialogSubject = new ResourceLiveData<>();

    private final ResourceLiveData<Boolean> chatPermissionSubject = new ResourceLiveData<>();

    /**
     * Collects the subscriptions started here so that onCleared can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final MutableLiveData<Integer> loadingState = new MutableLiveData<>();

    private int recipientId;

    public MessageViewModel(RxSchedulers schedulers, DoctorRepository doctorRepository, ChatRepository chatRepository) {
        this.schedulers = schedulers;
        this.doctorRepository = doctorRepository;
        this.chatRepository = chatRepository;
    }

    /**
     * Runs when the fetch subscribes, so observers see loading before any success or failure
     * arrives.
     */
    private void postEmptyDialog(Disposable disposable) {
        selectedDialogSubject.postValue(Resource.loading());
    }

    private void postDialog(QBChatDialog chatDialog) {
        selectedDialogSubject.postValue(Resource.success(chatDialog));
    }

    private void postDialogError(Throwable e) {
        selectedDialogSubject.postValue(Resource.failure(e));
    }

    private void postDialogs(ArrayList<QBChatDialog> qbChatDialogs) {
        dialogsSubject.postValue(Resource.success(qbChatDialogs));
    }

    /**
     * A reload posts no loading state, so the list already on screen stays in place until the new
     * result or error replaces it.
     */
    private void postDialogsLoading(boolean isReload, Disposable disposable) {
        if (isReload) {
            return;
        }
        dialogsSubject.postValue(Resource.loading());
    }

    private void postDialogsError(Throwable e) {
        dialogsSubject.postValue(Resource.failure(e));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels pending fetches so that none of them posts into the subjects after the view
        // model is cleared.
        disposables.dispose();
    }

    void setRecipientId(int recipientId) {
        this.recipientId = recipientId;
    }

    void loadDialog(String dialogId) {
        try {
            // An empty id starts no fetch and leaves the selected dialog as it was; a null id
            // throws on this call and is logged by the catch below.
            if (dialogId.isEmpty()) {
                return;
            }
            // The fetch runs on the io scheduler and its result is handled on the main thread;
            // success replaces the selected dialog, and an error becomes a failure resource.
            disposables.add(chatRepository.fetchDialog(dialogId)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        postEmptyDialog(disposable);
                    })
                    .subscribe(qbDialog -> {
                        postDialog(qbDialog);
                    }, e -> postDialogError(e)));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void handleMessage(String dialogId, QBChatMessage message) {
        try {
            // A message with no body, or one that is not markable, changes nothing.
            if (message.getBody() == null || !message.isMarkable()) {
                return;

            }
            // A cached dialog is updated synchronously and posted as success at once; otherwise
            // the whole dialog is fetched, which first posts loading.
            if (chatRepository.isDialogCached(dialogId)) {
                final QBChatDialog chatDialog = chatRepository.updateLastMessage(dialogId, message);
                selectedDialogSubject.postValue(Resource.success(chatDialog));
            } else {
                loadDialog(dialogId);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void loadDialogs(boolean isReload, boolean isFetchNew) {
        try {
            // isFetchNew goes straight to the repository, while isReload only decides whether
            // loading is posted on subscribe.
            disposables.add(chatRepository.fetchDialogs(100, 0, isFetchNew)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(disposable -> postDialogsLoading(isReload, disposable))
                    .subscribe(
                            qbChatDialogs -> postDialogs(qbChatDialogs),
                            e -> postDialogsError(e)
                    ));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    ResourceLiveData<ArrayList<QBChatDialog>> getDialogs() {
        return dialogsSubject;
    }

    ResourceLiveData<QBChatDialog> getSelectedDialog() {
        return selectedDialogSubject;
    }

    ResourceLiveData<ArrayList<QBChatDialog>> getSearchResults() {
        return searchResultsSubject;
    }

    ResourceLiveData<Boolean> getChatPermission() {
        return chatPermissionSubject;
    }

    /**
     * Reads the repository cache directly, without starting a fetch or posting to any subject.
     */
    ArrayList<QBChatDialog> getCachedDialogs() {
        return chatRepository.getCachedDialogs();
    }

    QBUser getCurrentUser() {
        // blockingGet holds the calling thread until loadUser emits, and throws if loadUser fails.
        return chatRepository.loadUser().blockingGet();
    }

    int getRecipientId() {
        return recipientId;
    }

}
