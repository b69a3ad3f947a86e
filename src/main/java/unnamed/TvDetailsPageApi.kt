/*
 * Retrofit interfaces whose GET requests take their whole path or URL from the caller through
 * `@Url`. Each call delivers one parsed response as a Single.
 */
package unnamed

import dk.tallazo.tv2regionerne.feature_series_list.data.dtos.SkimmedSeriesEntity
import dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos.NewsBroadcastEntity
import dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos.TvSeriesEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface TvDetailsPageApi {
    @GET
    fun fetchTvSeries(@Url path: String): Single<TvSeriesEntity>

    @GET
    fun fetchNewsBroadcast(@Url path: String): Single<NewsBroadcastEntity>
}

interface SeriesListApi {
    @GET
    fun fetchSeriesList(@Url url: String): Single<List<SkimmedSeriesEntity>>
}
