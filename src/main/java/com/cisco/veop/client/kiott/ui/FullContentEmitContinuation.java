package com.cisco.veop.client.kiott.ui;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   mv = {1, 1, 15},
   bv = {1, 0, 3},
   k = 3,
   d1 = {"\u0000\u0016\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0000\n\u0002\b\u0002\u0010\u0007\u001a\u0004\u0018\u00010\u0005\"\u0004\b\u0000\u0010\u00002\u0006\u0010\u0001\u001a\u00028\u00002\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H\u0096@\u00a8\u0006\u0006"},
   d2 = {"T", "value", "LLkotlin/coroutines/Continuation;;", "L;", "continuation", "", "kotlinx/coroutines/h4/o$a$a", "emit"}
)
@DebugMetadata(
   c = "com.cisco.veop.client.kiott.ui.KTFullContentContentView$loadRecyclerView$1$invokeSuspend$$inlined$collect$1",
   f = "KTFullContentContentView.kt",
   i = {0, 0, 0, 0, 0},
   l = {134},
   m = "emit",
   n = {"this", "value", "continuation", "it", "it"},
   s = {"L$0", "L$1", "L$2", "L$3", "L$4"}
)
public final class FullContentEmitContinuation extends ContinuationImpl {
   Object L$0;
   Object L$1;
   Object L$2;
   Object L$3;
   Object L$4;
   Object result;
   int label;
   final RecyclerLoadCollector collector;

   public FullContentEmitContinuation(RecyclerLoadCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
