/*
 * Builds each screen's view model from one shared set of dependencies, so an activity or fragment
 * can ask ViewModelProviders for a class and get an instance wired with the schedulers,
 * repositories and, for two classes, the app config. The constructor only stores the six
 * dependencies. create picks the branch for the requested class and calls that view model's
 * constructor. Most view models take the schedulers and the doctor repository, several also take
 * the chat repository, and the auth view model alone takes the application.
 */
package vn.solvonix.doctor.di2;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.core.feature.notification.NotificationViewModel;
import vn.solvonix.doctor.api.DoctorRepository;
import vn.solvonix.doctor.config.AppConfig;
import vn.solvonix.doctor.feature.auth.AuthViewModel;
import vn.solvonix.doctor.feature.main.MainViewModel;
import vn.solvonix.doctor.feature.main.callhistory.CallHistoryViewModel;
import vn.solvonix.doctor.feature.main.contact.ContactViewModel;
import vn.solvonix.doctor.feature.main.contact.contactdetail.ContactDetailViewModel;
import vn.solvonix.doctor.feature.main.contact.contactdetail.medicalrecord.MedicalRecordViewModel;
import vn.solvonix.doctor.feature.main.history.HistoryViewModel;
import vn.solvonix.doctor.feature.main.home.HomeViewModel;
import vn.solvonix.doctor.feature.main.home.editclinic.EditClinicViewModel;
import vn.solvonix.doctor.feature.main.home.editserviceprice.EditServicePriceViewModel;
import vn.solvonix.doctor.feature.main.home.statistic.StatisticViewModel;
import vn.solvonix.doctor.feature.main.message.MessageViewModel;
import vn.solvonix.doctor.feature.main.notification.notificationdetail.NotificationDetailViewModel;
import vn.solvonix.doctor.feature.main.patient.PatientViewModel;
import vn.solvonix.doctor.feature.main.profile.ProfileViewModel;
import vn.solvonix.doctor.feature.main.profile.changepassword.ChangePasswordViewModel;

/**
 * Holds the dependencies for as long as the factory lives and passes the same instances into every
 * view model it creates.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final Gson gson;
    private final RxSchedulers schedulers;
    private final ChatRepository chatRepository;
    private final DoctorRepository doctorRepository;
    private final AppConfig appConfig;

    /**
     * Package-private, so code outside this package gets instances through
     * ViewModelFactory_Factory; every argument is stored as given, with no null check.
     */
    ViewModelFactory(Application application,
                     Gson gson,
                     RxSchedulers schedulers,
                     ChatRepository chatRepository,
                     DoctorRepository doctorRepository,
                     AppConfig appConfig) {
        this.application = application;
        this.gson = gson;
        this.schedulers = schedulers;
        this.chatRepository = chatRepository;
        this.doctorRepository = doctorRepository;
        this.appConfig = appConfig;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(AuthViewModel.class)) {
            // The unchecked cast holds because the new object is an instance of the class that
            // matched, and modelClass is that class or one of its supertypes.
            return (T) new AuthViewModel(application, schedulers, doctorRepository, chatRepository);
        } else if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(schedulers, doctorRepository, chatRepository);
        } else if (modelClass.isAssignableFrom(HistoryViewModel.class)) {
            return (T) new HistoryViewModel(schedulers, chatRepository);
        } else if (modelClass.isAssignableFrom(PatientViewModel.class)) {
            return (T) new PatientViewModel(schedulers, doctorRepository);
        } else if (modelClass.isAssignableFrom(ProfileViewModel.class)) {
            return (T) new ProfileViewModel(schedulers, doctorRepository, chatRepository);
        } else if (modelClass.isAssignableFrom(EditClinicViewModel.class)) {
            return (T) new EditClinicViewModel(schedulers, doctorRepository);
        } else if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            return (T) new HomeViewModel(schedulers, doctorRepository, chatRepository);
        } else if (modelClass.isAssignableFrom(EditServicePriceViewModel.class)) {
            return (T) new EditServicePriceViewModel(schedulers, doctorRepository);
        } else if (modelClass.isAssignableFrom(MessageViewModel.class)) {
            return (T) new MessageViewModel(schedulers, doctorRepository, chatRepository);
        } else if (modelClass.isAssignableFrom(CallHistoryViewModel.class)) {
            // CallHistoryViewModel and ContactDetailViewModel are the only ones that also receive
            // the AppConfig.
            return (T) new CallHistoryViewModel(schedulers, doctorRepository, chatRepository, appConfig);
        } else if (modelClass.isAssignableFrom(ContactViewModel.class)) {
            return (T) new ContactViewModel(schedulers, doctorRepository);
        } else if (modelClass.isAssignableFrom(ContactDetailViewModel.class)) {
            return (T) new ContactDetailViewModel(schedulers, doctorRepository, chatRepository, appConfig);
        } else if (modelClass.isAssignableFrom(NotificationViewModel.class)) {
            return (T) new NotificationViewModel(schedulers, doctorRepository);
        } else if (modelClass.isAssignableFrom(NotificationDetailViewModel.class)) {
            return (T) new NotificationDetailViewModel(schedulers, doctorRepository);
        } else if (modelClass.isAssignableFrom(StatisticViewModel.class)) {
            return (T) new StatisticViewModel(schedulers, doctorRepository);
        } else if (modelClass.isAssignableFrom(ChangePasswordViewModel.class)) {
            return (T) new ChangePasswordViewModel(schedulers, doctorRepository);
        } else if (modelClass.isAssignableFrom(MedicalRecordViewModel.class)) {
            return (T) new MedicalRecordViewModel(schedulers, doctorRepository);
        }
        // Reached only when no branch matched, for example for a view model class that is not in
        // this chain; ViewModelProvider.get then fails with this exception.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
