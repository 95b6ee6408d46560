/*
 * Lists chat dialogs with search, pull-to-refresh and live updates, and opens a chat for a tapped
 * dialog. Setup in onViewCreated creates the listeners, wires the view model's four LiveData
 * streams to handlers, attaches the adapter and chat listeners, then starts a load and shows any
 * cached dialogs at once. Incoming chat messages are forwarded to the view model, and local push
 * broadcasts and swipes start a reload. Results return through the observers. Chats are opened
 * with request code 165, and onActivityResult either reloads the one dialog the chat returns or
 * redraws from the cache.
 */
package vn.solvonix.doctor.feature.main.message;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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

import com.quickblox.chat.listeners.QBSystemMessageListener;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBIncomingMessagesManager;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.QBSystemMessagesManager;

import java.util.ArrayList;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.util.AlertDialogBuilder;
import vn.solvonix.core.common.view.SpaceItemDecoration;
import vn.solvonix.core.feature.chat.ChatActivity;
import vn.solvonix.core.feature.chatdialog.ChatDialogAdapter;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;
import timber.log.Timber;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.exception.QBChatException;

public class MessageFragment extends ToolbarFragment
    implements SwipeRefreshLayout.OnRefreshListener, ChatDialogAdapter.OnDialogClickListener {

  /**
   * Both fields are assigned from outside before onViewCreated. setupViewModel needs the factory,
   * and every chat opening goes through the navigator.
   */
  ViewModelFactory viewModelFactory;
  MainNavigator navigator;

  @BindView(R.id.edit_search) EditText searchEdit;
  @BindView(R.id.recycler_chat_dialog) RecyclerView chatDialogRecycler;
  @BindView(R.id.swipe_refresh_chat_dialog) SwipeRefreshLayout chatDialogSwipeRefresh;
  @BindView(R.id.progress_loading) ProgressBar loadingProgress;

  private ChatDialogAdapter adapter;
  private MessageViewModel viewModel;

  /**
   * Created in onViewCreated. The receiver is registered in onResume and unregistered in onPause,
   * and the chat listeners are added in registerListeners and removed in onDetach.
   */
  private BroadcastReceiver pushReceiver;
  private QBChatDialogMessageListener messageListener;
  private SystemMessageListener systemListener;
  /**
   * Kept from registerListeners so that unregisterListeners removes the listeners from the same
   * managers. Either one is null when the chat service returned none.
   */
  private QBSystemMessagesManager systemMessagesManager;
  private QBIncomingMessagesManager chatMessageManager;

  public static MessageFragment newInstance() {
    return new MessageFragment();
  }

  private void setupViewModel() {
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(MessageViewModel.class);
  }

  private void observeViewModel() {
    viewModel.getDialogs().observe(this, resources -> handleDialogs(resources));
    viewModel.getSelectedDialog().observe(this, resource -> handleDialogCreated(resource));
    viewModel.getSearchResults()
        .observe(this, resource -> handleDialogsUpdated(resource));
    viewModel.getChatPermission().observe(this, resources -> handleChatPermission(resources));
  }

  /**
   * Same state handling as handleDialogsUpdated, applied to the full dialog list rather than
   * search results.
   */
  private void handleDialogs(Resource<ArrayList<QBChatDialog>> state) {
    if (state == null) return;

    switch (state.status) {
      case LOADING:
        showLoading();
        break;
      case SUCCESS:
        hideLoading();
        showDialogs(state.data);
        break;
      case ERROR:
        hideLoading();
        showError(state.error);
        break;
    }
  }

  /**
   * LOADING shows the progress bar. SUCCESS with true opens the chat for the stored recipient
   * under request code 165. SUCCESS with false or null shows a cancellable alert, which requires
   * the host context to be an Activity because of the cast.
   */
  private void handleChatPermission(Resource<Boolean> resource) {
    if (resource == null) return;

    switch (resource.status) {
      case LOADING:
        showLoading();
        break;
      case SUCCESS:
        hideLoading();
        if (resource.data != null && resource.data) {
          // Allow chat
          navigator.openChat(this, 165,
              viewModel.getRecipientId());
        } else {
          // Cannot chat
          new AlertDialogBuilder((Activity) context)
              .setTitle(R.string.title_alert_cannot_chat)
              .setMessage(R.string.msg_alert_cannot_chat)
              .setPositiveButton(R.string.action_alert_cannot_chat, null)
              .setCancelable(true)
              .build()
              .show();
        }
        break;
      case ERROR:
        hideLoading();
        showError(resource.error);
        break;
    }
  }

  /**
   * LOADING is not handled, so the list stays visible while a single dialog reloads. On success
   * the list is redrawn from the view model's cache, not from state.data.
   */
  private void handleDialogCreated(Resource<QBChatDialog> state) {
    if (state == null) return;

    switch (state.status) {
      case SUCCESS:
        refreshDialogs();
        break;
      case ERROR:
        showError(state.error);
        break;
    }
  }

  private void handleDialogsUpdated(Resource<ArrayList<QBChatDialog>> state) {
    if (state == null) return;

    switch (state.status) {
      case LOADING:
        showLoading();
        break;
      case SUCCESS:
        hideLoading();
        showDialogs(state.data);
        break;
      case ERROR:
        hideLoading();
        showError(state.error);
        break;
    }
  }

  private void setupSearch() {
    searchEdit.setOnEditorActionListener(
        (textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
  }

  private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      search(searchEdit.getText());
      return true;
    }
    return false;
  }

  /**
   * The filtering itself runs in ChatDialogAdapter's Filter, which is called once for each text
   * change.
   */
  @OnTextChanged void search(CharSequence charSequence) {
    adapter.getFilter().filter(charSequence);
  }

  private void setupRecycler() {
    chatDialogRecycler.setLayoutManager(new LinearLayoutManager(context));
    chatDialogRecycler.setHasFixedSize(true);
    chatDialogRecycler.setItemAnimator(new DefaultItemAnimator());
    int space = (int) getResources().getDimension(R.dimen._5dp);
    chatDialogRecycler.addItemDecoration(new SpaceItemDecoration(space));
    adapter = new ChatDialogAdapter(this);
    this.chatDialogRecycler.setAdapter(adapter);

    chatDialogSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
    chatDialogSwipeRefresh.setOnRefreshListener(this);
  }

  /**
   * Registers the listener instances stored in the fields when they are set, and only creates new
   * ones when a field is null. onViewCreated fills both fields before calling this method.
   */
  private void registerListeners() {
    chatMessageManager = QBChatService.getInstance().getIncomingMessagesManager();
    systemMessagesManager = QBChatService.getInstance().getSystemMessagesManager();

    if (chatMessageManager != null) {
      chatMessageManager.addDialogMessageListener(messageListener != null ? messageListener
          : new PrivateMessageListener());
    }

    if (systemMessagesManager != null) {
      systemMessagesManager.addSystemMessageListener(systemListener != null ? systemListener
          : new SystemMessageListener());
    }
  }

  /**
   * Removes the same listener instances held in the fields, from the managers saved at
   * registration.
   */
  private void unregisterListeners() {
    if (chatMessageManager != null) {
      chatMessageManager.removeDialogMessageListrener(messageListener);
    }

    if (systemMessagesManager != null) {
      systemMessagesManager.removeSystemMessageListener(systemListener);
    }
  }

  /**
   * The first argument is true when the view model already holds at least one dialog. For example,
   * with 3 cached dialogs the call is loadDialogs(true, true), and with none it is
   * loadDialogs(false, true).
   */
  private void checkDialogs() {
    boolean cached = viewModel.getCachedDialogs().size() > 0;
    viewModel.loadDialogs(cached, true);
  }

  private void showDialogs(ArrayList<QBChatDialog> dialogs) {
    if (dialogs == null) return;
    adapter.setDialogs(dialogs);
  }

  /**
   * Does not stop the swipe spinner. That happens only in hideLoading, once a result or an error
   * arrives.
   */
  private void showLoading() {
    loadingProgress.setVisibility(View.VISIBLE);
    chatDialogRecycler.setVisibility(View.GONE);
  }

  private void hideLoading() {
    loadingProgress.setVisibility(View.GONE);
    chatDialogRecycler.setVisibility(View.VISIBLE);
    chatDialogSwipeRefresh.setRefreshing(false);
  }

  /**
   * Redraws straight from the view model's cache, with no loading state and no network call from
   * here.
   */
  private void refreshDialogs() {
    adapter.setDialogs(viewModel.getCachedDialogs());
  }

  /**
   * Counterpart to registerListeners in onViewCreated, so no chat callbacks reach this fragment
   * after it is detached.
   */
  @Override public void onDetach() {
    super.onDetach();
    unregisterListeners();
  }

  /**
   * The code 165 matches the one passed to openChat. With RESULT_OK and data, loadDialog's result
   * comes back through getSelectedDialog to handleDialogCreated, which then calls refreshDialogs.
   * Every other outcome redraws from the cache straight away.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 165) {
      if (resultCode == Activity.RESULT_OK) {
        // Reload the dialog by its id
        if (data != null) {
          String dialogId = ChatActivity.getDialogId(data);
          viewModel.loadDialog(dialogId);
        } else {
          refreshDialogs();
        }
      } else {
        refreshDialogs();
      }
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    ((DoctorApp) context.getApplicationContext()).getInjector().inject(this);
  }

  /**
   * The listener fields must be set before registerListeners so the stored instances are the ones
   * registered. The view model and adapter must exist before loading. refreshDialogs shows cached
   * dialogs at once while checkDialogs loads.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    pushReceiver = new PushBroadcastReceiver();
    messageListener = new PrivateMessageListener();
    systemListener = new SystemMessageListener();

    setupViewModel();
    observeViewModel();
    setupSearch();
    setupRecycler();
    registerListeners();
    checkDialogs();
    refreshDialogs();
  }

  /**
   * A null dialog is ignored. Otherwise the chat is opened directly, without the permission check
   * that handleChatPermission reacts to.
   */
  @Override public void onDialogClick(QBChatDialog chatDialog, int position) {
    if (chatDialog == null) return;

    // The recipient id is stored in the view model and then read back when opening the chat.
    viewModel.setRecipientId(chatDialog.getRecipientId());
    navigator.openChat(this, 165,
        viewModel.getRecipientId());
  }

  /**
   * Paired with the registration in onResume, so push broadcasts are handled only while the
   * fragment is resumed.
   */
  @Override public void onPause() {
    super.onPause();

    // Unregister push broadcast receiver
    LocalBroadcastManager.getInstance(context).unregisterReceiver(pushReceiver);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_message;
  }

  /**
   * The false argument is passed where StatisticFragment passes true for the same title setter.
   */
  @Override public void setupViews() {
    setToolbarTitle(false, getString(R.string.title_message));
  }

  /**
   * A swipe always passes true for both arguments, whatever is in the cache, unlike checkDialogs.
   */
  @Override public void onRefresh() {
    viewModel.loadDialogs(true, true);
  }

  /**
   * Sets the title again and registers the receiver for the "new-push-event" action. Senders must
   * broadcast that exact action through LocalBroadcastManager.
   */
  @Override public void onResume() {
    super.onResume();

    setupViews();

    // Register push broadcast receiver
    LocalBroadcastManager.getInstance(context).registerReceiver(pushReceiver,
        new IntentFilter("new-push-event"));
  }

  /**
   * Chat messages arriving on any dialog: errors are only logged, and messages are passed to the
   * view model with their dialog id.
   */
  private class PrivateMessageListener implements QBChatDialogMessageListener {

    @Override
    public void processError(String dialogId, QBChatException e, QBChatMessage chatMessage,
        Integer senderId) {
      Timber.e(e);
    }

    @Override public void processMessage(String dialogId, QBChatMessage qbChatMessage,
        Integer senderId) {
      // Messages sent by the current user are skipped
      if (!senderId.equals(viewModel.getCurrentUser().getId())) {
        viewModel.handleMessage(dialogId, qbChatMessage);
      }
    }
  }

  /**
   * System messages are only logged. They trigger no reload or change on screen.
   */
  private class SystemMessageListener implements QBSystemMessageListener {

    @Override
    public void processError(QBChatException exception, QBChatMessage chatMessage) {
      Timber.e(exception);
    }

    @Override public void processMessage(QBChatMessage chatMessage) {
      Timber.d("processMessage SystemMessagesListener");
    }
  }

  /**
   * Any local broadcast with the registered action reloads all dialogs. The "message" extra is
   * used only in the log line.
   */
  private class PushBroadcastReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      String message = intent.getStringExtra("message");
      Timber.d("Received broadcast " + intent.getAction() + " with data: " + message);

      viewModel.loadDialogs(true, true);
    }
  }
}
