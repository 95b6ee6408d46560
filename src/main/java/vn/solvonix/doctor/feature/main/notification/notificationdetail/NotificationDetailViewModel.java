/*
 * Holds the notification shown on the detail screen, with the lifetime of the view model rather
 * than the view. The fragment sets it from its arguments and then reads it back to fill the text
 * views; onCleared disposes the composite.
 */
package vn.solvonix.doctor.feature.main.notification.notificationdetail;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import vn.solvonix.core.common.model.NotificationItem;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.doctor.api.DoctorRepository;
import io.reactivex.disposables.CompositeDisposable;

public class NotificationDetailViewModel extends ViewModel  {

    private final RxSchedulers schedulers;

    private final DoctorRepository repository;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final MutableLiveData<Integer> loadingState = new MutableLiveData<>();

    /**
     * Null until setNotification runs, and set to null when the arguments lack the item.
     */
    private NotificationItem notification;

    public NotificationDetailViewModel(RxSchedulers schedulers, DoctorRepository repository) {
        this.schedulers = schedulers;
        this.repository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    void setNotification(NotificationItem notification) {
        this.notification = notification;
    }

    NotificationItem getNotification() {
        return notification;
    }

}
