package vn.solvonix.doctor.feature.main.contact;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;

import b.b.b.b_2;
import b.b.d.e_2;
import b.b.t;

import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.doctor.api.DoctorRepository;
import vn.solvonix.doctor.model.Record;

/**
 * Full loads and debounced searches both post LOADING, then SUCCESS or ERROR, into
 * contactsLiveData.
 */
public class ContactViewModel extends ViewModel {

    private final DoctorRepository repository;

    private final RxSchedulers schedulers;

    private final ResourceLiveData<List<Record>> contactsLiveData;

    private final m<Integer> stateLiveData;

    private final b.b.b.a_2 disposables;

    private final b.b.i.a_2<String> searchSubject;

    public ContactViewModel(RxSchedulers schedulers, DoctorRepository repository) {
        this.contactsLiveData = new ResourceLiveData<>();
        this.stateLiveData = new m<>();
        this.disposables = new b.b.b.a_2();
        // The subject must exist before observeSearch subscribes to it at the end of the
        // constructor.
        this.searchSubject = b.b.i.a_2.h();
        this.schedulers = schedulers;
        this.repository = repository;
        // The search pipeline is subscribed once here and lives until onCleared.
        observeSearch();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes the search pipeline and every load still in flight.
        disposables.a();
    }

    void search(String query) {
        // Null queries are dropped. Queries are trimmed, so "  abc " and "abc" count as the same
        // query.
        if (query == null) {
            return;
        }

        try {
            searchSubject.b(query.trim());
        } catch (Exception exc) {
            // Exceptions are caught and not rethrown.
            f.a.a_2.b(exc);
        }
    }

    void loadContacts() {
        try {
            // An empty query asks for the full list. Each call adds another subscription to
            // disposables.
            disposables.a(repository.searchDoctors("")
                    .b(schedulers.io())
                    .a(schedulers.mainThread())
                    .a((e_2<b_2>) this::postLoadStart)
                    .a(this::postLoadResult, this::postLoadError));
        } catch (Exception exc) {
            f.a.a_2.b(exc);
        }
    }

    ResourceLiveData<List<Record>> getContacts() {
        return contactsLiveData;
    }

    private void postLoadStart(b_2 disposable) {
        contactsLiveData.b(Resource.loading());
    }

    private void postLoadError(Throwable error) {
        contactsLiveData.b(Resource.error(error));
    }

    private void postLoadResult(List<Record> contacts) {
        contactsLiveData.b(Resource.success(contacts));
    }

    private t<List<Record>> searchContacts(String query) {
        return repository.searchDoctors(query)
                .b(schedulers.io());
    }

    private void postSearchStart(b_2 disposable) {
        contactsLiveData.b(Resource.loading());
    }

    private void postSearchResult(List<Record> contacts) {
        contactsLiveData.b(Resource.success(contacts));
    }

    private void postSearchError(Throwable error) {
        contactsLiveData.b(Resource.error(error));
    }

    // Debounced search: waits 800 ms after typing stops and skips repeated queries
    private void observeSearch() {
        try {
            disposables.a(searchSubject
                    .a(800L, TimeUnit.MILLISECONDS)
                    .d()
                    .g(this::searchContacts)
                    .a(schedulers.mainThread())
                    .c(this::postSearchStart)
                    .a(this::postSearchResult, this::postSearchError));
        } catch (Exception exc) {
            f.a.a_2.b(exc);
        }
    }

}
