package unnamed

/**
 * A row of the search screen's list of previous queries: the header, or a query, which a tap
 * searches again.
 */
sealed class SearchItem {
    object Header : SearchItem()

    class Query(@JvmField val text: String, @JvmField val onClick: (String) -> Unit) : SearchItem()
}
