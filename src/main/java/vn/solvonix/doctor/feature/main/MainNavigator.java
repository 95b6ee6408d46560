package vn.solvonix.doctor.feature.main;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.quickblox.users.model.QBUser;

import vn.solvonix.core.common.base.FragmentNavigator;
import vn.solvonix.core.common.model.Clinic;
import vn.solvonix.core.common.model.NotificationItem;
import vn.solvonix.core.feature.call.CallActivity;
import vn.solvonix.core.feature.chat.ChatActivity;
import vn.solvonix.core.feature.image.ShowImageActivity;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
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
import vn.solvonix.doctor.feature.main.profile.ProfileUpdateListener;
import vn.solvonix.doctor.feature.main.profile.changepassword.ChangePasswordFragment;
import vn.solvonix.doctor.model.Contact;

/**
 * Navigation for the main screens, all hosted in R.id.layout_container of MainActivity. The root
 * screens (show*) replace the back stack; the other screens open on top of the current one.
 */
public class MainNavigator extends FragmentNavigator {

    /**
     * Told when the user asks to sign out; MainActivity does the work.
     */
    public interface SignOutListener {
        void onSignOut();
    }

    private SignOutListener signOutListener;

    /**
     * Package-private: only code in this package can create the navigator.
     */
    MainNavigator() {
    }

    @Override
    protected int getContainerId() {
        return R.id.layout_container;
    }

    public void setSignOutListener(SignOutListener signOutListener) {
        this.signOutListener = signOutListener;
    }

    //region Root screens
    void showHome() {
        replace(HomeFragment.newInstance());
    }

    void showMessages() {
        replace(MessageFragment.newInstance());
    }

    void showContacts() {
        replace(ContactFragment.newInstance());
    }

    void showCallHistory() {
        replace(CallHistoryFragment.newInstance());
    }

    void showNotifications() {
        replace(NotificationFragment.newInstance());
    }

    void showHistory() {
        replace(HistoryFragment.newInstance());
    }
    //endregion

    //region Home
    /**
     * The listener hears of the saved or deleted clinic before the editor closes.
     */
    public void openClinicEditor(Clinic clinic, EditClinicFragment.ClinicChangeListener listener) {
        EditClinicFragment fragment = EditClinicFragment.newInstance(clinic);
        fragment.setChangeListener(listener);
        // The listener is set before navigate(), so it is in place before the fragment can report
        // a change.
        navigate(fragment);
    }

    /**
     * Without a clinic the editor is in create mode.
     */
    public void openClinicCreator(EditClinicFragment.ClinicCreatedListener listener) {
        EditClinicFragment fragment = EditClinicFragment.newInstance(null);
        fragment.setCreatedListener(listener);
        navigate(fragment);
    }

    public void openServicePriceEditor(EditServicePriceFragment.OnPriceChangedListener listener) {
        EditServicePriceFragment fragment = EditServicePriceFragment.newInstance();
        fragment.setPriceListener(listener);
        navigate(fragment);
    }

    public void openStatistic() {
        navigate(StatisticFragment.newInstance());
    }
    //endregion

    //region Profile
    public void openProfileEditor(ProfileUpdateListener listener) {
        ProfileFragment fragment = ProfileFragment.newInstance();
        fragment.setListener(listener);
        navigate(fragment);
    }

    public void openChangePassword() {
        navigate(ChangePasswordFragment.newInstance());
    }

    public void signOut() {
        // Without a registered listener the sign-out request is silently dropped.
        if (signOutListener != null) {
            signOutListener.onSignOut();
        }
    }
    //endregion

    /**
     * Closes the current screen, or the activity when it is the root screen.
     */
    public void navigateBack(Activity activity) {
        exit(activity);
    }

    //region Contacts, history, notifications
    public void openContactDetail(Contact contact) {
        navigate(ContactDetailFragment.newInstance(contact));
    }

    public void openFile(int recordId) {
        // The id goes to MedicalRecordFragment unchanged; no lookup happens here.
        navigate(MedicalRecordFragment.newInstance(recordId));
    }

    /**
     * Opens a separate activity; the back stack of layout_container is not changed.
     */
    public void openImage(Activity activity, String url) {
        ShowImageActivity.start(activity, url);
    }

    public void openNotificationDetail(NotificationItem notification) {
        navigate(NotificationDetailFragment.newInstance(notification));
    }

    public void openUser(QBUser user) {
        navigate(PatientFragment.newInstance(user));
    }
    //endregion

    //region Chat and call
    /**
     * The chat opens as an activity whose result comes back to the fragment with requestCode.
     */
    public void openChat(Fragment fragment, int requestCode, int recipientId) {
        // ChatActivity takes recipientId before requestCode, the reverse of this method's order.
        ChatActivity.startForResult(fragment, recipientId, requestCode);
    }

    /**
     * The call opens as an activity whose result comes back to the fragment with requestCode.
     */
    public void openCall(Fragment fragment,
                         int callId,
                         String opponentName,
                         String callerName,
                         String callerAvatar,
                         int initialDuration,
                         int requestCode) {
        // Arguments pass through in the same order; requestCode is last in both.
        CallActivity.startCallForResult(fragment, callId, opponentName, callerName, callerAvatar,
                initialDuration, requestCode);
    }

    /**
     * Back from a chat the shared toolbar shows the current screen's title again.
     */
    public void onChatClosed() {
        Fragment fragment = getCurrentFragment();
        // Only fragments currently attached are asked to redo the toolbar; others are skipped.
        if (fragment instanceof ToolbarFragment && fragment.isAdded()) {
            ((ToolbarFragment) fragment).setupViews();
        }
    }
    //endregion
}
