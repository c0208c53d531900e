/*
 * Lists the global navigation actions reachable from the footprint-import screen. Each static
 * method returns whatever the identically named MainGraphDirections factory builds, passing its
 * arguments through untouched.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.MainGraphDirections;
import com.drasaren.tomodoko.ui.MapInitArgs;

public class FootprintImportFragmentDirections {
   /**
    * Private and empty, so the class cannot be instantiated from outside and is used only through
    * its static methods.
    */
   private FootprintImportFragmentDirections() {}

   /**
    * The uid and the possibly null MapInitArgs become the action's arguments unchanged.
    */
   @NonNull
   public static MainGraphDirections.ActionGlobalToFootprintFragment actionGlobalToFootprintFragment(int uid, @Nullable MapInitArgs args) {
      return MainGraphDirections.actionGlobalToFootprintFragment(uid, args);
   }

   @NonNull
   public static NavDirections actionGlobalToFootprintImportFragment() {
      return MainGraphDirections.actionGlobalToFootprintImportFragment();
   }

   /**
    * Both ints are passed in the same order they arrive, so swapping them at a call site swaps the
    * home fragment's arguments.
    */
   @NonNull
   public static MainGraphDirections.ActionGlobalToHomeFragment actionGlobalToHomeFragment(int first, int second) {
      return MainGraphDirections.actionGlobalToHomeFragment(first, second);
   }

   @NonNull
   public static NavDirections actionGlobalToPersonalPhotoPickerFragment() {
      return MainGraphDirections.actionGlobalToPersonalPhotoPickerFragment();
   }

   @NonNull
   public static MainGraphDirections.ActionGlobalToShakeInvitationFragment actionGlobalToShakeInvitationFragment(@Nullable String argument) {
      return MainGraphDirections.actionGlobalToShakeInvitationFragment(argument);
   }

   @NonNull
   public static NavDirections actionGlobalToStartUsingFragment() {
      return MainGraphDirections.actionGlobalToStartUsingFragment();
   }
}
