/*
 * One BiFunction type serves three roles chosen by kind. 0 hands the stored Function2 and both
 * arguments to HostManager.applyFunction, 1 invokes that Function2 directly, and any other value
 * treats the target as a coroutine Job to cancel from a future's outcome.
 */
package com.drasaren.tomodoko.auth;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlinx.coroutines.ExceptionsKt;

public final class DispatchBiFunction implements BiFunction {
   public final int kind;
   public final Object target;

   public DispatchBiFunction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object first, Object second) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            return HostManager.applyFunction((Function2)target, first, second);
         case 1:
            return ((Function2)target).invoke(first, second);
         // A null second cancels with no specific cause, and a CancellationException is passed
         // through unwrapped; any other throwable is wrapped first, and a target that is not a Job
         // throws ClassCastException at the cast.
         default:
            // A future that failed cancels the job, with the failure as the cause.
            Throwable cause = (Throwable)second;
            ((Job)target).cancel(cause == null || cause instanceof CancellationException ? (CancellationException)cause
                    : ExceptionsKt.CancellationException("CompletableFuture was completed exceptionally", cause));
            return Unit.INSTANCE;
      }
   }
}
