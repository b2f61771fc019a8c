package cc

import hc.j_2
import hc.l0_2
import mb.d_2

internal object z0_2 {
    // Hands the task to its dispatcher when possible, otherwise resumes it directly
    @JvmStatic
    fun <T> a(task: y0_2<T>, mode: Int) {
        val delegate = task.c()
        val undispatched = mode == 4
        // Dispatch only when both modes fall on the same side of b(): both 1 or 2, or both
        // neither.
        if (!undispatched && delegate is j_2<*> && z0_2.b(mode) == z0_2.b(task.r)) {
            @Suppress("UNCHECKED_CAST")
            val dispatcher = (delegate as j_2<T>).s
            val context = delegate.context
            // If the dispatcher declines, e() runs the task on this thread's event loop.
            if (dispatcher.c0(context))
                dispatcher.Y(context, task)
            else
                e(task)
        } else {
            d(task, delegate, undispatched)
        }
    }

    @JvmStatic
    fun <T> d(task: y0_2<T>, continuation: d_2<T>, undispatched: Boolean) {
        val state = task.k()
        val exception = task.d(state)
        val result = when {
            exception != null -> Result.failure(exception)
            else -> Result.success(task.g(state))
        }
        when {
            undispatched -> {
                val dispatched = continuation as j_2<T>
                val inner = dispatched.t
                val countOrElement = dispatched.v
                val context = inner.context
                val oldValue = l0_2.c(context, countOrElement)
                // The context is restored in finally only when there is no completion or O0()
                // returns true.
                val completion: u2_2? = if (oldValue !== l0_2.a_5) i0_2.g(inner, context, oldValue) else null
                try {
                    dispatched.t.resumeWith(result)
                } finally {
                    if (completion == null || completion.O0()) {
                        l0_2.a(context, oldValue)
                    }
                }
            }
            else -> continuation.resumeWith(result)
        }
    }

    @JvmStatic
    private fun <T> e(task: y0_2<T>) {
        val eventLoop = s2_2.b()
        when {
            // When p0() holds, the task is queued with l0 rather than run nested.
            eventLoop.p0() -> eventLoop.l0(task)
            else -> {
                eventLoop.n0(true)
                try {
                    d(task, task.c(), true)
                    // Drain queued work until s0() reports none, before i0 undoes n0.
                    while (eventLoop.s0()) {}
                } catch (e: Throwable) {
                    // A failure from the task or from drained work is reported to the task through
                    // j.
                    task.j(e, null)
                } finally {
                    eventLoop.i0(true)
                }
            }
        }
    }

    @JvmStatic
    fun b(mode: Int): Boolean = mode == 1 || mode == 2

    @JvmStatic
    fun c(mode: Int): Boolean = mode == 2

}
