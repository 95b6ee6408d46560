/*
 * Loads a doctor profile, lets the user edit it and saves it through ProfileViewModel.
 * onViewCreated creates the view model, subscribes to its profile, catalog, update and message
 * streams, gives each spinner a first list, then requests the profile. A successful profile fills
 * the form and starts the catalog load, whose result replaces the hospital, level and specialty
 * lists and selects the stored choices. The save menu item reads every field and spinner into
 * saveProfile, while the update stream shows a loading state that blocks touches until success or
 * error. Gender, hospital, level and specialty positions are shifted by one against stored values,
 * position 0 meaning no choice.
 */
package vn.solvonix.doctor.feature.main.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.santalu.widget.MaskEditText;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;
import vn.solvonix.doctor.model.Catalog;
import vn.solvonix.doctor.model.Detail;

/**
 * Shows and edits the doctor profile. Some fields are stored in Detail properties whose names
 * differ from the screen fields (department, bank branch and account name), so reading in
 * bindProfile and writing in submitProfile must pair them the same way.
 */
public class ProfileFragment extends ToolbarFragment implements DatePickerDialog.OnDateSetListener {
    @BindView(R.id.fullNameEdit)
    EditText fullNameEdit;
    @BindView(R.id.departmentEdit)
    EditText departmentEdit;
    @BindView(R.id.dobEdit)
    MaskEditText dobEdit;
    @BindView(R.id.addressEdit)
    EditText addressEdit;
    @BindView(R.id.phoneNumberEdit)
    EditText phoneNumberEdit;

    @BindView(R.id.phoneNumber2Edit)
    EditText phoneNumber2Edit;
    @BindView(R.id.emailEdit)
    EditText emailEdit;

    @BindView(R.id.bankAccountNumberEdit)
    EditText bankAccountNumberEdit;

    @BindView(R.id.bankNameEdit)
    EditText bankNameEdit;

    @BindView(R.id.bankBranchNameEdit)
    EditText bankBranchNameEdit;

    @BindView(R.id.bankAccountNameEdit)
    EditText bankAccountNameEdit;


    @BindView(R.id.descriptionEdit)
    EditText descriptionEdit;

    @BindView(R.id.loadingProgress)
    ProgressBar loadingProgress;

    @BindView(R.id.genderSpinner)
    Spinner genderSpinner;

    @BindView(R.id.yearExperienceSpinner)
    Spinner yearExperienceSpinner;

    @BindView(R.id.specialtySpinner)
    Spinner specialtySpinner;

    @BindView(R.id.levelSpinner)
    Spinner levelSpinner;

    @BindView(R.id.specialty2Spinner)
    Spinner specialty2Spinner;

    @BindView(R.id.hospitalSpinner)
    Spinner hospitalSpinner;

    /**
     * Hidden while a save is in progress and shown again when it ends.
     */
    @BindView(R.id.actionButtonsGroup)
    View actionButtonsGroup;
    /**
     * viewModelFactory and navigator are set by the injector from onAttach.
     */
    ViewModelFactory viewModelFactory;

    MainNavigator navigator;

    private ProfileViewModel viewModel;
    /**
     * Optional; when set it receives the saved Detail after a successful update.
     */
    private ProfileUpdateListener listener;

    private void onMessageResource(Integer resId) {
        showMessage(resId);
    }

    /**
     * Creates a new adapter on each call and replaces the spinner's list; handleMasterData relies
     * on this to swap the first lists for catalog ones.
     */
    private void populateSpinner(List<String> names, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_profile_item, names);
        adapter.setDropDownViewResource(R.layout.spinner_profile_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * On success, the catalog is loaded only after the profile has been bound, so the later selection
     * step can use indices read from the profile.
     */
    private void handleProfileState(Resource<Detail> profileState) {
        if (profileState == null) {
            return;
        }

        switch (profileState.status) {
            case SUCCESS:
                bindProfile(profileState.data);
                viewModel.loadCatalog();
                break;
            case ERROR:
                showError(profileState.error);
                break;
            // A loading status lands here, so fetching the profile shows no progress indicator.
            default:
                break;
        }
    }

    private void bindProfile(Detail data) {
        // A successful result without data leaves the form and the stored birth date unchanged.
        if (data == null) {
            return;
        }

        fullNameEdit.setText(data.getName());
        departmentEdit.setText(data.getPosition());
        // Detail's birthday holds the birth date as yyyy-MM-dd and is shown as dd/MM/yyyy, for
        // example 1990-05-31 becomes 31/05/1990.
        final String reformatDob = DateUtils.reformatDate(data.getBirthday(), "yyyy-MM-dd", "dd/MM/yyyy");
        dobEdit.setText(reformatDob);

        // The stored gender is shifted by one for the spinner, and submitProfile subtracts one
        // again; a stored 0 selects position 1.
        final int positionGender = data.getGender() + 1;
        genderSpinner.setSelection(positionGender);
        addressEdit.setText(data.getAddress());

        phoneNumberEdit.setText(data.getPhone());
        phoneNumber2Edit.setText(data.getSubPhone());
        emailEdit.setText(data.getEmail());
        bankAccountNumberEdit.setText(data.getBankNumber());
        bankNameEdit.setText(data.getBankName());
        bankBranchNameEdit.setText(data.getBankAddress());
        bankAccountNameEdit.setText(data.getBankOwner());
        descriptionEdit.setText(data.getDescription());
        // Experience is used as the spinner position with no shift, matching submitProfile, which
        // sends the position as is; a stored 5 selects position 5.
        yearExperienceSpinner.setSelection(data.getExperience());

        // The parsed birth date is kept in milliseconds through setBirthdayMillis; updateDobText reads
        // it back from there.
        final Date dob = DateUtils.parseDate(data.getBirthday(), "yyyy-MM-dd");
        // When the birthday cannot be parsed, the view model's milliseconds stay as they were, so
        // the picker opens on that earlier value.
        if (dob != null) {
            viewModel.setBirthdayMillis(dob.getTime());
        }
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
    }

    private void observeViewModel() {
        // Each observer is tied to this fragment's lifecycle, and each handler ignores a null
        // value.
        viewModel.getProfileSubject().observe(this, this::handleProfileState);
        viewModel.getOptionsSubject().observe(this, catalogState -> this.handleMasterData(catalogState));
        viewModel.getUpdateSubject().observe(this, this::handleUpdateState);
        viewModel.getErrorMessage().observe(this, this::onMessageResource);
    }

    /**
     * Gender uses a fixed string array; the other lists come from the view model given only the
     * prompt text. Catalog lists later replace the hospital, level and specialty ones, while
     * gender and experience keep these.
     */
    private void setupSpinners() {
        final String[] choose_gender = getResources().getStringArray(R.array.choose_gender);
        populateSpinner(Arrays.asList(choose_gender), genderSpinner);

        List<String> hospitalsNames = viewModel.toOptionalList(getString(R.string.text_choose_hospital));
        populateSpinner(hospitalsNames, hospitalSpinner);

        List<String> levelNames = viewModel.toOptionalList(getString(R.string.text_choose_level));
        populateSpinner(levelNames, levelSpinner);

        List<String> specialtyNames = viewModel.toOptionalList(getString(R.string.text_choose_specialty));
        populateSpinner(specialtyNames, specialtySpinner);

        List<String> specialty2Names = viewModel.toOptionalList(getString(R.string.text_choose_specialty));
        populateSpinner(specialty2Names, specialty2Spinner);

        List<String> yearExperiences = viewModel.buildYearExperienceOptions(getString(R.string.text_choose_year_experience));
        populateSpinner(yearExperiences, yearExperienceSpinner);
    }

    /**
     * Each select method shifts a view model index past the prompt; an index of -1 would select
     * the prompt at position 0.
     */
    private void selectHospital() {
        int selected = viewModel.getHospitalIndex();
        hospitalSpinner.setSelection(selected + 1);
    }

    private void selectLevel() {
        int selected = viewModel.getLevelIndex();
        levelSpinner.setSelection(selected + 1);
    }


    private void selectSpecialty() {
        int selected = viewModel.getSpecialtyIndex();
        specialtySpinner.setSelection(selected + 1);
    }


    private void selectSpecialty2() {
        int selected = viewModel.getSecondSpecialtyIndex();
        specialty2Spinner.setSelection(selected + 1);
    }

    /**
     * FLAG_NOT_TOUCHABLE on the host window stops all touches while saving, and the cast needs the
     * host to be an Activity. handleUpdateState calls hideLoading on both success and error to
     * clear the flag; otherwise the window would stay untouchable.
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        actionButtonsGroup.setVisibility(View.GONE);
        ((Activity) context).getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        actionButtonsGroup.setVisibility(View.VISIBLE);
        ((Activity) context).getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Writes dd/MM/yyyy, the form's format, as bindProfile does; the view model checks it.
     */
    private void updateDobText() {
        String dob = DateUtils.formatMillis(viewModel.getBirthdayMillis(), "dd/MM/yyyy");
        dobEdit.setText(dob);
    }

    private void handleMasterData(Resource<Catalog> catalogState) {
        if (catalogState == null) {
            return;
        }

        switch (catalogState.status) {
            case SUCCESS:
                List<String> hospitalNames = viewModel.buildHospitalNameList(getString(R.string.text_choose_hospital));
                populateSpinner(hospitalNames, hospitalSpinner);


                List<String> levelNames = viewModel.buildLevelNameList(getString(R.string.text_choose_level));
                populateSpinner(levelNames, levelSpinner);

                List<String> specialtyNames = viewModel.buildSpecialtyNameList(getString(R.string.text_choose_specialty));
                populateSpinner(specialtyNames, specialtySpinner);

                // Both specialty spinners get the same specialty list, so submitProfile can
                // resolve either one through getSpecialtyId.
                List<String> specialty2Names = viewModel.buildSpecialtyNameList(getString(R.string.text_choose_specialty));
                populateSpinner(specialty2Names, specialty2Spinner);

                // Selections run only after all four adapters are replaced, so they act on the
                // catalog lists rather than the first lists that were just discarded.
                selectHospital();
                selectLevel();
                selectSpecialty();
                selectSpecialty2();
                break;
            case ERROR:
                showError(catalogState.error);
                break;
            default:
                break;
        }
    }

    private void handleUpdateState(Resource<Detail> updateState) {
        if (updateState == null) {
            return;
        }

        switch (updateState.status) {
            case SUCCESS:
                hideLoading();
                showToastRes(R.string.msg_update_profile_success);
                if (listener != null) {
                    // The listener gets the Detail carried by the update result, not the values
                    // typed into the form.
                    listener.onProfileUpdated(updateState.data);
                }
                break;
            case ERROR:
                hideLoading();
                showError(updateState.error);
                break;
            case LOADING:
                showLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext())
                .getInjector()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true consumes the save click; other items go to the default handling.
        if (id == R.id.item_save) {
            hideKeyboard();
            submitProfile();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModel();
        observeViewModel();
        setupSpinners();
        // Tapping the birth date field opens the date picker.
        dobEdit.setOnClickListener(v -> showDatePicker());
        // Requested last, after the observers and first spinner lists are in place, so
        // bindProfile's selections find populated spinners.
        viewModel.loadProfile();
    }

    /**
     * Opens on the date of birth held in the view model, or today when none is set; the picked
     * date comes back through onDateSet.
     */
    private void showDatePicker() {
        Calendar date = Calendar.getInstance();
        // A value of zero is taken to mean no birth date has been set, and today is shown instead.
        if (viewModel.getBirthdayMillis() != 0) {
            date.setTimeInMillis(viewModel.getBirthdayMillis());
        }
        // Calendar months are zero-based like the dialog's, so the month passes through unchanged.
        new DatePickerDialog(context, this, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void setListener(ProfileUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void setupViews() {
        setToolbarTitle(true, getString(R.string.title_profile));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Starts from the current moment, so the stored milliseconds keep today's time of day with
        // the picked date; for 31 May 1990 the dialog passes month 4.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, month);
        now.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        viewModel.setBirthdayMillis(now.getTimeInMillis());
        updateDobText();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
    }

    void submitProfile() {
        // @formatter:off
        final String fullName = fullNameEdit.getText().toString();
        final String department = departmentEdit.getText().toString();
        // The date is sent in the on-screen dd/MM/yyyy form; a null text is sent as an empty
        // string.
        final String dob = (dobEdit.getText() != null) ? dobEdit.getText().toString() : "";
        final String address = addressEdit.getText().toString();
        final String phoneNumber = phoneNumberEdit.getText().toString();
        final String phoneNumber2 = phoneNumber2Edit.getText().toString();
        final String email = emailEdit.getText().toString();
        final String bankAccountNumber = bankAccountNumberEdit.getText().toString();
        final String bankName = bankNameEdit.getText().toString();
        final String bankBranchName = bankBranchNameEdit.getText().toString();
        final String bankAccountName = bankAccountNameEdit.getText().toString();
        final String description = descriptionEdit.getText().toString();


        // Undoes bindProfile's shift: position 2 gives gender 1, and the prompt at position 0
        // gives -1.
        final int gender = genderSpinner.getSelectedItemPosition() - 1;
        final int yearExperience = yearExperienceSpinner.getSelectedItemPosition();

        // Here and for the spinners below, a prompt selection gives -1 and is sent as a null id,
        // while position 3 looks up option index 2.
        final int hOptionIndex = hospitalSpinner.getSelectedItemPosition() - 1;
        final Integer hospitalId = (hOptionIndex < 0) ? null : viewModel.getHospitalId(hOptionIndex);

        final int sOptionIndex = levelSpinner.getSelectedItemPosition() - 1;
        final Integer levelId = (sOptionIndex < 0) ? null : viewModel.getLevelId(sOptionIndex);


        final int sOptionIndex2 = specialtySpinner.getSelectedItemPosition() - 1;
        final Integer specialtyId = (sOptionIndex2 < 0) ? null : viewModel.getSpecialtyId(sOptionIndex2);

        final int sOptionIndex3 = specialty2Spinner.getSelectedItemPosition() - 1;
        // The second specialty resolves through the same specialty list as the first.
        final Integer specialty2Id = (sOptionIndex3 < 0) ? null : viewModel.getSpecialtyId(sOptionIndex3);

        viewModel.saveProfile(fullName, department, dob, address,
                phoneNumber, phoneNumber2, email, bankAccountNumber,
                bankName, bankBranchName, bankAccountName, description,
                gender, yearExperience, hospitalId, levelId,
                specialtyId, specialty2Id);
    }

    @OnClick
    void onLayoutClicked() {
        hideKeyboard();
    }

    @OnClick
    void changePassword() {
        navigator.openChangePassword();
    }

    @OnClick
    void signOut() {
        navigator.signOut();
    }
}
