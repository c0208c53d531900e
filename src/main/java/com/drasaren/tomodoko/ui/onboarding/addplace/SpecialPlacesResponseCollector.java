/*
 * Flow collector that logs a debug line each time a Retrofit response is emitted and returns Unit
 * without suspending. It holds no state, so the single INSTANCE can be shared.
 */
package com.drasaren.tomodoko.ui.onboarding.addplace;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class SpecialPlacesResponseCollector implements FlowCollector {
   public static final SpecialPlacesResponseCollector INSTANCE = new SpecialPlacesResponseCollector();

   @Override
   public final Object emit(Object value, Continuation continuation) {
      Response response = (Response)value;
      Log.d("AddFirstPlaceInstructionViewModel", "getSpecialPlaces success");
      return Unit.INSTANCE;
   }
}
