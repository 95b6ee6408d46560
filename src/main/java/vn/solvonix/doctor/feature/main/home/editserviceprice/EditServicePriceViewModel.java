package vn.solvonix.doctor.feature.main.home.editserviceprice;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;

import b.b.d.e_2;

import vn.solvonix.core.common.model.Detail;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.doctor.api.DoctorRepository;

/**
 * Loads and saves the chat and call prices and keeps the last values saved successfully.
 */
public class EditServicePriceViewModel extends ViewModel {

    private final ResourceLiveData<Void> saveResult = new ResourceLiveData<>();
    private final m<Double> chatPriceData = new m<>();
    private final m<Double> callPriceData = new m<>();

    private final RxSchedulers schedulers;
    private final DoctorRepository repository;
    private final b.b.b.a_2 disposables = new b.b.b.a_2();
    private double chatPrice, callPrice;

    public EditServicePriceViewModel(RxSchedulers schedulers, DoctorRepository repository) {
        this.schedulers = schedulers;
        this.repository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.a();
    }

    void updatePrices(double chatPrice, double callPrice) {
        try{
            disposables.a(repository
                    .saveLocation(chatPrice, callPrice)
                    .b(schedulers.mainThread())
                    .a(schedulers.io())
                    .a((e_2<b.b.b.b_2>) disposable -> onSaveStarted(disposable))
                    .a(() -> setPrices(chatPrice, callPrice), throwable -> onSaveError(throwable)));
        } catch (Exception e) {
            f.a.a_2.b(e);
        }
    }

    private void onSaveStarted(b.b.b.b_2 disposable) {
        saveResult.b(Resource.loading());
    }

    private void onSaveError(Throwable throwable) {
        saveResult.b(Resource.failure(throwable));
    }

    void loadPrices() {
        try {
            disposables.a(repository
                    .loadCategories()
                    .b(schedulers.mainThread())
                    .a(schedulers.io())
                    .a((e_2<b.b.b.b_2>) disposable -> onPricesReset(disposable))
                    .a(category -> onPricesLoaded(category),
                            throwable -> f.a.a_2.b(throwable)));
        } catch (Exception e) {
            f.a.a_2.b(e);
        }
    }

    /**
     * Both fields read 0 while the load runs.
     */
    private void onPricesReset(b.b.b.b_2 disposable) {
        chatPriceData.b(0d);
        callPriceData.b(0d);
    }

    private void onPricesLoaded(Detail category) {
        chatPriceData.b(category.getAmount());
        callPriceData.b(category.getLimit());
    }

    private void setPrices(double chatPrice, double callPrice) {
        this.chatPrice = chatPrice;
        this.callPrice = callPrice;
        saveResult.b(Resource.completed());
    }

    ResourceLiveData<Void> getSaveResult() {
        return saveResult;
    }

    m<Double> getChatPriceData() {
        return chatPriceData;
    }

    m<Double> getCallPriceData() {
        return callPriceData;
    }

    double getChatPrice() {
        return chatPrice;
    }

    double getCallPrice() {
        return callPrice;
    }
}
