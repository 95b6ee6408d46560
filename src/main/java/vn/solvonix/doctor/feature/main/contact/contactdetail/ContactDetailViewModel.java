package vn.solvonix.doctor.feature.main.contact.contactdetail;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;
import android.text.TextUtils;

import b.b.d.e_2;

import com.quickblox.core.b.k;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBEventType;
import com.quickblox.messages.model.QBNotificationType;

import java.util.List;

import vn.solvonix.core.common.model.Detail;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.doctor.api.DoctorRepository;
import vn.solvonix.doctor.config.AppConfig;
import vn.solvonix.doctor.model.Record;
import vn.solvonix.doctor.model.Summary;

/**
 * Holds the contact and exposes chat, call and history results as resource live data; all
 * subscriptions go into one container cleared in onCleared.
 */
public class ContactDetailViewModel extends ViewModel {
    private final RxSchedulers schedulers;
    private final DoctorRepository contactRepository;
    private final ChatRepository chatRepository;
    private final AppConfig appConfig;

    private Record contact;
    private final ResourceLiveData<Integer> callResult = new ResourceLiveData<>();
    private final m<Integer> callId = new m<>();
    private final ResourceLiveData<Boolean> chatResult = new ResourceLiveData<>();
    private final ResourceLiveData<List<Summary>> historyResult = new ResourceLiveData<>();
    private final b.b.b.a_2 disposables = new b.b.b.a_2();

    public ContactDetailViewModel(
        RxSchedulers schedulers,
        DoctorRepository contactRepository,
        ChatRepository chatRepository,
        AppConfig appConfig
    ) {
        this.schedulers = schedulers;
        this.contactRepository = contactRepository;
        this.chatRepository = chatRepository;
        this.appConfig = appConfig;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Disposes pending requests so no results are posted after the view model is gone.
        disposables.a();
    }

    void setContact(Record contact) {
        this.contact = contact;
    }

    void loadHistory() {
        // Called before setContact, contact is null and the NullPointerException is only logged;
        // no result is posted, so the view keeps its current state.
        try {
            disposables.a(contactRepository
                .getReviews(contact.getCode())
                .b(schedulers.mainThread())
                .a(schedulers.io())
                .a((e_2<b.b.b.b_2>) this::postHistoryLoading)
                .a(this::postHistorySuccess, this::postHistoryError)
            );
        } catch (Exception exception) {
            f.a.a_2.b(exception);
        }
    }

    void callPatient() {
        try {
            disposables.a(contactRepository
                .countItems(contact.getCode())
                .b(schedulers.mainThread())
                .a(schedulers.io())
                .a((e_2<b.b.b.b_2>) this::postCallLoading)
                .a(this::postCallSuccess, this::postCallError)
            );
        } catch (Exception exception) {
            f.a.a_2.b(exception);
        }
    }

    /**
     * Blocks the calling thread until the repository returns; on any failure it logs and returns
     * null, which callers must handle.
     */
    Detail getCurrentUser() {
        try {
            return contactRepository.loadCategories().a();
        } catch (Exception exception) {
            f.a.a_2.b(exception);
        }
        return null;
    }

    void sendPush(String message) {
        try {
            // An empty or null message sends nothing.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            QBEvent qbEvent = new QBEvent();
            qbEvent.setType(QBEventType.ONE_SHOT);
            qbEvent.setNotificationType(QBNotificationType.PUSH);
            // Debug builds push to the development environment, others to production.
            QBEnvironment env = appConfig.isDebug() ? QBEnvironment.DEVELOPMENT : QBEnvironment.PRODUCTION;
            qbEvent.setEnvironment(env);
            qbEvent.setMessage(message);
            k<Integer> qbRecipientIds = new k<>();
            qbRecipientIds.add(getContactId());
            qbEvent.setUserIds(qbRecipientIds);

            f.a.a_2.b("Push message: \"%s\" to user: %d", message, getContactId());

            disposables.a(chatRepository.sendEvent(qbEvent)
                .b(schedulers.mainThread())
                .a(schedulers.io())
                .a(ContactDetailViewModel::onPushSent, f.a.a_2::b));
        } catch (Exception exception) {
            f.a.a_2.b(exception);
        }
    }

    Record getContact() {
        return contact;
    }

    ResourceLiveData<Integer> getCallResult() {
        return callResult;
    }

    ResourceLiveData<Boolean> getChatResult() {
        return chatResult;
    }

    ResourceLiveData<List<Summary>> getHistoryResult() {
        return historyResult;
    }

    /**
     * Returns 0 when no contact is set, so callers never get a null id.
     */
    int getContactId() {
        return contact == null ? 0 : contact.getVersion();
    }

    String getContactName() {
        return contact == null ? "" : contact.getTitle();
    }

    private void postCallLoading(b.b.b.b_2 disposable) {
        callResult.b(Resource.loading());
    }

    private void postCallSuccess(Integer contact) {
        callResult.b(Resource.success(contact));
    }

    private void postCallError(Throwable error) {
        callResult.b(Resource.failure(error));
    }

    private static void onPushSent(QBEvent event) {
    }

    private void postHistoryLoading(b.b.b.b_2 disposable) {
        historyResult.b(Resource.loading());
    }

    private void postHistorySuccess(List<Summary> summaries) {
        historyResult.b(Resource.success(summaries));
    }

    private void postHistoryError(Throwable error) {
        historyResult.b(Resource.failure(error));
    }
}
