/*
 * Forwards activity results from the device-setting reminder bottom sheet to one of three static
 * handlers on DeviceSettingReminderBottomSheet, chosen by the id given at construction.
 */
package com.drasaren.tomodoko.ui.permissions;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class DeviceSettingReminderCallback implements ActivityResultCallback {
   // Selects which bottom sheet handler receives the activity result
   public final int id;
   public final DeviceSettingReminderBottomSheet bottomSheet;

   public DeviceSettingReminderCallback(DeviceSettingReminderBottomSheet bottomSheet, int id) {
      this.id = id;
      this.bottomSheet = bottomSheet;
   }

   /**
    * Id 1 expects a Boolean result, while id 0 and every other id expect an ActivityResult. Any id
    * besides 0 and 1 goes to the details-settings handler.
    */
   @Override
   public final void onActivityResult(Object result) {
      int id = this.id;
      DeviceSettingReminderBottomSheet bottomSheet = this.bottomSheet;
      switch (id) {
         case 0:
            DeviceSettingReminderBottomSheet.dismissOnActivityResult(bottomSheet, (ActivityResult)result);
            return;
         case 1:
            DeviceSettingReminderBottomSheet.onPermissionResult(bottomSheet, (Boolean)result);
            return;
         default:
            DeviceSettingReminderBottomSheet.onDetailsSettingsResult(bottomSheet, (ActivityResult)result);
      }
   }
}
