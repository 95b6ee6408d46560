/*
 * Shows a searchable, pull-to-refresh contact list driven by ContactViewModel. Injection happens
 * on attach; onViewCreated then builds and observes the view model, wires search and the list, and
 * asks for the first load. Every posted Resource goes through handleState, which toggles the
 * progress bar against the list and feeds the adapter. Typing and the keyboard search action reach
 * the view model's search, a swipe reruns the load, and a row tap opens the contact detail through
 * the navigator.
 */
package vn.solvonix.doctor.feature.main.contact;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import java.util.List;

import javax.inject.Inject;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.view.SpaceItemDecoration;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;
import vn.solvonix.doctor.model.Contact;

public class ContactFragment extends ToolbarFragment implements SwipeRefreshLayout.OnRefreshListener,
        ContactAdapter.OnContactClickListener {

    @BindView(R.id.edit_search) EditText searchEdit;

    @BindView(R.id.recycler_contact) RecyclerView contactRecycler;

    @BindView(R.id.progress_loading) ProgressBar loadingProgress;

    @BindView(R.id.swipe_refresh_contact) SwipeRefreshLayout contactSwipeRefresh;

    @Inject ViewModelFactory viewModelFactory;

    @Inject MainNavigator navigator;

    private ContactViewModel viewModel;

    private ContactAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to finish here, before onViewCreated reads viewModelFactory and the
        // navigator.
        DoctorApp app = (DoctorApp) context.getApplicationContext();
        app.getInjector().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before it is observed or asked to load. The adapter from
        // setupRecycler is in place before the view lifecycle starts and LiveData delivers a
        // state.
        setupViewModel();
        observeViewModel();
        setupSearch();
        setupRecycler();
        loadContacts();
    }

    @Override
    public void onItemClick(Contact contact, int position) {
        // A click on a null contact is ignored instead of opening the detail screen.
        if (contact == null) {
            return;
        }
        navigator.openContactDetail(contact);
    }

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ContactViewModel.class);
    }

    private void observeViewModel() {
        // This is bound to the view's lifecycle, so updates stop when the view is destroyed and
        // the latest state is delivered again to a new view.
        viewModel.getContacts().observe(getViewLifecycleOwner(), this::handleState);
    }

    private void handleState(Resource<List<Contact>> resource) {
        if (resource == null) {
            return;
        }

        // LOADING swaps the list for the progress bar. SUCCESS and ERROR bring the list back
        // before showing the data or the error. Other statuses are ignored.
        switch (resource.status) {

            case SUCCESS:
                hideLoading();
                showContacts(resource.data);
                break;

            case ERROR:
                hideLoading();
                showError(resource.error);
                break;

            case LOADING:
                showLoading();
                break;

            default:
                break;

        }
    }

    private void showContacts(List<Contact> contacts) {
        // A success without data leaves the adapter's current rows untouched.
        if (contacts == null) {
            return;
        }

        adapter.setContacts(contacts);
    }

    private void setupSearch() {
        searchEdit.setOnEditorActionListener(this::onSearchAction);
    }

    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // This sends the same text the watcher already forwards. The view model's duplicate
            // filter drops it when the trimmed query has not changed since the last search.
            search(searchEdit.getText());
            return true;
        }

        return false;
    }

    private void setupRecycler() {
        contactRecycler.setLayoutManager(new LinearLayoutManager(context));
        contactRecycler.setHasFixedSize(true);
        contactRecycler.setItemAnimator(new DefaultItemAnimator());
        // Resolves the dimension to pixels and truncates any fraction to an int for the gap
        // between rows.
        int offset = (int) getResources().getDimension(R.dimen._5dp);
        contactRecycler.addItemDecoration(new SpaceItemDecoration(offset));
        adapter = new ContactAdapter(this);
        contactRecycler.setAdapter(adapter);
        contactSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        contactSwipeRefresh.setOnRefreshListener(this);
    }

    @OnTextChanged(R.id.edit_search)
    void search(CharSequence text) {
        // Runs on every text change through the binding's watcher; the view model trims and
        // debounces before any query.
        viewModel.search(text.toString());
    }

    private void loadContacts() {
        viewModel.loadContacts();
    }

    @Override
    public void onRefresh() {
        // A swipe repeats the empty-query load rather than rerunning the current search text.
        loadContacts();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void setupViews() {
        setToolbarTitle(false, getString(R.string.title_contact));
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        contactRecycler.setVisibility(View.GONE);
        // The swipe spinner is stopped so that only the central progress bar shows while loading.
        contactSwipeRefresh.setRefreshing(false);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        contactRecycler.setVisibility(View.VISIBLE);
        contactSwipeRefresh.setRefreshing(false);
    }

}
