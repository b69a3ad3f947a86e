/*
 * Builds one OkHttp client, one Retrofit on top of it, and from that Retrofit one implementation
 * per API interface. Each is a Koin single, made on first request and shared afterwards.
 */
package dk.tallazo.tv2regionerne

import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import unnamed.ArticlePageApi
import unnamed.ConfigApi
import unnamed.ModulePageApi
import unnamed.SearchApi
import unnamed.PushTokenApi
import unnamed.PlayerPageApi
import unnamed.SeriesListApi
import unnamed.TvDetailsPageApi
import unnamed.SettingsApi
import unnamed.ServiceResolver
import unnamed.VideoTrackingApi

/**
 * The system property that holds the content server's base URL, read when Retrofit is built.
 */
const val SERVER_URL_PROPERTY = "server.url"

/**
 * The server APIs, on Retrofit with the Moshi of jsonModule. Calls run on the io scheduler.
 */
val networkModule = module {
    // The client uses default settings; no interceptors or timeouts are added here.
    single { OkHttpClient() }
    single {
        // The property must be set before the first API is requested. Retrofit rejects a null base
        // URL, and a base URL with a path must end in "/".
        Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_URL_PROPERTY))
            .client(get())
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    }
    single { get<Retrofit>().create(ConfigApi::class.java) }
    single { get<Retrofit>().create(ArticlePageApi::class.java) }
    single { get<Retrofit>().create(ModulePageApi::class.java) }
    single { get<Retrofit>().create(SearchApi::class.java) }
    single { get<Retrofit>().create(PushTokenApi::class.java) }
    single { get<Retrofit>().create(PlayerPageApi::class.java) }
    single { get<Retrofit>().create(TvDetailsPageApi::class.java) }
    single { get<Retrofit>().create(SeriesListApi::class.java) }
    single { get<Retrofit>().create(SettingsApi::class.java) }
    // The cast makes the binding's type VideoTrackingApi, so a get for that type resolves to this
    // instance.
    single { ServiceResolver.INSTANCE.invoke(this, it) as VideoTrackingApi }
}
