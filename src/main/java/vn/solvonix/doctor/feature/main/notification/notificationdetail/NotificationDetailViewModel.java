package vn.solvonix.doctor.feature.main.notification.notificationdetail;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import vn.solvonix.core.common.model.NotificationItem;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.doctor.api.DoctorRepository;

/**
 * Keeps the notification passed through the fragment arguments so that it outlives the fragment's
 * view.
 */
public class NotificationDetailViewModel extends ViewModel  {

    private final RxSchedulers schedulerProvider;

    private final DoctorRepository repository;

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private final MutableLiveData<Integer> loadingState = new MutableLiveData<>();

    private NotificationItem notification;

    public NotificationDetailViewModel(RxSchedulers schedulerProvider, DoctorRepository repository) {
        this.schedulerProvider = schedulerProvider;
        this.repository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes anything added to disposables when the view model is cleared.
        disposables.dispose();
    }

    /**
     * Null is accepted and makes showNotification do nothing.
     */
    void setNotification(NotificationItem noti) {
        notification = noti;
    }

    NotificationItem getNotification() {
        return notification;
    }

}
