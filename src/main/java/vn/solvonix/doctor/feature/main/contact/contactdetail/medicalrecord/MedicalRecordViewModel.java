/*
 * Loads one patient medical record by id and reports the request's progress as LiveData for the
 * fragment. setRecordId has to come before loadRecord, which asks the repository for that record
 * on the io scheduler and sends the result to the main thread. Subscribing posts a loading state,
 * and then success or failure follows. Each subscription is added to a composite that is disposed
 * when the view model is cleared. A second LiveData carries message ids, which the fragment shows.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail.medicalrecord;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import vn.solvonix.core.common.model.Document;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.doctor.api.DoctorRepository;

public class MedicalRecordViewModel extends ViewModel {
    private final ResourceLiveData<Document> stateData = new ResourceLiveData<>();
    private final MutableLiveData<Integer> messageData = new MutableLiveData<>();
    /**
     * Defaults to 0 until setRecordId is called.
     */
    private int recordId;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final RxSchedulers schedulers;
    private final DoctorRepository doctorRepository;

    public MedicalRecordViewModel(RxSchedulers schedulers, DoctorRepository doctorRepository) {
        this.schedulers = schedulers;
        this.doctorRepository = doctorRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels any request still running, so no state is posted after clearing.
        disposables.dispose();
    }

    private void onRequestStarted(Disposable disposable) {
        // postValue hands the value to the main thread, and if several posts come before it runs,
        // only the last one is delivered.
        stateData.postValue(Resource.loading());
    }

    private void onRequestSuccess(Document results) {
        stateData.postValue(Resource.success(results));
    }

    private void onRequestError(Throwable throwable) {
        stateData.postValue(Resource.failure(throwable));
    }

    void setRecordId(int id) {
        recordId = id;
    }

    void loadRecord() {
        // Only exceptions thrown while building or subscribing are caught here; request errors go
        // to onRequestError.
        try {
            disposables.add(
                    doctorRepository.getPatientFile(recordId)
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.mainThread())
                            .doOnSubscribe(this::onRequestStarted)
                            .subscribe(
                                    this::onRequestSuccess,
                                    this::onRequestError
                            )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ResourceLiveData<Document> getState() {
        return stateData;
    }

    MutableLiveData<Integer> getMessageData() {
        // Observed by the fragment, which passes each id to showMessage.
        return messageData;
    }
}
