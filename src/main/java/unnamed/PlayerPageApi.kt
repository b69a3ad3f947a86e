/*
 * Retrofit GET for a player page at a caller-supplied URL, emitted once.
 */
package unnamed

import dk.tallazo.tv2regionerne.feature_player_page.data.dtos.PlayerPageDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface PlayerPageApi {
    @GET
    fun fetchPlayerPage(@Url url: String): Single<PlayerPageDto>
}
