package cc

import kotlin.PublishedApi

/**
 * r is computed once, when the object is built, so a later change to the parent chain does not
 * change c0().
 */
@PublishedApi
internal open class y1_2(parent: v1_2?) : d2_2(true), a0_2 {

    init {
        j0(parent)
    }

    /**
     * This initializer runs after the init block, so K0 only runs once j0(parent) has finished.
     */
    private val r = K0()

    /** Walks up the parent handles and returns `true` as soon as an ancestor reports `true` from [c0]. */
    private fun K0(): Boolean {
        val thisHandle = f0() as? v_2 ?: return false
        var fromParent = thisHandle.u()
        while (fromParent != null) {
            if (fromParent.c0()) return true
            val parentHandle = fromParent.f0() as? v_2 ?: return false
            fromParent = parentHandle.u()
        }
        return false
    }

    override fun c0(): Boolean = r

    override fun d0(): Boolean = true
}
