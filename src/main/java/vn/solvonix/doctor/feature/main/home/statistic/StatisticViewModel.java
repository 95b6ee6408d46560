/*
 * Loads statistics from the repository and publishes each step as a Resource on one LiveData.
 * loadStatistics subscribes on the io scheduler and delivers on the main thread. It maps
 * subscription, success and failure to loading, success and failure resources. Each subscription
 * is kept in a composite that is disposed when the view model is cleared, which stops any pending
 * delivery.
 */
package vn.solvonix.doctor.feature.main.home.statistic;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.doctor.api.DoctorRepository;
import vn.solvonix.doctor.model.Stats;
import timber.log.Timber;

public class StatisticViewModel extends ViewModel {

  private final ResourceLiveData<List<Stats>> statistics = new ResourceLiveData<>();
  private final MutableLiveData<Integer> count = new MutableLiveData<>();

  private final RxSchedulers schedulers;
  private final CompositeDisposable disposables = new CompositeDisposable();
  private final DoctorRepository repository;

  public StatisticViewModel(RxSchedulers schedulers, DoctorRepository repository) {
    this.schedulers = schedulers;
    this.repository = repository;
  }

  /**
   * Runs as soon as the subscription starts, so observers see LOADING before any rows arrive.
   * postValue hands the value to the main thread rather than setting it at once.
   */
  private void onSubscribe(Disposable disposable) {
    statistics.postValue(Resource.loading());
  }

  private void onError(Throwable throwable) {
    statistics.postValue(Resource.failure(throwable));
  }

  private void onSuccess(List rows) {
    statistics.postValue(Resource.success(rows));
  }

  /**
   * Disposing the composite cancels every load still in flight, so no result reaches the LiveData
   * after the owner is gone.
   */
  @Override protected void onCleared() {
    super.onCleared();
    disposables.dispose();
  }

  /**
   * Each call adds another subscription to the composite. An exception thrown while building the
   * chain is only logged, and then no state is posted at all.
   */
  void loadStatistics() {
    try {
      disposables.add(repository.getStatistic().subscribeOn(schedulers.io())
          .observeOn(schedulers.mainThread())
          .doOnSubscribe(this::onSubscribe)
          .subscribe(rows -> onSuccess(rows), throwable -> onError(throwable)));
    } catch (Exception exception) {
      Timber.e(exception);
    }
  }

  ResourceLiveData<List<Stats>> getStatistics() {
    return statistics;
  }
}
