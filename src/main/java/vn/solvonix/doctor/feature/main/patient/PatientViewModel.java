package vn.solvonix.doctor.feature.main.patient;

import android.arch.lifecycle.ViewModel;

import com.quickblox.users.model.QBUser;

import vn.solvonix.core.common.util.SchedulerProvider;
import vn.solvonix.doctor.api.DoctorRepository;

/**
 * Holds the user shown by PatientFragment so it survives configuration changes.
 */
public class PatientViewModel extends ViewModel {
    private final b.b.b.a_2 disposables = new b.b.b.a_2();

    private final SchedulerProvider repository;
    private final DoctorRepository sessionStore;

    private QBUser currentUser;

    public PatientViewModel(SchedulerProvider repository, DoctorRepository sessionStore) {
        this.repository = repository;
        this.sessionStore = sessionStore;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases the held subscriptions when the view model is destroyed.
        disposables.c();
    }

    /**
     * Accepts null; callers that read getUser() afterwards do not check for it.
     */
    void setUser(QBUser user) {
        currentUser = user;
    }

    QBUser getUser() {
        return currentUser;
    }
}
