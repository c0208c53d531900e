/*
 * Sends an activity result to one of two static handlers on InvitationBottomSheet, along with the
 * sheet captured at construction. Type 0 casts the result to ActivityResult; any other type casts
 * it to a Map.
 */
package com.drasaren.tomodoko.ui.invitation;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

public final class ActivityResultHandler implements ActivityResultCallback {
  public final int type;
  public final InvitationBottomSheet bottomSheet;

  public ActivityResultHandler(InvitationBottomSheet bottomSheet, int type) {
    this.type = type;
    this.bottomSheet = bottomSheet;
  }

  @Override
  public final void onActivityResult(Object result) {
    switch (this.type) {
      case 0:
        InvitationBottomSheet.onSettingResult(this.bottomSheet, (ActivityResult) result);
        return;
      default:
        // A result that is not a Map throws ClassCastException at this cast.
        InvitationBottomSheet.onContactsPermissionResult(this.bottomSheet, (Map) result);
    }
  }
}
