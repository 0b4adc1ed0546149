/*
 * Turns emit into a resumable routine with two steps, so each value can be handed to a suspending
 * onItem. Label 0 is a first entry that passes the value on. Label 1 is re-entry after onItem
 * suspended and has since been resumed. The collector and value sit in the continuation's L$
 * fields so they survive the suspension.
 */
package com.cisco.veop.client.kiott.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of the full-content view's recycler load: each value the flow emits goes to the
 * view's suspending item handler. When the handler suspends, FullContentEmitContinuation resumes
 * emit where it left off.
 */
final class RecyclerLoadCollector implements FlowCollector<Object> {
    private final Function2<Object, Continuation<? super Unit>, Object> onItem;

    RecyclerLoadCollector(Function2<Object, Continuation<? super Unit>, Object> onItem) {
        this.onItem = onItem;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> completion) {
        FullContentEmitContinuation continuation;
        // The high bit of label flags a continuation re-entering emit after a suspension;
        // subtracting it restores the step number. Otherwise a new continuation is made around the
        // caller's completion.
        if (completion instanceof FullContentEmitContinuation && (((FullContentEmitContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (FullContentEmitContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new FullContentEmitContinuation(this, completion);
        }

        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(continuation.result);
                continuation.L$0 = this;
                continuation.L$1 = value;
                continuation.label = 1;
                Object result = onItem.invoke(value, continuation);
                // When onItem suspends, the marker is returned at once; the continuation, now at
                // label 1, later brings control back into case 1.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return result;
                break;
            case 1:
                // On re-entry, any failure onItem finished with is rethrown; otherwise emit
                // returns Unit.
                ResultKt.throwOnFailure(continuation.result);
                break;
            default:
                // Only labels 0 and 1 are ever set by this method.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
