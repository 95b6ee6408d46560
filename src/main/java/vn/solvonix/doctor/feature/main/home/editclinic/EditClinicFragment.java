/*
 * Edits an existing clinic or creates one, together with the hour slots it offers on each date. A
 * clinic from newInstance's arguments fills the fields and shows the delete button; without one
 * the screen works in create mode. Checked slots are handed to the view model for its current date
 * before the calendar selection moves or the clinic is saved, then redrawn for the new date.
 * Create, update and delete results arrive on LiveData handlers that toggle a touch-blocking
 * overlay, notify an optional listener and navigate back on success. onViewCreated sets up the
 * view model and the slot adapter before anything reads them.
 */
package vn.solvonix.doctor.feature.main.home.editclinic;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import vn.solvonix.core.common.model.Choice;
import vn.solvonix.core.common.model.Clinic;
import vn.solvonix.core.common.model.DaySchedule;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.util.AlertDialogBuilder;
import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.common.view.RobotoCalendarView;
import vn.solvonix.core.common.view.SpacingItemDecoration;
import vn.solvonix.core.feature.time.TimeAdapter;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public class EditClinicFragment extends ToolbarFragment {

    /**
     * Filled by the injector in onAttach; both must be set before onViewCreated and the success
     * handlers use them.
     */
    ViewModelFactory viewModelFactory;
    MainNavigator navigator;

    @BindView(R.id.edit_name)
    EditText nameEdit;
    @BindView(R.id.edit_address)
    EditText addressEdit;
    @BindView(R.id.edit_price)
    EditText priceEdit;
    @BindView(R.id.button_delete)
    Button deleteButton;
    @BindView(R.id.layout_loading)
    View loadingView;
    @BindView(R.id.calendar_plan)
    RobotoCalendarView planCalendar;
    @BindView(R.id.recycler_time)
    RecyclerView timeRecycler;

    private ClinicChangeListener changeListener;
    private ClinicCreatedListener createdListener;
    private EditClinicViewModel viewModel;
    private TimeAdapter timeSlotAdapter;
    /**
     * Every callback first saves the checked slots, so they are stored under the view model's date
     * before that date changes.
     */
    private RobotoCalendarView.CalendarListener calendarListener = new RobotoCalendarView.CalendarListener() {

        @Override
        public void onLeftButtonClick() {
            syncSelectedSlots();
            EditClinicFragment.this.onMonthChanged();
        }

        // setSelectedDate comes last: the redraw steps read the new day from the calendar, while
        // syncSelectedSlots has already saved the slots under the date the view model still held.
        @Override
        public void onDateSelected(Date selectedDate) {
            syncSelectedSlots();
            markBookedDates();
            refreshTimeSlots();
            viewModel.setSelectedDate(selectedDate);
        }

        @Override
        public void onRightButtonClick() {
            syncSelectedSlots();
            EditClinicFragment.this.onMonthChanged();
        }

        // Runs the same steps as a selection, passing the date that was unselected.
        @Override
        public void onDateUnselected(Date date) {
            syncSelectedSlots();
            markBookedDates();
            refreshTimeSlots();
            viewModel.setSelectedDate(date);
        }
    };

    /**
     * Hour slots keyed by starting hour; the LinkedHashMap keeps insertion order, so the grid
     * lists them from morning to evening.
     */
    LinkedHashMap<Integer, Choice> timeSlots = new LinkedHashMap<>();

    public static EditClinicFragment newInstance(Clinic clinic) {
        EditClinicFragment fragment = new EditClinicFragment();
        Bundle bundle = new Bundle();
        // readClinicArgument reads the clinic back under this same key.
        bundle.putParcelable("vn.solvonix.doctor.clinic", clinic);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        viewModel.deleteClinic();
    }

    private void onMessage(Integer messageId) {
        showMessage(messageId);
    }

    private void handleCreateResult(Resource<Clinic> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                showLoading();
                break;

            case SUCCESS:
                hideLoading();
                showToastRes(R.string.msg_create_clinic_success);
                // The clinic carried in the result goes to the created listener, if one is set,
                // before the fragment navigates back.
                notifyCreated(resource.data);

                navigator.navigateBack(getActivity());
                break;

            case ERROR:
                hideLoading();
                showError(resource.error);
                break;

            default:
                break;
        }
    }

    /**
     * No arguments are set, so readClinicArgument leaves the view model without a clinic and
     * fillClinicFields leaves the delete button as the layout defines it.
     */
    public static EditClinicFragment newCreateInstance() {
        return new EditClinicFragment();
    }

    private void setupViewModel() {
        // Scoped to this fragment, so the same view model and the clinic it holds survive a
        // configuration change.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(EditClinicViewModel.class);
    }

    private void observeViewModel() {
        viewModel.getScheduleResult()
                .observe(this, this::handleScheduleResult);
        viewModel.getCreateResult()
                .observe(this, this::handleCreateResult);
        viewModel.getUpdateResult()
                .observe(this, this::handleUpdateResult);
        viewModel.getDeleteResult()
                .observe(this, this::handleDeleteResult);
        viewModel.getMessage()
                .observe(this, this::onMessage);
    }

    private void readClinicArgument() {
        // Without arguments the view model keeps whatever clinic it already holds.
        if (getArguments() == null) {
            return;
        }

        Clinic clinic = getArguments().getParcelable("vn.solvonix.doctor.clinic");
        viewModel.setClinic(clinic);
    }

    private void fillClinicFields() {
        Clinic clinic = viewModel.getClinic();
        if (viewModel.getClinic() == null) {
            return;
        }

        nameEdit.setText(clinic.getName());
        addressEdit.setText(clinic.getAddress());
        // The price is shown cut to a whole number, so 150000.75 is displayed as 150000.
        priceEdit.setText(String.valueOf((long) clinic.getPrice()));
        deleteButton.setVisibility(View.VISIBLE);
    }

    private void saveClinic() {
        String name = nameEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String priceText = priceEdit.getText().toString().trim();

        // Empty price text counts as 0, and text such as 12.5 parses to 12.5.
        double price = TextUtils.isEmpty(priceText) ? 0 : Double.parseDouble(priceText);

        viewModel.saveClinic(name, address, price);
    }

    private void syncSelectedSlots() {
        // Stores the grid's checked values under the date the view model currently holds.
        viewModel.saveSlotsForDate(timeSlotAdapter.getCheckedValues());
    }

    private void showLoading() {
        // FLAG_NOT_TOUCHABLE blocks touches on the whole window, so each loading state must be
        // followed by hideLoading or the screen stays unresponsive; context must be an Activity
        // for the cast.
        loadingView.setVisibility(View.VISIBLE);
        ((Activity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void setupCalendar() {
        planCalendar.setRobotoCalendarListener(calendarListener);
        planCalendar.setDate(new Date());
    }

    /**
     * Marks come back only when a schedule result calls markBookedDates.
     */
    private void resetCalendar() {
        planCalendar.clearSelection();
        planCalendar.clearMarkedDates();
    }

    private void setupTimeRecycler() {
        // Four columns, so the twelve slots fill three rows; item animations are off.
        timeRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        timeRecycler.setHasFixedSize(true);
        timeRecycler.setItemAnimator(null);

        int spacing = (int) getResources().getDimension(R.dimen._10dp);
        int verticalSpacing = (int) getResources().getDimension(R.dimen._6dp);
        timeRecycler.addItemDecoration(new SpacingItemDecoration(spacing, verticalSpacing));

        timeSlotAdapter = new TimeAdapter();
        timeRecycler.setAdapter(timeSlotAdapter);
    }

    private void populateTimeSlots() {
        // Twelve one-hour slots from 7 to 20, with no slot starting at 12.
        timeSlots.clear();
        timeSlots.put(7, new Choice("07h-08h", 7));
        timeSlots.put(8, new Choice("08h-09h", 8));
        timeSlots.put(9, new Choice("09h-10h", 9));
        timeSlots.put(10, new Choice("10h-11h", 10));
        timeSlots.put(11, new Choice("11h-12h", 11));
        timeSlots.put(13, new Choice("13h-14h", 13));
        timeSlots.put(14, new Choice("14h-15h", 14));
        timeSlots.put(15, new Choice("15h-16h", 15));
        timeSlots.put(16, new Choice("16h-17h", 16));
        timeSlots.put(17, new Choice("17h-18h", 17));
        timeSlots.put(18, new Choice("18h-19h", 18));
        timeSlots.put(19, new Choice("19h-20h", 19));

        // The adapter's items are rebuilt from the map values, in map order.
        timeSlotAdapter.clear();
        timeSlotAdapter.addItems(timeSlots.values());
        timeSlotAdapter.notifyDataSetChanged();
    }

    private void onMonthChanged() {
        // Sends the calendar's current date in milliseconds to the view model. With the selection
        // then cleared, refreshTimeSlots finds no selected day, so availability is false and no
        // slot is checked.
        viewModel.emitSelectedDate(planCalendar.getDate().getTime());
        resetCalendar();
        refreshTimeSlots();
    }

    private void markBookedDates() {
        planCalendar.clearMarkedDates();

        // The calendar's current date picks the month whose booked dates, given as millisecond
        // timestamps, are marked.
        Calendar current = Calendar.getInstance();
        current.setTime(planCalendar.getDate());

        Set<Long> dates = viewModel.getBookedDatesInMonth(current);
        for (long date : dates) {
            planCalendar.markDate(new Date(date));
        }
    }

    private void refreshTimeSlots() {
        Date selectedDate = planCalendar.getSelectedDay();
        // Slots are editable only for a selected day that is not before today; a past date still
        // shows its stored slots checked, but with availability false.
        boolean enabled = selectedDate != null && !DateUtils.isBeforeToday(selectedDate);

        timeSlotAdapter.resetItems();
        timeSlotAdapter.setAllAvailable(enabled);
        if (selectedDate != null) {
            long selectedTime = selectedDate.getTime();

            // Each stored hour is looked up in the adapter, and an hour that findItem cannot match
            // is skipped.
            List<Integer> timeSlots = new ArrayList<>(viewModel.getSlotsForDate(selectedTime));
            for (int slot : timeSlots) {
                Choice choice = timeSlotAdapter.findItem(slot);
                if (choice != null) {
                    choice.setChecked(true);
                }
            }
        }

        timeSlotAdapter.notifyDataSetChanged();
    }

    private void handleScheduleResult(Resource<List<DaySchedule>> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            // Schedule fetches show no overlay, so the screen stays usable while they load.
            case LOADING:
                break;

            case SUCCESS:
                // A successful schedule load redraws the marks and slot checks from the view
                // model.
                markBookedDates();
                refreshTimeSlots();
                break;

            case ERROR:
                showError(resource.error);
                break;

            default:
                break;
        }
    }

    private void handleUpdateResult(Resource<Clinic> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                showLoading();
                break;

            case SUCCESS:
                hideLoading();
                showToastRes(R.string.msg_update_clinic_success);
                notifyUpdated(resource.data);

                navigator.navigateBack(getActivity());
                break;

            case ERROR:
                hideLoading();
                showError(resource.error);
                break;

            default:
                break;
        }
    }

    private void handleDeleteResult(Resource<Clinic> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                showLoading();
                // The delete button is hidden while deleting so it cannot be pressed again, and
                // shown again on error.
                deleteButton.setVisibility(View.GONE);
                break;

            case SUCCESS:
                hideLoading();
                showToastRes(R.string.msg_delete_clinic_completed);
                notifyDeleted(resource.data);

                navigator.navigateBack(getActivity());
                break;

            case ERROR:
                hideLoading();
                deleteButton.setVisibility(View.VISIBLE);
                showError(resource.error);
                break;

            default:
                break;
        }
    }

    /**
     * Listeners are optional and are cleared in onDetach, hence the null checks.
     */
    private void notifyUpdated(Clinic clinic) {
        if (changeListener != null) {
            changeListener.onClinicUpdated(clinic);
        }
    }

    private void notifyCreated(Clinic clinic) {
        if (createdListener != null) {
            createdListener.onClinicCreated(clinic);
        }
    }

    private void notifyDeleted(Clinic clinic) {
        if (changeListener != null) {
            changeListener.onClinicDeleted(clinic);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once the listeners are dropped, results that arrive after detaching notify no one.
        changeListener = null;
        createdListener = null;
    }

    @Override
    public void onAttach(Context context) {
        // Injection must happen here because onViewCreated needs viewModelFactory.
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext())
                .getInjector()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to add the save item.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_clinic;
    }

    @Override
    public void setupViews() {
        String title = getString(R.string.title_new_clinic);
        // New clinics get a generic title and existing ones show their name; this runs from
        // onResume, after onViewCreated has read the clinic argument.
        if (viewModel.getClinic() != null) {
            title = viewModel.getClinic().getName();
        }
        setToolbarTitle(true, title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            hideKeyboard();
            // Slots are synced before saveClinic so the checks for the selected date reach the
            // view model along with the fields.
            syncSelectedSlots();
            saveClinic();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModel();
        observeViewModel();
        readClinicArgument();
        fillClinicFields();
        setupCalendar();
        setupTimeRecycler();

        populateTimeSlots();
        // Sends the initial date to the view model and leaves the grid with no day selected.
        onMonthChanged();
    }

    public void setChangeListener(ClinicChangeListener listener) {
        changeListener = listener;
    }

    public void setCreatedListener(ClinicCreatedListener createdListener) {
        this.createdListener = createdListener;
    }

    /**
     * Bound to the root layout and the clinic info layout, so tapping outside a field hides the
     * keyboard.
     */
    @OnClick
    void onLayoutClicked() {
        hideKeyboard();
    }

    @OnClick
    void delete() {
        // The dialog cannot be cancelled, so it closes only through a button; only the positive
        // button calls onDeleteConfirmed, which asks the view model to delete.
        new AlertDialogBuilder((Activity) context)
                .setTitle(R.string.title_confirm_delete_clinic)
                .setMessage(R.string.msg_confirm_delete_clinic)
                .setPositiveButton(R.string.action_confirm_delete_clinic_primary, this::onDeleteConfirmed)
                .setNegativeButton(R.string.action_confirm_delete_clinic_secondary, null)
                .setCancelable(false)
                .build()
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
    }

    /**
     * Both methods receive the clinic carried in the successful result.
     */
    public interface ClinicChangeListener {

        void onClinicUpdated(Clinic clinic);

        void onClinicDeleted(Clinic clinic);
    }

    public interface ClinicCreatedListener {

        void onClinicCreated(Clinic clinic);
    }
}
