package cc

internal class y_2<T>(parent: v1_2?) : d2_2(true), x_2<T> {
    init { j0(parent) }
    override fun d0(): Boolean = true

    @Suppress("UNCHECKED_CAST")
    override suspend fun Q(): T {
        return A() as T;
    }

    override fun H(value: T): Boolean {
        return m0(value);
    }

    /**
     * The cast to T is unchecked because of erasure, so a stored value of the wrong type fails at
     * the caller.
     */
    override fun j(): T {
        return Z() as T;
    }
}
