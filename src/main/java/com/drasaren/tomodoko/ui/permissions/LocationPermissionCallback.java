/*
 * Routes location-related activity results to static handlers on LocationPermissionFragment. Each
 * handler receives the view binding and fragment captured at construction along with the result.
 */
package com.drasaren.tomodoko.ui.permissions;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drasaren.tomodoko.databinding.FragmentLocationPermissionBinding;

import java.util.Map;

public final class LocationPermissionCallback implements ActivityResultCallback {
   // Selects which fragment handler receives the activity result
   public final int id;
   public final FragmentLocationPermissionBinding binding;
   public final LocationPermissionFragment fragment;

   /**
    * Takes id first and fragment last, the reverse of the two-argument constructor below.
    */
   public LocationPermissionCallback(int id, FragmentLocationPermissionBinding binding, LocationPermissionFragment fragment) {
      this.id = id;
      this.binding = binding;
      this.fragment = fragment;
   }

   /**
    * Shorthand for id 0, the GPS-request route. The binding is stored the same way as in the
    * three-argument form.
    */
   public LocationPermissionCallback(LocationPermissionFragment fragment, FragmentLocationPermissionBinding binding) {
      this.id = 0;
      this.fragment = fragment;
      this.binding = binding;
   }

   /**
    * Id 1 casts the result to a Map, while id 0 and every other id cast it to an ActivityResult.
    * The binding passed on is the instance stored at construction; it is not looked up again for
    * each result.
    */
   @Override
   public final void onActivityResult(Object result) {
      int id = this.id;
      FragmentLocationPermissionBinding binding = this.binding;
      LocationPermissionFragment fragment = this.fragment;
      switch (id) {
         case 0:
            LocationPermissionFragment.onGpsRequestResult(binding, fragment, (ActivityResult)result);
            return;
         case 1:
            LocationPermissionFragment.onPermissionsResult(binding, fragment, (Map)result);
            return;
         default:
            LocationPermissionFragment.onLocationSettingsResult(binding, fragment, (ActivityResult)result);
      }
   }
}
