package unnamed

/**
 * The results of a search, those of a known type.
 */
class ResultsPage(@JvmField val results: List<SearchResult>)
