/*
 * Loads notification pages from NotificationSource and publishes them as Resource states, with one
 * stream for the first page and one for later pages. refresh fetches from offset 0 and replaces
 * the kept item list. loadMore fetches from the number of kept items and appends to them, so each
 * page's offset depends on all earlier successful loads. Each request runs on the io scheduler and
 * delivers on the main-thread scheduler, posting loading on subscribe and then success or failure.
 * All subscriptions go into one CompositeDisposable, which is disposed in onCleared.
 */
package vn.solvonix.core.feature.notification;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.core.common.model.NotificationItem;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.NotificationSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class NotificationViewModel extends ViewModel {

    private final ResourceLiveData<List<NotificationItem>> initialData = new ResourceLiveData<>();
    private final ResourceLiveData<List<NotificationItem>> moreData = new ResourceLiveData<>();
    private final MutableLiveData<Integer> loadingState = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final RxSchedulers schedulers;
    private final NotificationSource notificationSource;
    /**
     * A running copy of every loaded item, used to compute the next offset. The LiveData streams
     * carry each page on its own.
     */
    private final List<NotificationItem> items;

    public NotificationViewModel(RxSchedulers schedulers, NotificationSource notificationSource) {
        items = new ArrayList<>();
        this.schedulers = schedulers;
        this.notificationSource = notificationSource;
    }

    private void onMoreLoading(Disposable d) {
        moreData.postValue(Resource.loading());
    }

    private void onMoreError(final Throwable throwable) {
        moreData.postValue(Resource.failure(throwable));
    }

    /**
     * Appends before posting, so the next loadMore offset already counts this page.
     */
    private void onMoreLoaded(List<NotificationItem> data) {
        items.addAll(data);
        moreData.postValue(Resource.success(data));
    }

    private void onInitialLoading(Disposable d) {
        initialData.postValue(Resource.loading());
    }

    private void onInitialError(final Throwable throwable) {
        initialData.postValue(Resource.failure(throwable));
    }

    private void onInitialLoaded(List<NotificationItem> data) {
        // Cleared first so that a refresh restarts the offset. For example, 40 kept items become
        // just the size of the new first page.
        items.clear();
        items.addAll(data);
        initialData.postValue(Resource.success(data));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every in-flight request, and a disposed CompositeDisposable also disposes
        // anything added to it later.
        disposables.dispose();
    }

    public void refresh() {
        try {
            // Without a source, neither load does anything or posts any state.
            if (notificationSource == null) {
                return;
            }
            // postValue queues values for the main thread, so a fast loading-then-success pair may
            // reach observers as the success alone.
            disposables.add(notificationSource
                    .fetchNotifications(0)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(d -> onInitialLoading(d))
                    .subscribe(data -> onInitialLoaded(data), throwable -> onInitialError(throwable)));
        } catch (Exception e) {
            // Only errors thrown while building the chain land here. Errors from the fetch itself
            // go to onInitialError.
            Timber.e(e);
        }
    }

    public void loadMore() {
        try {
            if (notificationSource == null) {
                return;
            }
            // The offset is the number of kept items; for example, after a first page of 20 the
            // next fetch asks from 20.
            int fetchFrom = items.size();
            // With nothing kept yet, whether from no first page or an empty one, nothing is
            // fetched until refresh has stored items.
            if (fetchFrom == 0) {
                return;
            }
            disposables.add(notificationSource
                    .fetchNotifications(fetchFrom)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(d -> onMoreLoading(d))
                    .subscribe(data -> onMoreLoaded(data), throwable -> onMoreError(throwable)));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public ResourceLiveData<List<NotificationItem>> getInitialData() {
        return this.initialData;
    }

    public ResourceLiveData<List<NotificationItem>> getMoreData() {
        return moreData;
    }
}
