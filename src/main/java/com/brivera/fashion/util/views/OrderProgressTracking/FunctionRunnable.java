package com.brivera.fashion.util.views.OrderProgressTracking;

import d.e.b.i;

/**
 * Lets the held function object be passed wherever a Runnable is expected.
 */
final class FunctionRunnable implements Runnable {
   private final d.e.a.a_2 function;

   FunctionRunnable(d.e.a.a_2 function) {
      this.function = function;
   }

   @Override
   public final void run() {
      i.a(this.function.a(), "invoke(...)");
   }
}
