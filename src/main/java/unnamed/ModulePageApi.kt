/*
 * Fetches one module page entity from the URL passed in, as a single-result stream.
 */
package unnamed

import dk.tallazo.tv2regionerne.feature_module_page.data.dtos.ModulePageEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface ModulePageApi {
    @GET
    fun fetchModulePage(@Url url: String): Single<ModulePageEntity>
}
