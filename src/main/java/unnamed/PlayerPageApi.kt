package unnamed

import dk.tallazo.tv2regionerne.feature_player_page.data.dtos.PlayerPageDto

interface PlayerPageApi {
    @or0
    fun fetchPlayerPage(@vb3 url: String): ir2<PlayerPageDto>
}
