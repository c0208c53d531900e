/*
 * Delivers the seven kinds of activity result raised by the permissions-collection screen to
 * static handlers on CollectionPermissionsFragment. Each launcher is registered with its own
 * instance, whose id fixes both the handler and the type the raw result is cast to.
 */
package com.drasaren.tomodoko.ui.permissions;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

public final class CollectionPermissionsCallback implements ActivityResultCallback {
   // Selects which fragment handler receives the activity result
   public final int id;
   public final CollectionPermissionsFragment fragment;

   public CollectionPermissionsCallback(CollectionPermissionsFragment fragment, int id) {
      this.id = id;
      this.fragment = fragment;
   }

   /**
    * Id 0 and the default branch cast the result to a Map, id 5 to a Boolean, and ids 1 to 4 to an
    * ActivityResult. Pairing an id with a launcher of another result type throws
    * ClassCastException. Any id above 5 or below 0 reaches the contact handler.
    */
   @Override
   public final void onActivityResult(Object result) {
      int id = this.id;
      CollectionPermissionsFragment fragment = this.fragment;
      switch (id) {
         case 0:
            CollectionPermissionsFragment.onLocationPermissionResult(fragment, (Map)result);
            return;
         case 1:
            CollectionPermissionsFragment.onLocationSettingResult(fragment, (ActivityResult)result);
            return;
         case 2:
            CollectionPermissionsFragment.onNetworkSettingResult(fragment, (ActivityResult)result);
            return;
         case 3:
            CollectionPermissionsFragment.onMeteredSettingResult(fragment, (ActivityResult)result);
            return;
         case 4:
            CollectionPermissionsFragment.onNotificationResult(fragment, (ActivityResult)result);
            return;
         case 5:
            CollectionPermissionsFragment.onMotionResult(fragment, (Boolean)result);
            return;
         default:
            CollectionPermissionsFragment.onContactResult(fragment, (Map)result);
      }
   }
}
