/*
 * Declares the Retrofit GET call that fetches the config as a single-value stream.
 */
package unnamed

import dk.tallazo.tv2regionerne.feature_config.data.dtos.ConfigEntity
import io.reactivex.Single
import retrofit2.http.GET

interface ConfigApi {
    @GET("config")
    fun fetchConfig(): Single<ConfigEntity>
}
