package vn.solvonix.core.feature.notification;

import android.arch.lifecycle.m;
import android.arch.lifecycle.r;

import java.util.ArrayList;
import java.util.List;

import vn.solvonix.core.common.model.Settings;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatMessageSource;

public class NotificationViewModel extends r {

    /**
     * Initial and paged results go to separate streams, so observers can replace or append the
     * list.
     */
    private final ResourceLiveData<List<Settings>> initialData = new ResourceLiveData<>();
    private final ResourceLiveData<List<Settings>> moreData = new ResourceLiveData<>();
    private final m<Integer> loadingState = new m<>();
    private final b.b.b.a_2 disposables = new b.b.b.a_2();

    private final RxSchedulers schedulers;
    private final ChatMessageSource repository;
    /**
     * A mirror of everything loaded; its size is the offset for the next page.
     */
    private final List<Settings> items;

    public NotificationViewModel(RxSchedulers schedulers, ChatMessageSource repository) {
        items = new ArrayList<>();
        this.schedulers = schedulers;
        this.repository = repository;
    }

    private void onMoreLoading(b.b.b.b_2 d) {
        moreData.b(Resource.loading());
    }

    private void onMoreError(final Throwable throwable) {
        moreData.b(Resource.failure(throwable));
    }

    private void onMoreLoaded(List<Settings> data) {
        // Appends to the list and emits only the new page, not the whole list.
        items.addAll(data);
        moreData.b(Resource.success(data));
    }

    private void onInitialLoading(b.b.b.b_2 d) {
        initialData.b(Resource.loading());
    }

    private void onInitialError(final Throwable throwable) {
        initialData.b(Resource.failure(throwable));
    }

    /**
     * Refresh clears the list before adding, so the next loadMore offset starts again at the new
     * page size.
     */
    private void onInitialLoaded(List<Settings> data) {
        items.clear();
        items.addAll(data);
        initialData.b(Resource.success(data));
    }

    @Override
    protected void a() {
        super.a();
        // Disposes pending fetches when the ViewModel is cleared, so no callbacks reach it
        // afterwards.
        disposables.a();
    }

    public void refresh() {
        try {
            if (repository == null) {
                return;
            }
            // Offset 0 fetches the first page.
            disposables.a(repository
                    .fetchMessages(0)
                    .b(schedulers.mainThread())
                    .a(schedulers.io())
                    .a((b.b.d.e_2<b.b.b.b_2>) d -> onInitialLoading(d))
                    .a(data -> onInitialLoaded(data), throwable -> onInitialError(throwable)));
        } catch (Exception e) {
            // Exceptions thrown while building the request are only logged, and no failure reaches
            // initialData.
            f.a.a_2.b(e);
        }
    }

    public void loadMore() {
        try {
            if (repository == null) {
                return;
            }
            int fetchFrom = items.size();
            // Nothing is paged until the first page has loaded; an empty first page also stops all
            // paging.
            if (fetchFrom == 0) {
                return;
            }
            disposables.a(repository
                    .fetchMessages(fetchFrom)
                    .b(schedulers.mainThread())
                    .a(schedulers.io())
                    .a((b.b.d.e_2<b.b.b.b_2>) d -> onMoreLoading(d))
                    .a(data -> onMoreLoaded(data), throwable -> onMoreError(throwable)));
        } catch (Exception e) {
            f.a.a_2.b(e);
        }
    }

    public ResourceLiveData<List<Settings>> getInitialData() {
        return this.initialData;
    }

    public ResourceLiveData<List<Settings>> getMoreData() {
        return moreData;
    }
}
