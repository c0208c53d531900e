/*
 * Flow collectors that write one debug line, tagged AddFirstFriendInstructionViewModel, for each
 * Retrofit response emitted by one of two requests.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class FriendListResponseCollector implements FlowCollector {
   /**
    * Ready-made instances, one per id. The class holds no other state, so these can be reused
    * rather than constructing new ones.
    */
   public static final FriendListResponseCollector GET_PENDING_LIST = new FriendListResponseCollector(0);
   public static final FriendListResponseCollector UPDATE_FRIEND_LIST = new FriendListResponseCollector(1);

   // Selects which request this collector logs: 0 = pending list, otherwise friend list
   public final int id;

   public FriendListResponseCollector(int id) {
      this.id = id;
   }

   /**
    * Returning Unit.INSTANCE directly completes the emit without suspending. Id 0 logs the
    * pending-list message, and every other id, not only 1, logs the friend-list message.
    */
   @Override
   public final Object emit(Object value, Continuation continuation) {
      int id = this.id;
      Response response;
      Unit unit;
      switch (id) {
         case 0:
            response = (Response)value;
            Log.d("AddFirstFriendInstructionViewModel", "get pending list successfully!");
            unit = Unit.INSTANCE;
            return unit;
         default:
            response = (Response)value;
            Log.d("AddFirstFriendInstructionViewModel", "update friend list successfully!");
            unit = Unit.INSTANCE;
            return unit;
      }
   }
}
