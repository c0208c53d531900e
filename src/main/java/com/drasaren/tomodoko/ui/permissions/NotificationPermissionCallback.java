/*
 * Sends the notification-permission screen's activity results to NotificationPermissionFragment.
 * Id 0 passes a Boolean to the permission handler, and any other id passes an ActivityResult to
 * the settings handler.
 */
package com.drasaren.tomodoko.ui.permissions;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class NotificationPermissionCallback implements ActivityResultCallback {
   // Selects which fragment handler receives the activity result
   public final int id;
   public final NotificationPermissionFragment fragment;

   public NotificationPermissionCallback(NotificationPermissionFragment fragment, int id) {
      this.id = id;
      this.fragment = fragment;
   }

   /**
    * A mismatch between id and the launcher's result type throws ClassCastException at the cast,
    * before any fragment code runs.
    */
   @Override
   public final void onActivityResult(Object result) {
      int id = this.id;
      NotificationPermissionFragment fragment = this.fragment;
      switch (id) {
         case 0:
            NotificationPermissionFragment.onPermissionResult(fragment, (Boolean)result);
            return;
         default:
            NotificationPermissionFragment.onSettingsResult(fragment, (ActivityResult)result);
      }
   }
}
