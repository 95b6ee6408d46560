/*
 * Holds the profile screen's state. It loads the catalog of hospitals, levels and specialties and
 * the doctor's profile through DoctorRepository, then validates and submits edits, reporting each
 * request's loading, success or failure on its own ResourceLiveData. Every request subscribes on
 * the io scheduler and delivers on the main thread, posts loading from doOnSubscribe, and goes
 * into a shared CompositeDisposable disposed in onCleared. The latest catalog and profile are kept
 * so the view can build spinner labels and map between spinner positions and ids; index lookups
 * return -1 until both have arrived. Validation errors leave as string resource ids on
 * errorMessage, and a successful save then pushes the doctor's name to the chat repository.
 */
package vn.solvonix.doctor.feature.main.profile;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.core.common.model.Option;
import vn.solvonix.core.common.model.SignedInDoctor;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.common.util.StringUtils;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.api.DoctorRepository;
import vn.solvonix.doctor.model.Catalog;
import vn.solvonix.doctor.model.Detail;
import vn.solvonix.doctor.model.Level;
import vn.solvonix.doctor.model.Hospital;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class ProfileViewModel extends ViewModel {

  /**
   * Result of loadProfile, kept apart from updateSubject so the initial load and a save are
   * observed separately.
   */
  private final ResourceLiveData<Detail> profileSubject;
  private final ResourceLiveData<Catalog> optionsSubject;
  private final ResourceLiveData<Detail> updateSubject;
  /**
   * Carries the string resource id of the first failed validation check; only validateProfile sets
   * it.
   */
  private final MutableLiveData<Integer> errorMessage;
  private final CompositeDisposable disposables;
  private final RxSchedulers schedulers;
  private final DoctorRepository repository;
  private final ChatRepository chatRepository;

  /**
   * Last catalog received; null until loadCatalog succeeds. While it is null, the list builders
   * return only the placeholder, the index lookups give -1 and the id lookups give null.
   */
  private Catalog options;
  /**
   * Profile from the latest successful load or save; the index lookups read its hospital, level
   * and specialties.
   */
  private Detail currentProfile;
  /**
   * Only stored and returned here; as ViewModel state it outlives the fragment's views.
   */
  private long birthdayMillis;

  public ProfileViewModel(
      RxSchedulers schedulers,
      DoctorRepository repository,
      ChatRepository chatRepository) {
    this.profileSubject = new ResourceLiveData<>();
    this.optionsSubject = new ResourceLiveData<>();
    this.updateSubject = new ResourceLiveData<>();
    this.errorMessage = new MutableLiveData<>();
    this.disposables = new CompositeDisposable();
    this.schedulers = schedulers;
    this.repository = repository;
    this.chatRepository = chatRepository;
  }

  @Override
  protected void onCleared() {
    super.onCleared();

    // Cancels any catalog, profile or update request still running, so their callbacks no longer
    // post to the LiveData.
    this.disposables.dispose();
  }

  ResourceLiveData<Detail> getProfileSubject() {
    return profileSubject;
  }

  ResourceLiveData<Catalog> getOptionsSubject() {
    return optionsSubject;
  }

  ResourceLiveData<Detail> getUpdateSubject() {
    return updateSubject;
  }

  MutableLiveData<Integer> getErrorMessage() {
    return errorMessage;
  }

  void setBirthdayMillis(long birthdayMillis) {
    this.birthdayMillis = birthdayMillis;
  }

  long getBirthdayMillis() {
    return birthdayMillis;
  }

  /**
   * doOnSubscribe posts loading before the request starts. On success the catalog is stored in
   * options before it is posted, so observers building spinner lists already see it. The catch
   * covers only exceptions thrown while assembling the chain; request failures reach
   * emitOptionsError.
   */
  void loadCatalog() {
    try {
      this.disposables.add(repository.getCatalog()
          .subscribeOn(this.schedulers.io())
          .observeOn(this.schedulers.mainThread())
          .doOnSubscribe(this::setOptionsLoading)
          .subscribe(this::applyOptions, this::emitOptionsError));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same pattern as loadCatalog, reporting on profileSubject; success also records currentProfile.
   */
  void loadProfile() {
    try {
      this.disposables.add(repository.getProfile()
          .subscribeOn(this.schedulers.io())
          .observeOn(this.schedulers.mainThread())
          .doOnSubscribe(this::setProfileLoading)
          .subscribe(this::emitProfile, this::emitProfileLoadError));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void saveProfile(String fullName,
      String department,
      String dob,
      String address,
      String phoneNumber,
      String phoneNumber2,
      String mail,
      String bankAccountNumber,
      String bankName,
      String bankBranchName,
      String bankAccountName,
      String description,
      int gender,
      int yearExperience,
      Integer hospitalId,
      Integer levelId,
      Integer specialtyId,
      Integer specialty2Id) {
    try {
      // Returns before any request when a check fails; the message is already on errorMessage and
      // updateSubject gets no new value.
      if (validateProfile(fullName,
          department,
          hospitalId,
          dob,
          phoneNumber,
          mail,
          bankAccountNumber,
          bankName,
          bankBranchName,
          bankAccountName,
          specialtyId,
          specialty2Id,
          yearExperience,
          description)) {
        return;
      }

      // Converts day/month/year text to year-month-day order, e.g. "05/03/1980" becomes
      // "1980-03-05".
      String formattedDob = DateUtils.reformatDate(dob, "dd/MM/yyyy", "yyyy-MM-dd");

      this.disposables.add(repository.updateProfile(fullName,
          department,
          formattedDob,
          address,
          phoneNumber,
          phoneNumber2,
          mail,
          bankAccountNumber,
          bankName,
          bankBranchName,
          bankAccountName,
          description,
          gender,
          yearExperience,
          hospitalId,
          levelId,
          specialtyId,
          specialty2Id
      )
          .subscribeOn(this.schedulers.io())
          .observeOn(this.schedulers.mainThread())
          .doOnSubscribe(this::setUpdateLoading)
          .subscribe(this::applyProfile, this::emitProfileError));
    } catch (Exception ex) {
      // Logs exceptions thrown while validating or building the request; nothing is posted to
      // updateSubject in that case.
      Timber.e(ex);
    }
  }

  private void emitProfile(Detail profile) {
    currentProfile = profile;
    profileSubject.postValue(Resource.success(profile));
  }

  /**
   * Handles a successful save: it refreshes currentProfile so later index lookups reflect the
   * saved values, then reports on updateSubject and starts the chat-name sync, whose outcome is
   * only logged.
   */
  private void applyProfile(Detail profile) {
    currentProfile = profile;
    updateSubject.postValue(Resource.success(profile));

    syncFullNameToQuickBlox();
  }

  private void applyOptions(Catalog catalog) {
    this.options = catalog;
    optionsSubject.postValue(Resource.success(catalog));
  }

  /**
   * The Disposable parameter only fits doOnSubscribe's consumer signature and is ignored, as in
   * the two loaders below.
   */
  private void setProfileLoading(Disposable disposable) {
    profileSubject.postValue(Resource.loading());
  }

  private void setUpdateLoading(Disposable disposable) {
    updateSubject.postValue(Resource.loading());
  }

  private void setOptionsLoading(Disposable disposable) {
    optionsSubject.postValue(Resource.loading());
  }

  private void emitProfileLoadError(Throwable e) {
    profileSubject.postValue(Resource.failure(e));
  }

  private void emitProfileError(Throwable e) {
    updateSubject.postValue(Resource.failure(e));
  }

  private void emitOptionsError(Throwable e) {
    optionsSubject.postValue(Resource.failure(e));
  }

  // Posts the first validation error found; returns true when the input is invalid.
  private boolean validateProfile(
      String fullName,
      String department,
      Integer hospitalId,
      String dob,
      String phoneNumber,
      String mail,
      String bankAccountNumber,
      String bankName,
      String bankBranchName,
      String bankAccountName,
      Integer specialtyId,
      Integer specialty2Id,
      int yearExperience,
      String description) {
    // Checks run in this order and only the first failure is posted, so a form with an empty name
    // and an empty email shows just the full-name message.
    if (fullName.isEmpty()) {
      errorMessage.postValue(R.string.msg_profile_full_name_empty);
    } else if (department.isEmpty()) {
      errorMessage.postValue(R.string.msg_profile_department_empty);
    } else if (hospitalId == null) {
      errorMessage.postValue(R.string.msg_profile_hospital_empty);
    } else if (phoneNumber.isEmpty()) {
      errorMessage.postValue(R.string.msg_profile_phone_number_empty);
    } else if (phoneNumber.length() < 10) {
      errorMessage.postValue(R.string.msg_profile_phone_number_invalid);
    } else if (!dob.isEmpty() && !DateUtils.isValidDate(dob, "dd/MM/yyyy")) {
      errorMessage.postValue(R.string.msg_profile_dob_invalid);
    } else if (mail.isEmpty()) {
      errorMessage.postValue(R.string.msg_profile_email_empty);
    } else if (!StringUtils.isValidEmail(mail)) {
      errorMessage.postValue(R.string.msg_profile_email_invalid);
    } else if (bankAccountNumber.isEmpty()) {
      errorMessage.postValue(R.string.msg_profile_bank_account_number_empty);
    } else if (bankName.isEmpty()) {
      errorMessage.postValue(R.string.msg_profile_bank_name_empty);
    } else if (bankBranchName.isEmpty()) {
      errorMessage.postValue(R.string.msg_profile_bank_branch_name_empty);
    } else if (bankAccountName.isEmpty()) {
      errorMessage.postValue(R.string.msg_profile_bank_account_name_empty);
    } else if (specialtyId == null) {
      errorMessage.postValue(R.string.msg_profile_specialty_empty);
    } else if (specialty2Id != null && specialtyId.intValue() == specialty2Id.intValue()) {
      errorMessage.postValue(R.string.msg_profile_specialty_duplicated);
    } else if (yearExperience == 0) {
      errorMessage.postValue(R.string.msg_profile_year_experience_empty);
    } else if (description.isEmpty()) {
      errorMessage.postValue(R.string.msg_profile_description_empty);
    } else {
      return false;
    }
    return true;
  }

  /**
   * Gives a one-item list holding first, or an empty list when first is null.
   */
  List<String> toOptionalList(String first) {
    List<String> strings = new ArrayList<>();
    if (first != null) {
      strings.add(first);
    }
    return strings;
  }

  /**
   * The optional placeholder comes first, then catalog labels in catalog order, so with a
   * placeholder catalog item i sits at position i + 1. The level and hospital builders below
   * follow the same layout.
   */
  List<String> buildSpecialtyNameList(String first) {
    List<String> specialties = new ArrayList<>();
    if (first != null) {
      specialties.add(first);
    }
    if (options != null) {
      for (Option specialty : options.getSpecialties()) {
        specialties.add(specialty.getLabel());
      }
    }
    return specialties;
  }

  List<String> buildLevelNameList(String first) {
    List<String> levels = new ArrayList<>();
    if (first != null) {
      levels.add(first);
    }
    if (options != null) {
      for (Level level : options.getLevels()) {
        levels.add(level.getName());
      }
    }
    return levels;
  }

  List<String> buildHospitalNameList(String first) {
    List<String> hospitals = new ArrayList<>();
    if (first != null) {
      hospitals.add(first);
    }
    if (options != null) {
      for (Hospital hospital : options.getHospitals()) {
        hospitals.add(hospital.getName());
      }
    }
    return hospitals;
  }

  /**
   * Adds "1" through "50" after the optional placeholder, e.g. first = "Select" gives 51 entries
   * with "1" at position 1. The local list shadows the catalog field, which this method never
   * reads.
   */
  List<String> buildYearExperienceOptions(String first) {
    List<String> options = new ArrayList<>();
    if (first != null) {
      options.add(0, first);
    }
    for (int i = 1; i <= 50; i++) {
      options.add(String.valueOf(i));
    }
    return options;
  }

  /**
   * Finds the catalog position whose id matches the profile's first specialty. It returns -1 when
   * the profile or catalog is missing, the profile has no specialties, or no id matches; e.g.
   * profile specialties [7, 3] with catalog ids [3, 5, 7] give 2.
   */
  int getSpecialtyIndex() {
    int index = -1;
    if (currentProfile != null && options != null) {
      List<Option> items = currentProfile.getSpecialties();
      if (items.size() > 0) {
        Option option = items.get(0);
        if (option != null) {
          for (int i = 0; i < options.getSpecialties().size(); i++) {
            if (options.getSpecialties().get(i).getId() == option.getId()) {
              index = i;
              break;
            }
          }
        }
      }
    }

    return index;
  }

  /**
   * Same lookup for the profile's second specialty; the example above gives 0, and a profile with
   * fewer than two specialties gives -1.
   */
  int getSecondSpecialtyIndex() {
    int index = -1;
    if (currentProfile != null && options != null) {
      List<Option> items = currentProfile.getSpecialties();
      if (items.size() > 1) {
        Option option = items.get(1);
        if (option != null) {
          for (int i = 0; i < options.getSpecialties().size(); i++) {
            if (options.getSpecialties().get(i).getId() == option.getId()) {
              index = i;
              break;
            }
          }
        }
      }
    }

    return index;
  }

  /**
   * Catalog position of the profile's hospital matched by id, or -1 when either side is missing,
   * the profile has no hospital, or no id matches.
   */
  int getHospitalIndex() {
    int index = -1;
    if (currentProfile != null && options != null) {
      Hospital hospital = currentProfile.getHospital();
      if (hospital != null) {
        for (int i = 0; i < options.getHospitals().size(); i++) {
          if (options.getHospitals().get(i).getId() == hospital.getId()) {
            index = i;
            break;
          }
        }
      }
    }

    return index;
  }

  /**
   * Same steps as getHospitalIndex, applied to the profile's level and the catalog levels.
   */
  int getLevelIndex() {
    int index = -1;
    if (currentProfile != null && options != null) {
      Level level = currentProfile.getLevel();
      if (level != null) {
        for (int i = 0; i < options.getLevels().size(); i++) {
          if (options.getLevels().get(i).getId() == level.getId()) {
            index = i;
            break;
          }
        }
      }
    }

    return index;
  }

  /**
   * Maps a catalog position back to its id; index must lie within the specialties list or get
   * throws. Returns null when the catalog has not loaded or the entry is null, as do the hospital
   * and level versions below.
   */
  Integer getSpecialtyId(int index) {
    if (options != null) {
      Option option = options.getSpecialties().get(index);
      if (option != null) {
        return option.getId();
      }
    }
    return null;
  }

  Integer getHospitalId(int index) {
    if (options != null) {
      Hospital hospital = options.getHospitals().get(index);
      if (hospital != null) {
        return hospital.getId();
      }
    }
    return null;
  }

  Integer getLevelId(int index) {
    if (options != null) {
      Level level = options.getLevels().get(index);
      if (level != null) {
        return level.getId();
      }
    }
    return null;
  }

  /**
   * Reads the signed-in doctor, then saves that name on the chat user. Success and failure are
   * only logged, so a failed sync does not change updateSubject, and no Disposable is kept for
   * this chain.
   */
  @SuppressLint("CheckResult")
  private void syncFullNameToQuickBlox() {
    try {
      this.repository.loadUser()
          .flatMapObservable(doctor -> {
            return saveChatFullName(doctor);
          })
          .subscribeOn(this.schedulers.io())
          .observeOn(this.schedulers.mainThread())
          .subscribe(user -> logQuickBloxSync(user), e -> logQuickBloxError(e));
    } catch (Exception ex) {
      Timber.e(ex);
    }
  }

  private ObservableSource<QBUser> saveChatFullName(SignedInDoctor doctor) {
    // Sends the name from the loaded doctor record, not the fullName passed to saveProfile.
    return this.chatRepository.saveFullName(doctor.getName());
  }

  private static void logQuickBloxSync(QBUser user) {
    Timber.i("Synchronized QuickBlox full name COMPLETE");
  }

  private static void logQuickBloxError(Throwable e) {
    Timber.e(e, "Synchronized QuickBlox full name ERROR");
  }
}
