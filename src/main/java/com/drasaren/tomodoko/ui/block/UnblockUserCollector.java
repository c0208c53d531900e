/*
 * Flow collector that, for each emitted value, writes a debug line naming the unblocked user id
 * under one of four view-model log tags chosen by which. The emitted value itself is ignored.
 */
package com.drasaren.tomodoko.ui.block;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UnblockUserCollector implements FlowCollector {
    // Selects which view model's log tag is used.
    public final int which;
    public final int userId;

    public UnblockUserCollector(int userId, int which) {
        this.which = which;
        this.userId = userId;
    }

    /**
     * For example, userId 42 with which 2 logs "unblock user 42 successfully!" under
     * ProfileViewModel, and any which outside 0 to 2 uses the FriendProfileListViewModel tag. Each
     * branch returns Unit.INSTANCE, so emit never suspends.
     */
    public final Object onUnblocked(Object obj, Continuation continuation) {
        switch (this.which) {
            case 0:
                Log.d("BlockListViewModel", "unblock user " + this.userId + " successfully!");
                return Unit.INSTANCE;
            case 1:
                Log.d("VibrateInvitationViewModel", "unblock user " + this.userId + " successfully!");
                return Unit.INSTANCE;
            case 2:
                Log.d("ProfileViewModel", "unblock user " + this.userId + " successfully!");
                return Unit.INSTANCE;
            default:
                Log.d("FriendProfileListViewModel", "unblock user " + this.userId + " successfully!");
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        return onUnblocked(obj, continuation);
    }
}
