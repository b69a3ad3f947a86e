/*
 * Retrofit interface that fetches the search results for a query as a Single.
 */
package unnamed

import dk.tallazo.tv2regionerne.feature_search.data.dtos.SearchResultsDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    @GET("search")
    fun search(@Query("query") query: String): Single<SearchResultsDto>
}
