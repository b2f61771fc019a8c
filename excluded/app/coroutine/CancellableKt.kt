@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

// Fails the given continuation with the exception and rethrows it to the caller.
private fun Continuation<*>.resumeWithException(exception: Throwable) {
    resumeWith(Result.failure(exception))
    // Completion has already been failed with the exception, and the caller sees it too.
    throw exception
}

/**
 * Dispatches this continuation with [Unit] in a cancellable way.
 * Any failure while doing so is reported to [completion].
 */
fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // A failure while dispatching goes to completion, then is rethrown here.
        completion.resumeWithException(e)
    }
}

/**
 * Creates a coroutine from this block with the given [receiver] and dispatches it in a cancellable way.
 * When [onCancellation] is not `null`, it is installed as the cancellation handler of the resumption.
 * Any failure while doing so is reported to [completion].
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        // The coroutine is created unintercepted and then intercepted, so its first resumption
        // goes through the context's dispatcher and honours cancellation.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        // A failure while creating or dispatching goes to completion, then is rethrown here.
        completion.resumeWithException(e)
    }
}
