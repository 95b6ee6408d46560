/*
 * Loads the signed-in doctor's chat and call prices into two LiveData fields and saves new prices
 * through DoctorRepository, reporting the save as a Resource. Both requests run on the io
 * scheduler and deliver on the main thread, and their subscriptions share one CompositeDisposable
 * that onCleared disposes. The saved prices are kept in plain fields only after the server accepts
 * them, for the fragment to read when the save completes.
 */
package vn.solvonix.doctor.feature.main.home.editserviceprice;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;


import vn.solvonix.core.common.model.SignedInDoctor;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.doctor.api.DoctorRepository;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class EditServicePriceViewModel extends ViewModel {

    private final ResourceLiveData<Void> saveResult = new ResourceLiveData<>();
    private final MutableLiveData<Double> chatPriceData = new MutableLiveData<>();
    private final MutableLiveData<Double> callPriceData = new MutableLiveData<>();

    private final RxSchedulers schedulers;
    private final DoctorRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last prices the server accepted. They stay 0 until a save succeeds, and loadPrices does not
     * fill them.
     */
    private double chatPrice, callPrice;

    public EditServicePriceViewModel(RxSchedulers schedulers, DoctorRepository repository) {
        this.schedulers = schedulers;
        this.repository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    void updatePrices(double chatPrice, double callPrice) {
        try{
            // The completion callback captures the arguments, so the stored prices are the ones
            // sent.
            disposables.add(repository
                    .updatePrices(chatPrice, callPrice)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(disposable -> onSaveStarted(disposable))
                    .subscribe(() -> setPrices(chatPrice, callPrice), throwable -> onSaveError(throwable)));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void onSaveStarted(Disposable disposable) {
        saveResult.postValue(Resource.loading());
    }

    private void onSaveError(Throwable throwable) {
        saveResult.postValue(Resource.failure(throwable));
    }

    void loadPrices() {
        try {
            // A load failure is posted to saveResult, so the screen handles it like a failed save.
            disposables.add(repository
                    .loadUser()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(disposable -> onPricesReset(disposable))
                    .subscribe(user -> onPricesLoaded(user),
                            throwable -> onSaveError(throwable)));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Posts 0 to both fields when the load subscribes, which clears old values until the doctor's
     * data arrives.
     */
    private void onPricesReset(Disposable disposable) {
        chatPriceData.postValue(0d);
        callPriceData.postValue(0d);
    }

    private void onPricesLoaded(SignedInDoctor user) {
        chatPriceData.postValue(user.getPriceChat());
        callPriceData.postValue(user.getPriceCall());
    }

    private void setPrices(double chatPrice, double callPrice) {
        this.chatPrice = chatPrice;
        this.callPrice = callPrice;
        // The fields are set before COMPLETED is posted, so getChatPrice and getCallPrice are
        // current when the fragment handles it.
        saveResult.postValue(Resource.completed());
    }

    ResourceLiveData<Void> getSaveResult() {
        return saveResult;
    }

    MutableLiveData<Double> getChatPriceData() {
        return chatPriceData;
    }

    MutableLiveData<Double> getCallPriceData() {
        return callPriceData;
    }

    double getChatPrice() {
        return chatPrice;
    }

    double getCallPrice() {
        return callPrice;
    }
}
