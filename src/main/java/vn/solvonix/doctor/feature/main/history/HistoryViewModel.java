/*
 * Keeps a chat repository and a disposable container for the history screen. Its only query
 * returns the signed-in user, and everything in disposables is disposed when the view model is
 * cleared.
 */
package vn.solvonix.doctor.feature.main.history;

import android.arch.lifecycle.ViewModel;

import com.quickblox.users.model.QBUser;

import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatRepository;
import io.reactivex.disposables.CompositeDisposable;

public class HistoryViewModel extends ViewModel {

  private final RxSchedulers schedulers;
  private final ChatRepository chatRepository;

  private final CompositeDisposable disposables = new CompositeDisposable();
  private final ResourceLiveData<String> messages = new ResourceLiveData<>();

  public HistoryViewModel(RxSchedulers schedulers, ChatRepository chatRepository) {
    this.schedulers = schedulers;
    this.chatRepository = chatRepository;
  }

  @Override protected void onCleared() {
    super.onCleared();
    disposables.dispose();
  }

  public QBUser getCurrentUser() {
    // blockingGet holds the calling thread until loadUser emits, then returns that user.
    return chatRepository.loadUser().blockingGet();
  }
}
