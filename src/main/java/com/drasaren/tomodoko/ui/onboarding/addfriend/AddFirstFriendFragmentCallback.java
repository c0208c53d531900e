/*
 * Routes the add-first-friend screen's results back into AddFirstFriendFragment. One object serves
 * as both an activity-result callback and a fragment-result listener. The id fixed at construction
 * decides which static fragment handler an activity result reaches.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import java.util.Map;

public final class AddFirstFriendFragmentCallback implements ActivityResultCallback, FragmentResultListener {
   // Selects which fragment handler receives the activity result
   public final int id;
   public final AddFirstFriendFragment fragment;

   public AddFirstFriendFragmentCallback(AddFirstFriendFragment fragment, int id) {
      this.id = id;
      this.fragment = fragment;
   }

   /**
    * Id 0 casts the result to an ActivityResult for the setting handler. Any other id casts it to
    * a Map for the contacts-permission handler, so an id paired with the wrong launcher throws
    * ClassCastException here.
    */
   @Override
   public final void onActivityResult(Object result) {
      int id = this.id;
      AddFirstFriendFragment fragment = this.fragment;
      switch (id) {
         case 0:
            AddFirstFriendFragment.onSettingResult(fragment, (ActivityResult)result);
            return;
         default:
            AddFirstFriendFragment.onContactsPermissionResult(fragment, (Map)result);
      }
   }

   /**
    * Fragment results ignore id: the request key and bundle go unchanged to the send-request
    * handler.
    */
   @Override
   public final void onFragmentResult(String requestKey, Bundle bundle) {
      AddFirstFriendFragment.onSendRequestResult(this.fragment, requestKey, bundle);
   }
}
