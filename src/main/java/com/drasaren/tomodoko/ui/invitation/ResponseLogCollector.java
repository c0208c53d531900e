/*
 * Flow collector that writes a fixed success line under the InvitationViewModel log tag for each
 * emitted Response, without reading the response. Three shared instances cover modes 0, 1 and 2;
 * mode 0 logs at debug level, the others at info.
 */
package com.drasaren.tomodoko.ui.invitation;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class ResponseLogCollector implements FlowCollector {
  public static final ResponseLogCollector pendingListLogger = new ResponseLogCollector(0);
  public static final ResponseLogCollector sentRequestLogger = new ResponseLogCollector(1);
  public static final ResponseLogCollector unsentRequestLogger = new ResponseLogCollector(2);
  public final int mode;

  public ResponseLogCollector(int mode) {
    this.mode = mode;
  }

  /**
   * Returns Unit.INSTANCE directly, so collection never suspends here; the response and
   * continuation go unused.
   */
  public final Object logResponse(Response response, Continuation continuation) {
    switch (this.mode) {
      case 0:
        Log.d("InvitationViewModel", "get pending list successfully!");
        return Unit.INSTANCE;
      case 1:
        Log.i("InvitationViewModel", "get sent friend request list successfully!");
        return Unit.INSTANCE;
      // Any mode other than 0 or 1, including the shared mode-2 instance, logs the unsent message.
      default:
        Log.i("InvitationViewModel", "unsent friend request successfully!");
        return Unit.INSTANCE;
    }
  }

  @Override
  public final Object emit(Object value, Continuation continuation) {
    switch (this.mode) {
      case 0:
        return this.logResponse((Response) value, continuation);
      case 1:
        return this.logResponse((Response) value, continuation);
      default:
        return this.logResponse((Response) value, continuation);
    }
  }
}
