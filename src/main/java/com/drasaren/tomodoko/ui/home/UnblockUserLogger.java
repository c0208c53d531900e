/*
 * A FlowCollector that logs a success message with the unblocked user's id. The log tag belongs to
 * one of three view models, chosen by the index fixed at construction, and the emitted Response is
 * cast but not otherwise read.
 */
package com.drasaren.tomodoko.ui.home;

import android.util.Log;

import com.drasaren.tomodoko.data.user.AgentProfile;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class UnblockUserLogger implements FlowCollector {
    public final AgentProfile profile;
    public final int index;

    public UnblockUserLogger(final AgentProfile profile, final int i) {
        this.index = i;
        this.profile = profile;
    }

    /**
     * Index 0 logs under the HomeViewModel tag and index 1 under AddContactsViewModel. Any other
     * value uses ScanCardViewModel.
     */
    public final Object logUnblock(final Response response, final Continuation continuation) {
        // The profile must be non-null, since every branch calls getId on it.
        final AgentProfile p = this.profile;
        switch (this.index) {
            case 0:
                Log.d("HomeViewModel", "unblock user " + p.getId() + " successfully!");
                break;
            case 1:
                Log.d("AddContactsViewModel", "unblock user " + p.getId() + " successfully!");
                break;
            default:
                Log.d("ScanCardViewModel", "unblock user " + p.getId() + " successfully!");
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object emit(final Object obj, final Continuation continuation) {
        // Throws ClassCastException if the flow emits anything other than a Response.
        return logUnblock((Response) obj, continuation);
    }
}
