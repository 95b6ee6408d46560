/*
 * Turns repository calls into Resource posts on LiveData: each request posts loading from
 * doOnSubscribe, then success or failure, and repository requests run on the io scheduler and
 * report on the main thread. Loading the profile takes two steps: loadProfile reads the stored
 * user and posts it, then loadDoctor fetches the doctor from the server and posts again, caching
 * each in profile, which onStatusUpdated later edits. uploadAvatar reports percent progress on its
 * own stream and, after success, starts a chat-user avatar sync. Most subscriptions are tracked in
 * disposables, but the upload is held separately so a new upload can cancel the previous one.
 */
package vn.solvonix.doctor.feature.main.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;


import com.gun0912.tedpermission.TedPermissionResult;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.util.List;

import vn.solvonix.core.common.model.SignedInDoctor;
import vn.solvonix.core.common.model.Clinic;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.core.data.upload.ProgressRequestBody;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.api.DoctorRepository;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;
import com.gun0912.tedpermission.rx2.TedRx2Permission;

/**
 * Holds the home screen's clinic list, profile, permission, avatar upload and status streams,
 * each wrapped in a Resource carrying loading, success or error.
 */
public class HomeViewModel extends ViewModel {

    private final ResourceLiveData<List<Clinic>> clinicsData = new ResourceLiveData<>();
    private final ResourceLiveData<SignedInDoctor> profileData = new ResourceLiveData<>();
    private final ResourceLiveData<TedPermissionResult> permissionData = new ResourceLiveData<>();
    private final ResourceLiveData<String> avatarData = new ResourceLiveData<>();
    private final ResourceLiveData<Integer> statusData = new ResourceLiveData<>();
    /**
     * Percent from the upload listener, 100 when it completes and -1 when it reports an error;
     * unlike the other streams it is not wrapped in a Resource.
     */
    private final MutableLiveData<Integer> uploadProgress = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final RxSchedulers schedulers;
    private final DoctorRepository doctorRepository;
    private final ChatRepository chatRepository;
    /**
     * Last doctor posted by postProfile or updateProfile; null until a profile load succeeds.
     */
    private SignedInDoctor profile;
    /**
     * Kept out of disposables so that uploadAvatar can dispose just the earlier upload before
     * starting another.
     */
    private Disposable uploadDisposable;

    public HomeViewModel(RxSchedulers schedulers,
                         DoctorRepository doctorRepository,
                         ChatRepository chatRepository) {
        this.schedulers = schedulers;
        this.doctorRepository = doctorRepository;
        this.chatRepository = chatRepository;
    }

    ResourceLiveData<List<Clinic>> getClinicsData() {
        return clinicsData;
    }

    ResourceLiveData<SignedInDoctor> getProfileData() {
        return profileData;
    }

    ResourceLiveData<TedPermissionResult> getPermissionData() {
        return permissionData;
    }

    ResourceLiveData<String> getAvatarData() {
        return avatarData;
    }

    MutableLiveData<Integer> getUploadProgress() {
        return uploadProgress;
    }

    ResourceLiveData<Integer> getStatusData() {
        return statusData;
    }

    /**
     * Used by flatMapObservable to map the loaded doctor to the chat repository call that saves
     * its avatar URL.
     */
    private ObservableSource<QBUser> buildAvatarRequest(SignedInDoctor doctor) {
        return chatRepository.saveCustomData(doctor.getAvatarUrl());
    }

    /**
     * The disposable argument is not read. It only lets this and the other show-loading helpers
     * serve as doOnSubscribe consumers, so loading is posted when the subscription starts.
     */
    private void showStatusLoading(Disposable disposable) {
        statusData.postValue(Resource.loading());
    }

    private void postPermissionResult(TedPermissionResult permission) {
        permissionData.postValue(Resource.success(permission));
    }

    /**
     * Static, and it ignores the returned chat user; the sync result is only logged.
     */
    private static void logAvatarSynced(QBUser user) {
        Timber.i("Synchronized QuickBlox avatar COMPLETE");
    }

    /**
     * Takes the result of the status update in updateStatus and stores it as the cached profile's
     * status before posting it.
     */
    private void onStatusUpdated(Integer status) {
        // Before any profile has loaded, the new status is still posted but there is no cached
        // profile to update.
        if (profile != null) {
            profile.setStatus(status);
        }
        statusData.postValue(Resource.success(status));
    }

    /**
     * The URL is posted first; the sync then reads the stored user through loadUser instead of
     * using this URL.
     */
    private void onUploadSuccess(String url) {
        avatarData.postValue(Resource.success(url));
        syncAvatarWithQuickBlox();
    }

    private void postStatusError(Throwable error) {
        this.statusData.postValue(Resource.failure(error));
    }

    private void postClinics(List clinics) {
        clinicsData.postValue(Resource.success(clinics));
    }

    private void showPermissionLoading(Disposable disposable) {
        permissionData.postValue(Resource.loading());
    }

    private static void logAvatarError(Throwable error) {
        Timber.e(error, "Synchronized QuickBlox avatar ERROR");
    }

    /**
     * Serves the server fetch in loadDoctor; it caches and posts without starting another load.
     */
    private void postProfile(SignedInDoctor doctor) {
        profile = doctor;
        profileData.postValue(Resource.success(doctor));
    }

    private void showAvatarUploadLoading(Disposable disposable) {
        avatarData.postValue(Resource.loading());
    }

    private void postAvatarUploadError(Throwable error) {
        avatarData.postValue(Resource.failure(error));
    }

    /**
     * Unlike postProfile, this starts a loadDoctor request each time, so a profile reload is
     * always followed by a doctor-profile fetch that replaces the profile again.
     */
    private void updateProfile(SignedInDoctor doctor) {
        profile = doctor;
        profileData.postValue(Resource.success(doctor));

        // Its doOnSubscribe posts loading on profileData, so observers see loading, the stored
        // doctor, loading again, then the fetched doctor.
        loadDoctor();
    }

    private void showProfileProgress(Disposable disposable) {
        profileData.postValue(Resource.loading());
    }

    private void postProfileError(Throwable error) {
        profileData.postValue(Resource.failure(error));
    }

    /**
     * This writes to profileData, so the UI watching the profile sees the
     * loading state for loadProfile.
     */
    private void showStoredProfileLoading(Disposable disposable) {
        profileData.postValue(Resource.loading());
    }

    /**
     * When the stored read fails, loadDoctor is not started, so only the failure reaches
     * observers.
     */
    private void postStoredProfileError(Throwable error) {
        profileData.postValue(Resource.failure(error));
    }

    private void showClinicsLoading(Disposable disposable) {
        clinicsData.postValue(Resource.loading());
    }

    private void postClinicsError(Throwable error) {
        clinicsData.postValue(Resource.failure(error));
    }

    private void loadDoctor() {
        // The catch only covers exceptions thrown while building or subscribing the chain; errors
        // the stream emits go to postProfileError.
        try {
            disposables.add(doctorRepository.getMe()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(this::showProfileProgress)
                    .subscribe(this::postProfile, this::postProfileError)
            );
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @SuppressLint("CheckResult")
    private void syncAvatarWithQuickBlox() {
        // A failure here is only logged and posts nothing, so avatarData keeps the upload's
        // success even if the sync fails.
        try {
            // The loaded doctor's avatar URL is stored as custom data of the chat user.
            doctorRepository.loadUser()
                    .flatMapObservable(this::buildAvatarRequest)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .subscribe(HomeViewModel::logAvatarSynced, HomeViewModel::logAvatarError);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Disposes every request tracked in disposables and a running avatar upload; the avatar sync
     * is not tracked.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // After dispose, a CompositeDisposable disposes at once anything added to it later, so
        // requests started after clearing do not deliver.
        disposables.dispose();
        // Null when no upload was ever started.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
    }

    /**
     * The new status reaches statusData and the cached profile only after the server call
     * succeeds; on failure the profile's status stays as it was.
     */
    void updateStatus(int status) {
        try {
            disposables.add(doctorRepository.updateStatus(status)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(this::showStatusLoading)
                    .subscribe(this::onStatusUpdated, this::postStatusError)
            );
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Asks for external storage write and camera access through TedPermission, with dialogs built
     * on the given context. An error is only logged, so permissionData then stays at loading.
     */
    void requestPermissions(Context context) {
        try {
            disposables.add(TedRx2Permission.with(context)
                    .setDeniedMessage(R.string.msg_request_denied_permission)
                    .setGotoSettingButtonText(R.string.action_setting)
                    .setDeniedCloseButtonText(R.string.action_close)
                    .setPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    )
                    .request()
                    .doOnSubscribe(this::showPermissionLoading)
                    .subscribe(this::postPermissionResult, Timber::e)
            );
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    void uploadAvatar(File imageFile) {
        try {
            // Because the earlier upload is disposed first, only one upload at a time posts
            // progress and a result.
            if (uploadDisposable != null) {
                uploadDisposable.dispose();
            }

            // The listener posts with postValue, which works from whichever thread the request
            // body reports on.
            uploadDisposable = doctorRepository.uploadAvatar(imageFile,
                    new ProgressRequestBody.ProgressListener() {
                        @Override
                        public void onComplete() {
                            // Completion posts 100 whatever the last percent was.
                            uploadProgress.postValue(100);
                        }

                        @Override
                        public void onProgress(int percent) {
                            uploadProgress.postValue(percent);
                        }

                        @Override
                        public void onError(Throwable t) {
                            Timber.e(t);
                            // -1 marks a listener-reported failure on the progress stream; errors
                            // the request stream emits go to avatarData instead.
                            uploadProgress.postValue(-1);
                        }
                    }
            ).subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(this::showAvatarUploadLoading)
                    .subscribe(this::onUploadSuccess, this::postAvatarUploadError);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Each call starts a new request; an earlier one still in flight is not cancelled.
     */
    void loadClinics() {
        try {
            disposables.add(doctorRepository.getClinics()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(this::showClinicsLoading)
                    .subscribe(this::postClinics, this::postClinicsError)
            );
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * The stored user read here is the same source syncAvatarWithQuickBlox uses for the avatar
     * URL.
     */
    void loadProfile() {
        try {
            disposables.add(doctorRepository.loadUser()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(this::showStoredProfileLoading)
                    .subscribe(this::updateProfile, this::postStoredProfileError)
            );
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }
}
