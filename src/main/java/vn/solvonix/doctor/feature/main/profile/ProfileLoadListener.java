package vn.solvonix.doctor.feature.main.profile;

import vn.solvonix.doctor.model.Detail;

public interface ProfileLoadListener {

  /**
   * Called with the profile once it has been loaded.
   */
  void onProfileLoaded(Detail profile);
}
