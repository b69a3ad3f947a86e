package unnamed

import android.content.Context
import com.squareup.moshi.Moshi
import dk.tallazo.tv2regionerne.feature_config.domain.entities.Config
import dk.tallazo.tv2regionerne.feature_config.domain.entities.ConfigJsonAdapter
import io.reactivex.Single

/**
 * The config from the server. The last one fetched is kept in the preferences, so it is there at
 * once, also after a restart.
 */
class ConfigComponent(private val api: ConfigApi, moshi: Moshi, context: Context) {
    private val preferences = context.getSharedPreferences("config_prefs_file", Context.MODE_PRIVATE)
    private val adapter = ConfigJsonAdapter(moshi)
    private var config: Config? = preferences.getString("config", null)?.let(adapter::fromJson)

    fun getCachedConfig(): Config? = config

    /**
     * Fetches the config and keeps it; on an error the kept config stays.
     */
    fun observeConfig(): Single<Config> =
        api.fetchConfig()
            .map { CompositeFunction.CONFIG_MAPPER.apply(it) as Config }
            .doOnSuccess {
                config = it
                preferences.edit().putString("config", adapter.toJson(it)).apply()
            }
}
