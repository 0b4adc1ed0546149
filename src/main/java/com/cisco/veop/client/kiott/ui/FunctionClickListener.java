/*
 * Adapts a Kotlin one-argument function to Android's click listener: each click passes the clicked
 * view to the function and drops its return value.
 */
package com.cisco.veop.client.kiott.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

final class FunctionClickListener implements View.OnClickListener {
   private final Function1<? super View, ?> handler;

   FunctionClickListener(Function1<? super View, ?> handler) {
      this.handler = handler;
   }

   @Override
   public final void onClick(View it) {
      this.handler.invoke(it);
   }
}
