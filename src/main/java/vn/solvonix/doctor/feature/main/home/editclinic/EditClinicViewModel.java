/*
 * Holds the state of a clinic edit screen: the clinic being edited, a map from day timestamps in
 * epoch seconds to booked hour slots, and LiveData results for schedule loading, create, update
 * and delete. Date selections go through emitSelectedDate into a debounced subject that fetches
 * that day's schedule from DoctorRepository and merges it into the slot map. The screen records
 * slots by calling setSelectedDate and then saveSlotsForDate. saveClinic sends the whole map to
 * the server, creating the clinic when none is set and updating it otherwise. Every subscription
 * is kept in one CompositeDisposable that onCleared releases.
 */
package vn.solvonix.doctor.feature.main.home.editclinic;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import vn.solvonix.core.common.model.Clinic;
import vn.solvonix.core.common.model.DaySchedule;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.api.DoctorRepository;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import timber.log.Timber;

public class EditClinicViewModel extends ViewModel {

    private final RxSchedulers schedulers;
    private final ResourceLiveData<Clinic> createResult = new ResourceLiveData<>();
    private final ResourceLiveData<Clinic> updateResult = new ResourceLiveData<>();
    private final MutableLiveData<Integer> message = new MutableLiveData<>();
    private final ResourceLiveData<List<DaySchedule>> scheduleResult = new ResourceLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last day schedule received from the server; each load replaces its whole contents.
     */
    private final List<DaySchedule> schedule = new ArrayList<>();
    private final DoctorRepository doctorRepository;
    /**
     * Day key in epoch seconds mapped to hour slots, filled both from server loads and from
     * saveSlotsForDate and sent whole on create and update. Re-putting a key keeps its first
     * position, so first-insertion order decides the order of the list sent.
     */
    private final LinkedHashMap<Long, List<Integer>> bookedSlots = new LinkedHashMap<>();
    /**
     * Carries selected days, in epoch seconds, into the debounced fetch chain built in
     * startPolling.
     */
    private final PublishSubject<Long> dateSubject = PublishSubject.create();
    /**
     * Day picked by the screen, held only until saveSlotsForDate consumes it.
     */
    private Date selectedDate;
    /**
     * Null until a clinic is set or created; it decides whether saveClinic creates or updates, and
     * it gates date fetches.
     */
    private Clinic clinic;
    private final ResourceLiveData<Clinic> deleteResult = new ResourceLiveData<>();

    public EditClinicViewModel(RxSchedulers schedulers, DoctorRepository doctorRepository) {
        this.schedulers = schedulers;
        this.doctorRepository = doctorRepository;
        // Subscribes to the date stream at once, so selections are handled for the whole life of
        // the view model.
        startPolling();
    }

    /**
     * Uses the current clinic's id for the request, so this must only run once a clinic is set;
     * emitSelectedDate guards that.
     */
    private SingleSource<List<DaySchedule>> fetchDaySlots(Long timestamp) {
        // never() leaves the inner Single pending without emitting, so no schedule is applied for
        // that day; switchMapSingle drops it when the next date arrives.
        return doctorRepository
                .getClinicSchedule(clinic.getId(), timestamp)
                .subscribeOn(schedulers.io())
                // A failed day is reported here, so the date stream lives on for the next date.
                .doOnError(this::showLoadError)
                .onErrorResumeNext(Single.<List<DaySchedule>>never());
    }

    /**
     * Replaces any slots already stored for the same day key.
     */
    private void putSlots(long timestamp, List<Integer> slots) {
        bookedSlots.put(timestamp, slots);
    }

    /**
     * Loads the slots of the selected day, one second after the last selection.
     */
    private void startPolling() {
        try {
            // Debounce keeps only the last date of a burst once one second has passed with no new
            // date, distinctUntilChanged drops a repeat of the same key, and switchMapSingle
            // cancels an older fetch when a newer date comes. doOnSubscribe runs once, when the
            // constructor subscribes this chain, so the loading state is posted then and not for
            // each date.
            disposables.add(dateSubject
                    .debounce(1000L, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .switchMapSingle(timestamp -> fetchDaySlots(timestamp))
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoadLoading(disposable))
                    .subscribe(schedule -> onScheduleLoaded(schedule), throwable -> showLoadError(throwable)));
        } catch (Exception e) {
            // If building the chain throws, the error is only logged and the view model runs
            // without date loading.
            Timber.e(e);
        }
    }

    private void showLoadLoading(Disposable disposable) {
        scheduleResult.postValue(Resource.loading());
    }

    private void showLoadError(Throwable throwable) {
        scheduleResult.postValue(Resource.failure(throwable));
    }

    /**
     * Replaces the cached schedule, merges each day into bookedSlots and posts the list as a
     * success. Days missing from the response keep the slots already stored for them.
     */
    private void onScheduleLoaded(List<DaySchedule> schedule) {
        this.schedule.clear();
        this.schedule.addAll(schedule);
        applyScheduleSlots();
        scheduleResult.postValue(Resource.success(schedule));
    }

    private void applyScheduleSlots() {
        for (DaySchedule day : schedule) {
            putSlots(day.getTimestamp(), day.getHours());
        }
    }

    /**
     * Build list of day slots to send to server
     */
    private List<DaySchedule> buildBookedSlots() {
        // Each call builds new DaySchedule objects, but their hour lists are the same list objects
        // held in the map.
        List<DaySchedule> result = new ArrayList<>();
        DaySchedule daySchedule;
        for (Map.Entry<Long, List<Integer>> entry : bookedSlots.entrySet()) {
            daySchedule = new DaySchedule();
            daySchedule.setTimestamp(entry.getKey());
            daySchedule.setHours(entry.getValue());
            result.add(daySchedule);
        }
        return result;
    }

    /**
     * Returns millisecond timestamps of days that have at least one slot and fall in the month and
     * year of date, read in the default time zone. Days with empty slot lists are skipped.
     */
    Set<Long> getBookedDatesInMonth(Calendar date) {
        Set<Long> result = new LinkedHashSet<>();
        Calendar day = Calendar.getInstance();
        long timestamp;
        for (Map.Entry<Long, List<Integer>> entry : bookedSlots.entrySet()) {
            if(entry.getValue().size() > 0) {
                // Keys are seconds, so they are scaled back to milliseconds; for example key
                // 86,400 becomes 86,400,000.
                timestamp = entry.getKey() * 1000L;
                day.setTimeInMillis(timestamp);
                if (day.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                        && day.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
                    result.add(timestamp);
                }
            }
        }
        return result;
    }

    @Override
    protected void onCleared() {
        // Disposing stops the date chain and any pending create, update or delete request, so
        // later emits reach no subscriber.
        super.onCleared();
        disposables.dispose();
    }

    void emitSelectedDate(long timestamp) {
        try {
            // Without a clinic there is no id to fetch with, so the selection is dropped, not
            // queued.
            if (clinic == null) {
                return;
            }
            // Milliseconds are truncated to seconds, e.g. 86,400,500 gives 86,400. Unlike
            // saveSlotsForDate and getSlotsForDate, no start-of-day rounding happens here.
            long key = timestamp / 1000;
            dateSubject.onNext(key);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * A successful create stores the returned clinic, so the next save on the same view model goes
     * to update.
     */
    void saveClinic(String name, String address, double price) {
        if (clinic == null) {
            createClinic(name, address, price);
        } else {
            updateClinic(name, address, price);
        }
    }

    void setSelectedDate(Date date) {
        selectedDate = date;
    }

    /**
     * Stores slots for the day set by setSelectedDate under its start-of-day key in seconds, then
     * clears the selection, so a second call without a new setSelectedDate does nothing. When
     * DateUtils reports the day as before today, nothing is stored and the selection is kept.
     */
    void saveSlotsForDate(List<Integer> slots) {
        if (selectedDate != null) {
            if (DateUtils.isBeforeToday(selectedDate)) {
                return;
            }
            long timestamp = DateUtils.startOfDay(selectedDate.getTime()).getTimeInMillis() / 1000;
            putSlots(timestamp, slots);
            selectedDate = null;
        }
    }

    void setClinic(Clinic clinic) {
        this.clinic = clinic;
    }

    /**
     * Rounds date, given in milliseconds, to the start of its day in seconds and scans for that
     * key. It returns the stored list itself, so changing it changes bookedSlots; a day with no
     * entry yields a new empty list that is not stored.
     */
    List<Integer> getSlotsForDate(long date) {
        Calendar cal = DateUtils.startOfDay(date);
        long timestamp = cal.getTimeInMillis() / 1000;
        for (Map.Entry<Long, List<Integer>> entry : bookedSlots.entrySet()) {
            if (timestamp == entry.getKey()) {
                return entry.getValue();
            }
        }
        return new ArrayList<>();
    }

    private void updateClinic(String name, String address, double price) {
        try {
            if (clinic == null) {
                message.postValue(R.string.msg_clinic_empty);
                return;
            }
            // Input problems are posted through message and no request is made.
            if(validateClinicInput(name, address)){
                return;
            }
            // The request carries every day in bookedSlots, not only the days changed since the
            // last save.
            disposables.add(doctorRepository
                    .updateClinic(clinic.getId(), name, address, price, buildBookedSlots())
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(disposable -> showUpdateLoading(disposable))
                    .subscribe(clinic -> onClinicUpdated(clinic), throwable -> showUpdateError(throwable)));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Validate clinic name and address input
     * @param name name of clinic
     * @param address address of clinic
     * @return true if there is something wrong with input
     */
    private boolean validateClinicInput(String name, String address){
        // Name is checked before address, so only the first problem is posted.
        if(name.isEmpty()){
            message.postValue(R.string.msg_clinic_name_empty);
            return true;
        }
        if(address.isEmpty()){
            message.postValue(R.string.msg_clinic_address_empty);
            return true;
        }
        return false;
    }

    private void showUpdateLoading(Disposable disposable) {
        updateResult.postValue(Resource.loading());
    }

    private void showUpdateError(Throwable throwable) {
        updateResult.postValue(Resource.failure(throwable));
    }

    /**
     * The server's copy becomes the current clinic, so later requests use its id.
     */
    private void onClinicUpdated(Clinic clinic) {
        setClinic(clinic);
        updateResult.postValue(Resource.success(clinic));
    }

    /**
     * Deletes the current clinic: deleteClinic reaches the server's delete endpoint, whose
     * answer is posted as the delete result.
     */
    void deleteClinic() {
        try {
            if (clinic == null) {
                message.postValue(R.string.msg_clinic_empty);
                return;
            }
            // Loading, failure and success of a delete go only to deleteResult, kept apart from
            // the create and update results.
            disposables.add(doctorRepository
                    .deleteClinic(clinic.getId())
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(disposable -> showDeleteLoading(disposable))
                    .subscribe(clinic -> onClinicDeleted(clinic), throwable -> showDeleteError(throwable)));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void showDeleteLoading(Disposable disposable) {
        deleteResult.postValue(Resource.loading());
    }

    private void showDeleteError(Throwable throwable) {
        deleteResult.postValue(Resource.failure(throwable));
    }

    private void onClinicDeleted(Clinic clinic) {
            setClinic(clinic);
            deleteResult.postValue(Resource.success(clinic));
    }

    private void createClinic(String name, String address, double price) {
        try {
            if(validateClinicInput(name, address)){
                return;
            }
            // As with update, all slots stored so far are sent, so slots picked before the clinic
            // exists go into the create request.
            disposables.add(doctorRepository
                    .createClinic(name, address, price, buildBookedSlots())
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(disposable -> showCreateLoading(disposable))
                    .subscribe(clinic -> onClinicCreated(clinic), throwable -> showCreateError(throwable)));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void showCreateLoading(Disposable disposable) {
        createResult.postValue(Resource.loading());
    }

    private void showCreateError(Throwable throwable) {
        createResult.postValue(Resource.failure(throwable));
    }

    private void onClinicCreated(Clinic clinic) {
        setClinic(clinic);
        createResult.postValue(Resource.success(clinic));
    }

    Clinic getClinic() {
        return clinic;
    }

    ResourceLiveData<Clinic> getCreateResult() {
        return createResult;
    }

    ResourceLiveData<Clinic> getUpdateResult() {
        return updateResult;
    }

    ResourceLiveData<Clinic> getDeleteResult() {
        return deleteResult;
    }

    /**
     * Carries string resource ids for validation and missing-clinic messages.
     */
    MutableLiveData<Integer> getMessage() {
        return message;
    }

    ResourceLiveData<List<DaySchedule>> getScheduleResult() {
        return scheduleResult;
    }
}
