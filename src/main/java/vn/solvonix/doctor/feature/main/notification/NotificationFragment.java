/*
 * Shows a paged list of notifications fed by NotificationViewModel and opens a detail screen when
 * an item is tapped. onViewCreated sets up the view model, then its observers, then the recycler,
 * and only then requests a refresh; the observers and the scroll listener need the view model, and
 * reloadNotifications needs the scroll listener. First-page results arrive through getInitialData
 * and replace the list. Later pages arrive through getMoreData, are posted to the recycler's queue
 * and are appended, with a loading footer shown while one is pending. Swipe-to-refresh and the
 * endless scroll listener are the two triggers for new requests.
 */
package vn.solvonix.doctor.feature.main.notification;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import java.util.List;

import vn.solvonix.core.common.listener.EndlessScrollListener;
import vn.solvonix.core.common.model.NotificationItem;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.view.SpaceItemDecoration;
import vn.solvonix.core.feature.notification.NotificationAdapter;
import vn.solvonix.core.feature.notification.NotificationViewModel;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public class NotificationFragment extends ToolbarFragment implements SwipeRefreshLayout.OnRefreshListener,
        NotificationAdapter.OnItemClickListener  {

    /**
     * This field and viewModelFactory are package-visible so that NotificationFragmentInjector can
     * assign them; onViewCreated and onItemClick rely on them being set.
     */
    MainNavigator navigator;

    ViewModelFactory viewModelFactory;

    private NotificationAdapter adapter;

    private NotificationViewModel viewModel;

    /**
     * Created in setupRecycler; finishLoading is called on it before every refresh and after a
     * load-more error.
     */
    private EndlessScrollListener scrollListener;

    @BindView(R.id.recycler_notification)
    RecyclerView notificationRecycler;

    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;

    @BindView(R.id.swipe_refresh_notification)
    SwipeRefreshLayout notificationSwipeRefresh;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext()).getInjector().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        observeViewModel();
        setupRecycler();
        reloadNotifications();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NotificationViewModel.class);
    }

    private void observeViewModel() {
        viewModel.getInitialData().observe(this, resource -> handleNotificationState(resource));
        viewModel.getMoreData().observe(this, resource -> postAdapterState(resource));
    }

    private void handleNotificationState(Resource<List<NotificationItem>> resource) {
        if (resource == null) {
            return;
        }
        // LOADING hides the list behind the full-screen progress bar, while SUCCESS and ERROR both
        // bring the list back before handling their payload.
        switch (resource.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                // Replaces all items, because this stream carries the first page.
                updateNotifications(resource.data);
                break;
            case ERROR:
                hideLoading();
                showError(resource.error);
                break;
            default:
                break;
        }
    }

    private void postAdapterState(Resource<List<NotificationItem>> resource) {
        if (resource == null) {
            return;
        }
        // Deliver on the recycler's message queue.
        notificationRecycler.post(() -> handleAdapterState(resource));
    }

    /**
     * Handles a load-more result once the recycler runs the posted task; the raw Resource type
     * means that on success the data is cast to a notification list.
     */
    private void handleAdapterState(Resource resource) {
        switch (resource.status) {
            case LOADING:
                adapter.showLoadingFooter();
                break;
            case SUCCESS:
                adapter.hideLoadingFooter();
                addNotifications((List<NotificationItem>) resource.data);
                break;
            case ERROR:
                adapter.hideLoadingFooter();
                // Only the error branch resets the scroll listener here, in the same way
                // reloadNotifications does before a refresh.
                scrollListener.finishLoading();
                showError(resource.error);
                break;
            default:
                break;
        }
    }

    private void updateNotifications(List<NotificationItem> notifications) {
        // A null list leaves the current items untouched.
        if (notifications == null) return;
        adapter.setItems(notifications);
    }

    private void addNotifications(List<NotificationItem> notifications) {
        if (notifications == null) return;
        adapter.addItems(notifications);
    }

    private void setupRecycler() {
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        notificationRecycler.setLayoutManager(manager);
        notificationRecycler.setHasFixedSize(true);
        notificationRecycler.setItemAnimator(new DefaultItemAnimator());
        // getDimension returns a float in pixels and the cast truncates it; for example, 5.5
        // becomes a 5-pixel gap between items.
        final int decorSize = (int) getResources().getDimension(R.dimen._5dp);
        notificationRecycler.addItemDecoration(new SpaceItemDecoration(decorSize));
        adapter = new NotificationAdapter(this);
        notificationRecycler.setAdapter(adapter);
        notificationSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        notificationSwipeRefresh.setOnRefreshListener(this);
        // When the listener calls onLoadMore, the view model's loadMore runs, and its result comes
        // back through getMoreData to postAdapterState.
        scrollListener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore() {
                viewModel.loadMore();
            }
        };
        notificationRecycler.addOnScrollListener(scrollListener);
    }

    private void reloadNotifications() {
        // The scroll listener is reset before the refresh so that paging restarts together with
        // the new first page.
        scrollListener.finishLoading();
        viewModel.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void setupViews() {
        // Passes false as the first argument, whereas the detail screen passes true for the same
        // title.
        setToolbarTitle(false, getString(R.string.title_notification));
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the base class tears down the view.
        notificationRecycler.removeOnScrollListener(scrollListener);
        super.onDestroyView();
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        notificationRecycler.setVisibility(View.GONE);
        // Clears the swipe indicator too, so a pull-to-refresh hands over to the full-screen
        // progress bar.
        notificationSwipeRefresh.setRefreshing(false);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        notificationRecycler.setVisibility(View.VISIBLE);
        notificationSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        reloadNotifications();
    }

    @Override
    public void onItemClick(NotificationItem item, int position) {
        if (item == null) {
            return;
        }
        // The navigator receives the whole item, which the detail screen later reads from its
        // arguments.
        navigator.openNotificationDetail(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the toolbar title every time the fragment comes back to the foreground.
        setupViews();
    }

}
