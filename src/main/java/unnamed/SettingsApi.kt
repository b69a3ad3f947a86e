package unnamed

import dk.tallazo.tv2regionerne.feature_settings.data.dtos.MyNewsOnboardingOptionsEntity
import dk.tallazo.tv2regionerne.feature_settings.data.dtos.MyNewsSettingsEntity
import dk.tallazo.tv2regionerne.feature_settings.data.dtos.NotificationSettingsEntity
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The user's settings on the server: the My News options to choose from, the My News choices and
 * the notification settings.
 */
interface SettingsApi {
    @GET("settings/my-news-options")
    fun fetchMyNewsOptions(): Single<MyNewsOnboardingOptionsEntity>

    @GET("settings/my-news")
    fun fetchMyNewsSettings(): Single<MyNewsSettingsEntity>

    @PUT("settings/my-news")
    fun saveMyNewsSettings(@Body options: MyNewsOnboardingOptionsEntity): Single<MyNewsSettingsEntity>

    @GET("settings/notifications")
    fun fetchNotificationSettings(): Single<NotificationSettingsEntity>

    @PUT("settings/notifications")
    fun saveNotificationSettings(@Body settings: NotificationSettingsEntity): Single<NotificationSettingsEntity>
}
