package unnamed

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * Local players that released view models handed back, for the next video to take.
 */
class PlayerPool {
    val lock = Any()
    val items = ArrayList<ExoPlayer>()

    fun create(): ExoPlayer = ExoPlayer.Builder(AppResources.context).build()

    companion object {
        @JvmStatic
        val instance = PlayerPool()
    }
}

/**
 * The video caches, each in a folder of its own, and which of them the players of each URL use.
 */
object CachePool {
    private const val MAX_CACHE_BYTES = 50L * 1024 * 1024
    val lock = Any()
    val caches = ArrayList<SimpleCache>()
    val cachesByUrl = HashMap<String, HashSet<SimpleCache>>()
    private val databaseProvider by lazy { StandaloneDatabaseProvider(AppResources.context) }

    fun createCache(): SimpleCache = SimpleCache(
        File(AppResources.context.cacheDir, "video_cache_${caches.size}"),
        LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
        databaseProvider
    )
}
