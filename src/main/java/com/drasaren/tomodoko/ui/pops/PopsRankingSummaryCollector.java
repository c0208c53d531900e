/*
 * Flow collector that logs each emitted Retrofit response together with its body, then completes
 * with Unit without suspending.
 */
package com.drasaren.tomodoko.ui.pops;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class PopsRankingSummaryCollector implements FlowCollector {
   public static final PopsRankingSummaryCollector INSTANCE = new PopsRankingSummaryCollector();

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // Java string concatenation prints a null body as the text null rather than failing.
      Response response = (Response)value;
      Log.d("PopsViewModel", "update pops ranking summary successfully! " + response.body());
      return Unit.INSTANCE;
   }
}
