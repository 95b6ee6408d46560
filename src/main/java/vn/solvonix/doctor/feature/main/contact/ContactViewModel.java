/*
 * Holds the contact list state for the screen and fetches it from DoctorRepository on the io
 * scheduler. Two paths post to the same ResourceLiveData: loadContacts runs a one-off query with
 * an empty string, and search feeds a subject whose debounced, de-duplicated stream runs a
 * repository query per remaining term. Both post LOADING, then SUCCESS or ERROR, so the last one
 * posted decides what the fragment shows. All subscriptions share one CompositeDisposable, which
 * is disposed when the view model is cleared.
 */
package vn.solvonix.doctor.feature.main.contact;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.doctor.api.DoctorRepository;
import vn.solvonix.doctor.model.Contact;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import timber.log.Timber;

public class ContactViewModel extends ViewModel {

    private final DoctorRepository repository;

    private final RxSchedulers schedulers;

    private final ResourceLiveData<List<Contact>> contactsLiveData;

    private final MutableLiveData<Integer> stateLiveData;

    private final CompositeDisposable disposables;

    private final PublishSubject<String> searchSubject;

    public ContactViewModel(RxSchedulers schedulers, DoctorRepository repository) {
        this.contactsLiveData = new ResourceLiveData<>();
        this.stateLiveData = new MutableLiveData<>();
        this.disposables = new CompositeDisposable();
        this.searchSubject = PublishSubject.create();
        this.schedulers = schedulers;
        this.repository = repository;
        // Subscribing here starts the search stream before any query, and its doOnSubscribe posts
        // an initial LOADING state.
        observeSearch();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing ends the search stream and any running load, so these subscriptions deliver no
        // further results.
        disposables.dispose();
    }

    void search(String query) {
        if (query == null) {
            return;
        }

        try {
            // Because of trimming, " ann " and "ann" count as the same query for the duplicate
            // filter downstream.
            searchSubject.onNext(query.trim());
        } catch (Exception exc) {
            Timber.e(exc);
        }
    }

    void loadContacts() {
        try {
            // Each call adds a new subscription. A load that is still running is not cancelled,
            // and both will post their results.
            disposables.add(repository.searchContacts("")
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(this::postLoadStart)
                    .subscribe(this::postLoadResult, this::postLoadError));
        } catch (Exception exc) {
            Timber.e(exc);
        }
    }

    ResourceLiveData<List<Contact>> getContacts() {
        return contactsLiveData;
    }

    private void postLoadStart(Disposable disposable) {
        // postValue hands the state to the main thread. If several values are posted before it
        // runs, only the last one reaches observers.
        contactsLiveData.postValue(Resource.loading());
    }

    private void postLoadError(Throwable error) {
        contactsLiveData.postValue(Resource.failure(error));
    }

    private void postLoadResult(List<Contact> contacts) {
        contactsLiveData.postValue(Resource.success(contacts));
    }

    private SingleSource<List<Contact>> searchContacts(String query) {
        // switchMapSingle drops this query when a newer term arrives, so a slow earlier result
        // never overwrites a later one.
        return repository.searchContacts(query)
                .subscribeOn(schedulers.io())
                .doOnSubscribe(this::postSearchStart)
                // A failed search is reported here, so the search stream lives on for the next query.
                .doOnError(this::postSearchError)
                .onErrorResumeNext(Single.<List<Contact>>never());
    }

    private void postSearchStart(Disposable disposable) {
        contactsLiveData.postValue(Resource.loading());
    }

    private void postSearchResult(List<Contact> contacts) {
        contactsLiveData.postValue(Resource.success(contacts));
    }

    private void postSearchError(Throwable error) {
        contactsLiveData.postValue(Resource.failure(error));
    }

    // Debounced search: waits 800 ms after typing stops and skips repeated queries
    private void observeSearch() {
        try {
            // Typing "a", "an", "ann" within 800 ms yields one query, "ann". If the user then
            // types "anna" and goes back to "ann" within 800 ms, nothing is sent, because the
            // debounced value equals the last query.
            disposables.add(searchSubject
                    .debounce(800L, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .switchMapSingle(this::searchContacts)
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(this::postSearchStart)
                    .subscribe(this::postSearchResult, this::postSearchError));
        } catch (Exception exc) {
            Timber.e(exc);
        }
    }

}
