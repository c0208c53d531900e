/*
 * Posts a success result naming the request body's addressee handle to the view model's LiveData
 * each time the flow emits, then returns Unit without suspending.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest;

import com.drasaren.tomodoko.backend.UserApiService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class SendFriendRequestCollector implements FlowCollector {
  public final UserSearchResultViewModel viewModel;
  public final UserApiService.InvitationBody body;

  public SendFriendRequestCollector(UserApiService.InvitationBody body, UserSearchResultViewModel viewModel) {
    this.viewModel = viewModel;
    this.body = body;
  }

  @Override
  public final Object emit(Object value, Continuation continuation) {
    // Every emitted value leads to Success; the response's status and body are not inspected.
    Response response = (Response) value;
    this.viewModel._sendFriendRequestResult.postValue(
        new SendFriendRequestResult.Success(this.body.getAddressee_handle())
    );
    return Unit.INSTANCE;
  }
}
