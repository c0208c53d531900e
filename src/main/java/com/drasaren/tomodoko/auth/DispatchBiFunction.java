package com.drasaren.tomodoko.auth;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.future.FutureKt;

/**
 * kind is fixed at construction and decides how target and the two arguments are cast. A
 * mismatched target type throws ClassCastException on apply.
 */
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
            return FutureKt.a((Function2)target, first, (Throwable)second);
         // Every kind other than 0 or 1 lands here, so target must be a Job. In cases 1 and 2 the
         // second argument must be a Throwable or null.
         default:
            return FutureKt.b((Job)target, first, (Throwable)second);
      }
   }
}
