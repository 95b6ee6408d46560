/*
 * Shows one notification's title, content and sent time, taken from the fragment arguments.
 * newInstance stores the item as a Parcelable under a fixed key, loadArguments reads it back into
 * NotificationDetailViewModel, and showNotification fills the text views from the view model.
 * onViewCreated must create the view model before loadArguments and showNotification use it.
 */
package vn.solvonix.doctor.feature.main.notification.notificationdetail;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import vn.solvonix.core.common.model.NotificationItem;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public class NotificationDetailFragment extends ToolbarFragment {

    MainNavigator navigator;

    ViewModelFactory viewModelFactory;

    private NotificationDetailViewModel viewModel;

    @BindView(R.id.text_title)
    TextView titleText;

    @BindView(R.id.text_summary)
    TextView summaryText;

    @BindView(R.id.text_date_time)
    TextView dateTimeText;

    public static NotificationDetailFragment newInstance(NotificationItem notification) {
        final NotificationDetailFragment fragment = new NotificationDetailFragment();
        Bundle args = new Bundle();
        // loadArguments reads the item back with this same key, so the two strings must stay
        // equal.
        args.putParcelable("vn.solvonix.doctor.notification", notification);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getInjector().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        setupListeners();
        loadArguments();
        showNotification();
    }

    /**
     * Does nothing when there is no notification. The summary and date fields show the content and
     * sentAt values.
     */
    private void showNotification() {
        final NotificationItem notification = viewModel.getNotification();
        if (notification == null) {
            return;
        }
        titleText.setText(notification.getTitle());
        summaryText.setText(notification.getContent());
        dateTimeText.setText(notification.getSentAt());
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NotificationDetailViewModel.class);
    }

    private void setupListeners() {

    }

    private void loadArguments() {
        // Without arguments, the view model's notification is left as it was.
        if (getArguments() == null) {
            return;
        }
        final NotificationItem notification = getArguments().getParcelable("vn.solvonix.doctor.notification");
        // If the key is missing, getParcelable returns null, which showNotification treats as
        // nothing to show.
        viewModel.setNotification(notification);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification_detail;
    }

    @Override
    public void setupViews() {
        setToolbarTitle(true, getString(R.string.title_notification));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the toolbar title, with its back-enabled first argument, on every resume.
        setupViews();
    }

}
