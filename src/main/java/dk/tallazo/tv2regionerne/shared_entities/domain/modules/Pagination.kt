/*
 * Holds the next page's URL, or null when there is none.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.modules

data class Pagination(val nextPageUrl: String?)
