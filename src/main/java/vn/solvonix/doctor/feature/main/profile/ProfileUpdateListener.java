package vn.solvonix.doctor.feature.main.profile;

import vn.solvonix.doctor.model.Detail;

/**
 * Implementations receive the Detail as it stands after saving.
 */
public interface ProfileUpdateListener {

  /**
   * Called with the profile once it has been saved.
   */
  void onProfileUpdated(Detail profile);
}
