/*
 * Retrofit endpoint that GETs an article page from a full URL, sending screen width and padding as
 * query parameters.
 */
package unnamed

import dk.tallazo.tv2regionerne.feature_article.data.dtos.ArticlePageDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ArticlePageApi {
    @GET
    fun fetchArticlePage(
        @Url path: String,
        @Query("screenWidth") screenWidth: Int,
        @Query("padding") padding: Int
    ): Single<ArticlePageDto>
}
