package vn.solvonix.doctor.feature.main.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;
import android.content.Context;

import b.b.d.e_2;

import com.gun0912.tedpermission.f_2;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.util.List;

import vn.solvonix.core.common.model.Detail;
import vn.solvonix.core.common.model.Reading;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.core.data.upload.ProgressRequestBody;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.api.DoctorRepository;

/**
 * Holds the home screen's clinic list, profile, permission, upload message and progress streams,
 * each wrapped in a Resource carrying loading, success or error.
 */
public class HomeViewModel extends ViewModel {

    private final ResourceLiveData<List<Reading>> clinicsData = new ResourceLiveData<>();
    private final ResourceLiveData<Detail> profileData = new ResourceLiveData<>();
    private final ResourceLiveData<f_2> permissionData = new ResourceLiveData<>();
    private final ResourceLiveData<String> messageData = new ResourceLiveData<>();
    private final ResourceLiveData<Integer> progressData = new ResourceLiveData<>();
    private final m<Integer> uploadProgress = new m<>();
    private final b.b.b.a_2 disposables = new b.b.b.a_2();
    private final RxSchedulers schedulers;
    private final DoctorRepository doctorRepository;
    private final ChatRepository avatarRepository;
    private Detail profile;
    /**
     * Kept apart from the shared disposables so that a new avatar upload can cancel only the
     * previous one.
     */
    private b.b.b.b_2 uploadDisposable;

    public HomeViewModel(RxSchedulers schedulers,
                         DoctorRepository doctorRepository,
                         ChatRepository avatarRepository) {
        this.schedulers = schedulers;
        this.doctorRepository = doctorRepository;
        this.avatarRepository = avatarRepository;
    }

    ResourceLiveData<List<Reading>> getClinicsData() {
        return clinicsData;
    }

    ResourceLiveData<Detail> getProfileData() {
        return profileData;
    }

    ResourceLiveData<f_2> getPermissionData() {
        return permissionData;
    }

    ResourceLiveData<String> getMessageData() {
        return messageData;
    }

    m<Integer> getUploadProgress() {
        return uploadProgress;
    }

    ResourceLiveData<Integer> getProgressData() {
        return progressData;
    }

    private b.b.m buildAvatarRequest(Detail detail) {
        return avatarRepository.fetchUserByName(detail.getUrl());
    }

    private void showProfileLoading(b.b.b.b_2 disposable) {
        progressData.b(Resource.loading());
    }

    private void postPermissionResult(f_2 permission) {
        permissionData.b(Resource.success(permission));
    }

    private static void logAvatarSynced(QBUser user) {
        f.a.a_2.c("Synchronized QuickBlox avatar COMPLETE");
    }

    /**
     * Despite the name, this takes the result of the clinic lookup in loadClinic and stores it as
     * the cached profile's rank before posting it.
     */
    private void onAvatarProgress(Integer progress) {
        if (profile != null) {
            profile.setRank(progress);
        }
        progressData.b(Resource.success(progress));
    }

    /**
     * Once the upload succeeds, the avatar is pushed to the chat user, so a failed upload never
     * triggers a sync.
     */
    private void onUploadSuccess(String url) {
        messageData.b(Resource.success(url));
        syncAvatarWithQuickBlox();
    }

    private void postUploadError(Throwable error) {
        this.progressData.b(Resource.failure(error));
    }

    private void postClinics(List clinics) {
        clinicsData.b(Resource.success(clinics));
    }

    private void showPermissionLoading(b.b.b.b_2 disposable) {
        permissionData.b(Resource.loading());
    }

    private static void logAvatarError(Throwable error) {
        f.a.a_2.b(error, "Synchronized QuickBlox avatar ERROR");
    }

    private void postProfile(Detail detail) {
        profile = detail;
        profileData.b(Resource.success(detail));
    }

    private void showMessageLoading(b.b.b.b_2 disposable) {
        messageData.b(Resource.loading());
    }

    private void postMessageError(Throwable error) {
        messageData.b(Resource.failure(error));
    }

    /**
     * Unlike postProfile, this starts a loadDoctor request each time, so a profile reload is
     * always followed by a time-slot fetch that replaces the profile again.
     */
    private void updateProfile(Detail detail) {
        profile = detail;
        profileData.b(Resource.success(detail));

        loadDoctor();
    }

    private void showProfileProgress(b.b.b.b_2 disposable) {
        profileData.b(Resource.loading());
    }

    private void postProfileError(Throwable error) {
        profileData.b(Resource.failure(error));
    }

    /**
     * This writes to profileData rather than progressData, so the UI watching the profile sees the
     * loading state for loadProfile.
     */
    private void showProgressLoading(b.b.b.b_2 disposable) {
        profileData.b(Resource.loading());
    }

    private void postProgressError(Throwable error) {
        profileData.b(Resource.failure(error));
    }

    private void showClinicsLoading(b.b.b.b_2 disposable) {
        clinicsData.b(Resource.loading());
    }

    private void postClinicsError(Throwable error) {
        clinicsData.b(Resource.failure(error));
    }

    /**
     * Results land in profileData through postProfile, and profile is overwritten with them.
     */
    private void loadDoctor() {
        try {
            disposables.a(doctorRepository.getTimeSlots()
                    .b(schedulers.mainThread())
                    .a(schedulers.io())
                    .a((e_2<b.b.b.b_2>) this::showProfileProgress)
                    .a(this::postProfile, this::postProfileError)
            );
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    /**
     * The subscription is not added to disposables, so it keeps running after onCleared; the
     * CheckResult lint warning is suppressed for that reason.
     */
    @SuppressLint("CheckResult")
    private void syncAvatarWithQuickBlox() {
        try {
            // The loaded result's URL is used as the chat user name to look up.
            doctorRepository.loadCategories()
                    .b(this::buildAvatarRequest)
                    .b(schedulers.mainThread())
                    .a(schedulers.io())
                    .a(HomeViewModel::logAvatarSynced, HomeViewModel::logAvatarError);
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    /**
     * Disposes every request tracked in disposables; the avatar upload and avatar sync are not
     * tracked there.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.a();
    }

    void loadClinic(int clinicId) {
        try {
            disposables.a(doctorRepository.getClinicId(clinicId)
                    .b(schedulers.mainThread())
                    .a(schedulers.io())
                    .a((e_2<b.b.b.b_2>) this::showProfileLoading)
                    .a(this::onAvatarProgress, this::postUploadError)
            );
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    /**
     * Asks for storage and camera access, and denial text offers a settings action; errors are
     * only logged, so permissionData may stay in the loading state.
     */
    void requestPermissions(Context context) {
        try {
            disposables.a(com.b.a.a.a_2.b(context)
                    .a(R.string.msg_request_denied_permission)
                    .b(R.string.action_setting)
                    .c(R.string.action_close)
                    .a(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    )
                    .b()
                    .a((e_2<b.b.b.b_2>) this::showPermissionLoading)
                    .a(this::postPermissionResult, f.a.a_2::b)
            );
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    /**
     * Only one upload runs at a time: any earlier upload is disposed before the new one starts.
     */
    void uploadAvatar(File imageFile) {
        try {
            if (uploadDisposable != null) {
                uploadDisposable.a();
            }

            uploadDisposable = doctorRepository.uploadImage(imageFile,
                    new ProgressRequestBody.ProgressListener() {
                        @Override
                        public void onFinish() {
                            // Finish is reported as 100 so observers can treat it like a full
                            // percent.
                            uploadProgress.b(100);
                        }

                        @Override
                        public void onProgressUpdate(int percent) {
                            uploadProgress.b(percent);
                        }

                        @Override
                        public void onError(Throwable t) {
                            f.a.a_2.b(t);
                            // -1 marks a failed upload on the progress stream, outside the 0 to
                            // 100 percent range.
                            uploadProgress.b(-1);
                        }
                    }
            ).b(schedulers.mainThread())
                    .a(schedulers.io())
                    .a((e_2<b.b.b.b_2>) this::showMessageLoading)
                    .a(this::onUploadSuccess, this::postMessageError);
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    void loadClinics() {
        try {
            disposables.a(doctorRepository.getAppointments()
                    .b(schedulers.mainThread())
                    .a(schedulers.io())
                    .a((e_2<b.b.b.b_2>) this::showClinicsLoading)
                    .a(this::postClinics, this::postClinicsError)
            );
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    void loadProfile() {
        try {
            disposables.a(doctorRepository.loadCategories()
                    .b(schedulers.mainThread())
                    .a(schedulers.io())
                    .a((e_2<b.b.b.b_2>) this::showProgressLoading)
                    .a(this::updateProfile, this::postProgressError)
            );
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }
}
