/*
 * Wraps a Kotlin Function0 so it can be used as a Runnable; run invokes the function and throws if
 * it returns null.
 */
package com.brivera.fashion.util.views.OrderProgressTracking;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class FunctionRunnable implements Runnable {
   private final Function0 function;

   FunctionRunnable(Function0 function) {
      this.function = function;
   }

   @Override
   public final void run() {
      Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(), "invoke(...)");
   }
}
