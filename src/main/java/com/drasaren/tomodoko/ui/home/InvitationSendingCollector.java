/*
 * A FlowCollector that, for each emitted value, posts a SUCCESS invitation-sending result to the
 * view model's _invitationSendingResult. The result is built from the invitation body captured at
 * construction. The emitted value itself is never read.
 */
package com.drasaren.tomodoko.ui.home;

import com.drasaren.tomodoko.backend.UserApiService;
import com.drasaren.tomodoko.enums.InvitationSendingResultType;
import com.drasaren.tomodoko.ui.InvitationSendingResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class InvitationSendingCollector implements FlowCollector {
    public final HomeViewModel viewModel;
    public final UserApiService.InvitationBody invitationBody;

    public InvitationSendingCollector(final HomeViewModel homeViewModel, final UserApiService.InvitationBody body) {
        this.viewModel = homeViewModel;
        this.invitationBody = body;
    }

    @Override
    public Object emit(final Object obj, final Continuation continuation) {
        // Each emission creates a new result object, so a flow that emits more than once reports
        // success more than once.
        this.viewModel._invitationSendingResult.postValue(new InvitationSendingResult(this.invitationBody, InvitationSendingResultType.SUCCESS));
        return Unit.INSTANCE;
    }
}
