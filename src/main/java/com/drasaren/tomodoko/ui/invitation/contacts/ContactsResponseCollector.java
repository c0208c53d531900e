/*
 * Collects Response values into AddContactsViewModel state. Mode 0 forwards the body list to the
 * existedBffUsers shared flow. Any other mode posts a non-null profile body to _profileToPreview.
 * Mode 0 may suspend while the shared flow emits; the other mode never does.
 */
package com.drasaren.tomodoko.ui.invitation.contacts;

import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

import retrofit2.Response;

public final class ContactsResponseCollector implements FlowCollector {
  public final int mode;
  public final AddContactsViewModel viewModel;

  public ContactsResponseCollector(AddContactsViewModel viewModel, int mode) {
    this.mode = mode;
    this.viewModel = viewModel;
  }

  public final Object handleResponse(Response response, Continuation continuation) {
    switch (this.mode) {
      case 0: {
        MutableSharedFlow flow = this.viewModel.existedBffUsers;
        List list = (List) response.body();
        // A null body becomes an empty list, so subscribers always receive a list rather than
        // null.
        Object result = flow.emit(list == null ? CollectionsKt__CollectionsKt.emptyList() : list, continuation);
        // If emit suspended, the COROUTINE_SUSPENDED marker is passed up so the collecting
        // coroutine suspends too; otherwise the step finished and Unit is returned.
        return result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
      }
      default: {
        GetProfileByHandleOrEmailResponse profile = (GetProfileByHandleOrEmailResponse) response.body();
        // A null body leaves the previous preview value in place instead of clearing it.
        if (profile != null) {
          // postValue hands the value to the main thread, so it may be called from whatever thread
          // the flow is collected on.
          this.viewModel._profileToPreview.postValue(profile);
        }

        return Unit.INSTANCE;
      }
    }
  }

  @Override
  public final Object emit(Object value, Continuation continuation) {
    switch (this.mode) {
      case 0:
        return this.handleResponse((Response) value, continuation);
      default:
        return this.handleResponse((Response) value, continuation);
    }
  }
}
