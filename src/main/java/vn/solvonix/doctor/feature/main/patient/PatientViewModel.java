/*
 * Keeps the QuickBlox user the patient screen is about and reads the signed-in doctor from the
 * repository for the call push; the user lives as long as the view model, across configuration
 * changes.
 */
package vn.solvonix.doctor.feature.main.patient;

import android.arch.lifecycle.ViewModel;

import com.quickblox.users.model.QBUser;

import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.doctor.api.DoctorRepository;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;
import vn.solvonix.core.common.model.SignedInDoctor;

public class PatientViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final RxSchedulers schedulers;
    private final DoctorRepository doctorRepository;

    private QBUser currentUser;

    public PatientViewModel(RxSchedulers schedulers, DoctorRepository doctorRepository) {
        this.schedulers = schedulers;
        this.doctorRepository = doctorRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes any subscriptions added to the container once the view model is discarded.
        disposables.clear();
    }

    void setUser(QBUser user) {
        currentUser = user;
    }

    QBUser getUser() {
        return currentUser;
    }

    /**
     * The signed-in doctor as stored at sign-in; null, after logging, when it cannot be read.
     */
    SignedInDoctor getSignedInUser() {
        try {
            // blockingGet waits on the calling thread for the stored doctor; any exception it
            // throws is logged below.
            return doctorRepository.loadUser().blockingGet();
        } catch (Exception exception) {
            Timber.e(exception);
        }
        return null;
    }
}
