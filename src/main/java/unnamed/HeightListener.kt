package unnamed

/**
 * Hears the height in CSS pixels that an article web view's page reports.
 */
fun interface HeightListener {
    fun onHeightChanged(height: Int)
}
