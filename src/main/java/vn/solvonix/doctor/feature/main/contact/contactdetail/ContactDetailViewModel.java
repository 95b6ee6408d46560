/*
 * Holds the selected contact and runs the repository requests behind the contact detail screen.
 * Results are published as loading, success or failure resources on LiveData that the fragment
 * observes. Each Rx chain subscribes on the io scheduler and delivers on the main thread, and it
 * is added to one CompositeDisposable that onCleared disposes. The view model also loads the
 * signed-in user synchronously for the call flow and sends a one-shot QuickBlox push to the
 * contact's QuickBlox id.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;


import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBEventType;
import com.quickblox.messages.model.QBNotificationType;

import java.util.List;

import vn.solvonix.core.common.model.SignedInDoctor;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.doctor.api.DoctorRepository;
import vn.solvonix.doctor.config.AppConfig;
import vn.solvonix.doctor.model.Contact;
import vn.solvonix.doctor.model.ContactHistoryItem;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class ContactDetailViewModel extends ViewModel {
    private final RxSchedulers schedulers;
    private final DoctorRepository doctorRepository;
    private final ChatRepository chatRepository;
    private final AppConfig appConfig;

    /**
     * Null until setContact is called; the getters below fall back to 0 and "" for it.
     */
    private Contact contact;
    private final ResourceLiveData<Integer> callResult = new ResourceLiveData<>();
    private final MutableLiveData<Integer> callId = new MutableLiveData<>();
    private final ResourceLiveData<Boolean> chatResult = new ResourceLiveData<>();
    private final ResourceLiveData<List<ContactHistoryItem>> historyResult = new ResourceLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ContactDetailViewModel(
        RxSchedulers schedulers,
        DoctorRepository doctorRepository,
        ChatRepository chatRepository,
        AppConfig appConfig
    ) {
        this.schedulers = schedulers;
        this.doctorRepository = doctorRepository;
        this.chatRepository = chatRepository;
        this.appConfig = appConfig;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Disposing cancels any request still in flight, so no result is posted after the screen's
        // view model is gone.
        disposables.dispose();
    }

    void setContact(Contact contact) {
        this.contact = contact;
    }

    void loadHistory() {
        // With no contact, contact.getId() throws while the chain is being built. The exception is
        // only logged and no resource is posted, so the screen shows no loading state.
        try {
            // doOnSubscribe posts LOADING before the request runs, so the observer sees LOADING
            // and then SUCCESS or ERROR.
            disposables.add(doctorRepository
                .getContactDetail(contact.getId())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe(this::postHistoryLoading)
                .subscribe(this::postHistorySuccess, this::postHistoryError)
            );
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    void callPatient() {
        try {
            // The value on success is the call id that the fragment passes to the call screen.
            disposables.add(doctorRepository
                .createCallHistory(contact.getId())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe(this::postCallLoading)
                .subscribe(this::postCallSuccess, this::postCallError)
            );
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    SignedInDoctor getCurrentUser() {
        try {
            // blockingGet holds the calling thread until the user is loaded; startCall calls this
            // on the main thread. Any failure is logged and turns into null.
            return doctorRepository.loadUser().blockingGet();
        } catch (Exception exception) {
            Timber.e(exception);
        }
        return null;
    }

    void sendPush(String message) {
        try {
            // A null or empty message sends nothing.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            QBEvent qbEvent = new QBEvent();
            qbEvent.setType(QBEventType.ONE_SHOT);
            qbEvent.setNotificationType(QBNotificationType.PUSH);
            // Debug builds address the development push environment and all others production.
            QBEnvironment env = appConfig.isDebug() ? QBEnvironment.DEVELOPMENT : QBEnvironment.PRODUCTION;
            qbEvent.setEnvironment(env);
            qbEvent.setMessage(message);
            StringifyArrayList<Integer> qbRecipientIds = new StringifyArrayList<>();
            // The only recipient is the contact's QuickBlox id, which is 0 when no contact is set.
            qbRecipientIds.add(getContactQuickId());
            qbEvent.setUserIds(qbRecipientIds);

            Timber.d("Push message: \"%s\" to user: %d", message, getContactQuickId());

            disposables.add(chatRepository.sendEvent(qbEvent)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(ContactDetailViewModel::onPushSent, Timber::e));
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    Contact getContact() {
        return contact;
    }

    ResourceLiveData<Integer> getCallResult() {
        return callResult;
    }

    ResourceLiveData<Boolean> getChatResult() {
        return chatResult;
    }

    ResourceLiveData<List<ContactHistoryItem>> getHistoryResult() {
        return historyResult;
    }

    int getContactQuickId() {
        return contact == null ? 0 : contact.getQuickId();
    }

    String getContactName() {
        return contact == null ? "" : contact.getName();
    }

    private void postCallLoading(Disposable disposable) {
        // postValue hands the value to the main thread. If LOADING and the result are posted
        // before the main thread runs, only the later value is delivered.
        callResult.postValue(Resource.loading());
    }

    private void postCallSuccess(Integer callId) {
        callResult.postValue(Resource.success(callId));
    }

    private void postCallError(Throwable error) {
        callResult.postValue(Resource.failure(error));
    }

    /**
     * Nothing is done with a successful push.
     */
    private static void onPushSent(QBEvent event) {
    }

    private void postHistoryLoading(Disposable disposable) {
        historyResult.postValue(Resource.loading());
    }

    private void postHistorySuccess(List<ContactHistoryItem> historyItems) {
        historyResult.postValue(Resource.success(historyItems));
    }

    private void postHistoryError(Throwable error) {
        historyResult.postValue(Resource.failure(error));
    }
}
