/*
 * Navigation helpers for the shake-result screen. Every static method delegates to the matching
 * global action in MainGraphDirections, so these actions carry the same action ids and arguments
 * as when reached from any other screen that uses the shared graph.
 */
package com.drasaren.tomodoko.ui.invitation.shake;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.MainGraphDirections;
import com.drasaren.tomodoko.ui.MapInitArgs;

public class ShakeResultFragmentDirections {
  /**
   * Private so the class is never instantiated; it is used only through its static methods.
   */
  private ShakeResultFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalToStartUsingFragment() {
    return MainGraphDirections.actionGlobalToStartUsingFragment();
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToShakeInvitationFragment actionGlobalToShakeInvitationFragment(
      @Nullable String from) {
    // from may be null and is passed on unchanged.
    return MainGraphDirections.actionGlobalToShakeInvitationFragment(from);
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToHomeFragment actionGlobalToHomeFragment(
      int keyFocusAgentUid, int homePageArgEventType) {
    return MainGraphDirections.actionGlobalToHomeFragment(keyFocusAgentUid, homePageArgEventType);
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToFootprintFragment actionGlobalToFootprintFragment(
      int keyFocusAgentUid, @Nullable MapInitArgs entryMapLocation) {
    // entryMapLocation may be null and is forwarded as is, alongside the agent uid.
    return MainGraphDirections.actionGlobalToFootprintFragment(keyFocusAgentUid, entryMapLocation);
  }

  @NonNull
  public static NavDirections actionGlobalToFootprintImportFragment() {
    return MainGraphDirections.actionGlobalToFootprintImportFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToPersonalPhotoPickerFragment() {
    return MainGraphDirections.actionGlobalToPersonalPhotoPickerFragment();
  }
}
