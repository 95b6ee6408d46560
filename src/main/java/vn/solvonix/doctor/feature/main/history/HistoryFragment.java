/*
 * Shows the history screen: a list of fixed accounts and two filter spinners. Dependencies arrive
 * in onAttach through the app injector. onViewCreated then builds the view model, the list and its
 * adapter, fills the list and fills the spinners. A tap on a row goes from the view holder through
 * the adapter's listener, which is this fragment, to the navigator. The title is reset on each
 * onResume.
 */
package vn.solvonix.doctor.feature.main.history;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.solvonix.core.common.view.SpaceItemDecoration;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;

public class HistoryFragment extends ToolbarFragment implements HistoryAdapter.UserClickListener {

  @Inject ViewModelFactory viewModelFactory;
  @Inject MainNavigator navigator;

  @BindView(R.id.recycler_history) RecyclerView historyRecycler;
  @BindView(R.id.spinner_clinic) Spinner clinicSpinner;
  @BindView(R.id.spinner_service) Spinner serviceSpinner;

  private HistoryViewModel viewModel;
  private HistoryAdapter adapter;

  public static HistoryFragment newInstance() { return new HistoryFragment(); }

  /**
   * Injection runs here, before onViewCreated, because setupViewModel reads viewModelFactory.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    ((DoctorApp) context.getApplicationContext()).getInjector().inject(this);
  }

  //----------------------------------------------------------------------------------------------
  // Lifecycle
  //----------------------------------------------------------------------------------------------

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters: loadUsers reads viewModel for the signed-in user and writes into adapter, so
    // setupViewModel and setupRecycler must both run before it.
    setupViewModel();
    setupPlaceholder();
    setupRecycler();
    loadUsers();
    setupSpinners();
  }

  @Override protected int getLayoutId() { return R.layout.fragment_history; }

  @Override public void setupViews() { setToolbarTitle(false, ""); }

  @Override public void onResume() {
    super.onResume();
    setupViews();
  }

  //----------------------------------------------------------------------------------------------
  // Setup
  //----------------------------------------------------------------------------------------------

  private void setupViewModel() {
    // Passing the fragment as owner scopes the view model to this fragment, so the same instance
    // comes back after a configuration change; the injected factory supplies its constructor
    // arguments.
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(HistoryViewModel.class);
  }

  private void setupPlaceholder() {

  }

  private void setupRecycler() {
    historyRecycler.setLayoutManager(new LinearLayoutManager(context));
    historyRecycler.setHasFixedSize(true);
    historyRecycler.setItemAnimator(new DefaultItemAnimator());
    // getDimension returns pixels as a float, and the cast drops the fraction, so 16.5px becomes
    // 16.
    int spacingSmall = (int) getResources().getDimension(R.dimen._8dp);
    historyRecycler.addItemDecoration(new SpaceItemDecoration(spacingSmall));

    // The fragment itself is the click listener, so onUserSelected receives taps on every row.
    adapter = new HistoryAdapter(this);
    historyRecycler.setAdapter(adapter);
  }

  // Fixed list of test accounts, leaving out the signed-in user
  private void loadUsers() {
    // Each of the five accounts below is added only when its id differs from the signed-in user's
    // id. The list therefore holds four entries if the user is one of them and five otherwise, in
    // declaration order.
    List<QBUser> users = new ArrayList<>();

    int currentUserId = viewModel.getCurrentUser().getId();

    QBUser doctor01 = new QBUser();
    doctor01.setId(64965728);
    doctor01.setFullName("demo01");
    if (currentUserId != doctor01.getId()) users.add(doctor01);

    QBUser doctor02 = new QBUser();
    doctor02.setId(65475020);
    doctor02.setFullName("Jane Doe");
    if (currentUserId != doctor02.getId()) users.add(doctor02);

    QBUser doctor03 = new QBUser();
    doctor03.setId(65700867);
    doctor03.setFullName("John Doe");
    if (currentUserId != doctor03.getId()) users.add(doctor03);

    QBUser user01 = new QBUser();
    user01.setId(67785073);
    user01.setFullName("Test 01");
    if (currentUserId != user01.getId()) users.add(user01);

    QBUser user02 = new QBUser();
    user02.setId(67785151);
    user02.setFullName("Test 02");
    if (currentUserId != user02.getId()) users.add(user02);

    // Clearing before adding keeps a repeated call from doubling the rows. The adapter methods do
    // not notify, hence the explicit notifyDataSetChanged.
    adapter.clearUsers();
    adapter.addUsers(users);
    adapter.notifyDataSetChanged();
  }

  private void setupSpinners() {
    String[] clinicOptions = new String[]{
        "Phòng Khám",
        "Phòng Khám 12 Phố Mẫu",
        "Phòng Khám Mẫu Số 5",
        "Phòng Khám Bác Sĩ Minh",
        "Thẩm Mỹ Viện Ánh Dương"
    };
    // Both spinners share one layout for the closed item and one for the dropdown rows. The first
    // entry of each array is what shows before the user picks.
    ArrayAdapter<String> clinicAdapter = new ArrayAdapter<>(context, R.layout.spinner_filter_item, clinicOptions);
    clinicAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    clinicSpinner.setAdapter(clinicAdapter);

    String[] typeOptions = new String[]{
        "Tất Cả",
        "Đặt Lịch Khám",
        "Tư Vấn",
        "Gọi Điện"
    };
    ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(context, R.layout.spinner_filter_item, typeOptions);
    typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    serviceSpinner.setAdapter(typeAdapter);
  }

  @Override public void onUserSelected(QBUser user) {
    // A null user is ignored rather than passed to the navigator.
    if (user == null) return;
    navigator.openUser(user);
  }
}
