package cc

/**
 * Creates a new [x_2] backed by [y_2], optionally attached to [parent].
 */
object z_2 {
    @JvmStatic
    fun <T> a(parent: v1_2? = null): x_2<T> {
        // The default null parent is passed straight to y_2's init.
        return y_2(parent);
    }
}
