/*
 * Builds unstarted continuations for suspend lambdas and gets their intercepted form through
 * kotlin's internal coroutine classes, which the file-level suppressions make reachable. A suspend
 * lambda that is already a BaseContinuationImpl makes its own continuation through create. Any
 * other suspend function is wrapped in one of the library's internal wrapper classes. Which
 * wrapper is used depends on whether the completion's context is EmptyCoroutineContext. Receiver
 * and no-receiver forms follow the same path.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$1`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$2`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4`
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Nothing runs until the returned continuation is resumed with Unit; the body's result or
 * exception then goes to completion.
 */
fun <T> (suspend () -> T).createCoroutine(completion: Continuation<T>): Continuation<Unit> =
    if (this is BaseContinuationImpl)
        this.create(completion)
    else {
        val context = completion.context
        // Plain suspend functions get a wrapper; the context decides which one
        if (context === EmptyCoroutineContext)
            // The first wrapper takes only the completion; the second also stores the non-empty
            // context.
            `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$1`(completion, this)
        else
            `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$2`(completion, context, this)
    }

/**
 * Same choice as the no-receiver form, with the receiver passed to create or stored in the
 * wrapper.
 */
fun <R, T> (suspend R.() -> T).createCoroutine(receiver: R, completion: Continuation<T>): Continuation<Unit> =
    if (this is BaseContinuationImpl)
        this.create(receiver, completion)
    else {
        val context = completion.context
        if (context === EmptyCoroutineContext)
            `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3`(completion, this, receiver)
        else
            `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4`(completion, context, this, receiver)
    }

/**
 * A ContinuationImpl asks its context's interceptor for the dispatched continuation; any other
 * continuation is returned unchanged.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this
