/*
 * Runs suspend blocks directly on the calling thread instead of through a dispatcher, using
 * kotlinx.coroutines internals that the file-level suppression makes reachable.
 * startUndispatchedCoroutine invokes the block as a plain function with the completion. Around
 * that call it installs the completion context's thread-local elements and then restores them. It
 * resumes the completion itself unless the block suspended. undispatchedResult does the same
 * inside a ScopeCoroutine, folds the outcome into that coroutine's state, and returns
 * COROUTINE_SUSPENDED when the caller has to wait.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Starts the undispatched coroutine specifying its receiver.
 */
fun <R, T> (suspend R.() -> T).startUndispatchedCoroutine(receiver: R, completion: Continuation<T>) {
    val undispatchedCompletion = probeCoroutineCreated(completion)
    val value = try {
        // Update ThreadLocals
        val context = completion.context
        // The returned value must go back to restoreThreadContext, so the thread's previous values
        // return even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, undispatchedCompletion)
        } finally {
            // Restore ThreadLocals
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw is delivered to the completion as a failure instead of escaping to
        // the caller.
        undispatchedCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion later on its own, so resuming here as well would
    // complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        undispatchedCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] with the given [receiver] in this scope coroutine without dispatching and returns its result,
 * or [COROUTINE_SUSPENDED] when it suspended or still waits for children.
 */
fun <T, R> ScopeCoroutine<T>.undispatchedResult(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception becomes an exceptional state, so it takes the same completion path as
        // a normal result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the result arrives once they finish and the caller suspends
    // until then.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
