/*
 * Declares the field-injection entry points for the doctor app's own screens, on top of the core
 * component interface it extends, which supplies the call, chat and push-service injections and
 * the config accessors. Each method takes an activity or fragment that already exists and fills
 * its fields in place; DaggerAppComponent implements every one by handing the instance to a
 * per-class injector.
 */
package vn.solvonix.doctor.di;

import vn.solvonix.doctor.feature.auth.AuthActivity;
import vn.solvonix.doctor.feature.auth.forgotpassword.ForgotPasswordFragment;
import vn.solvonix.doctor.feature.auth.signin.SignInFragment;
import vn.solvonix.doctor.feature.auth.termsandconditions.TermsAndConditionsFragment;
import vn.solvonix.doctor.feature.main.MainActivity;
import vn.solvonix.doctor.feature.main.callhistory.CallHistoryFragment;
import vn.solvonix.doctor.feature.main.contact.ContactFragment;
import vn.solvonix.doctor.feature.main.contact.contactdetail.ContactDetailFragment;
import vn.solvonix.doctor.feature.main.contact.contactdetail.medicalrecord.MedicalRecordFragment;
import vn.solvonix.doctor.feature.main.history.HistoryFragment;
import vn.solvonix.doctor.feature.main.home.HomeFragment;
import vn.solvonix.doctor.feature.main.home.editclinic.EditClinicFragment;
import vn.solvonix.doctor.feature.main.home.editserviceprice.EditServicePriceFragment;
import vn.solvonix.doctor.feature.main.home.statistic.StatisticFragment;
import vn.solvonix.doctor.feature.main.message.MessageFragment;
import vn.solvonix.doctor.feature.main.notification.NotificationFragment;
import vn.solvonix.doctor.feature.main.notification.notificationdetail.NotificationDetailFragment;
import vn.solvonix.doctor.feature.main.patient.PatientFragment;
import vn.solvonix.doctor.feature.main.profile.ProfileFragment;
import vn.solvonix.doctor.feature.main.profile.changepassword.ChangePasswordFragment;

/**
 * Callers need this doctor type rather than the core parent to reach the auth and main screen
 * methods; it adds no accessors of its own, only inject overloads chosen by the static type of the
 * argument.
 */
public interface AppComponent extends vn.solvonix.core.di.component.AppComponent {

  /**
   * Auth screens get the shared auth navigator and the doctor view model factory; the main screens
   * below get the main navigator instead.
   */
  void inject(AuthActivity activity);

  void inject(ForgotPasswordFragment fragment);

  void inject(SignInFragment fragment);

  void inject(TermsAndConditionsFragment fragment);

  void inject(MainActivity activity);

  void inject(CallHistoryFragment fragment);

  void inject(ContactFragment fragment);

  void inject(ContactDetailFragment fragment);

  void inject(MedicalRecordFragment fragment);

  void inject(HistoryFragment fragment);

  void inject(HomeFragment fragment);

  void inject(EditClinicFragment fragment);

  void inject(EditServicePriceFragment fragment);

  void inject(StatisticFragment fragment);

  void inject(MessageFragment fragment);

  void inject(NotificationFragment fragment);

  void inject(NotificationDetailFragment fragment);

  void inject(PatientFragment fragment);

  void inject(ProfileFragment fragment);

  void inject(ChangePasswordFragment fragment);

}
