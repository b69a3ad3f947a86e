/*
 * Holds the app configuration fields that ConfigJsonAdapter reads from and writes to JSON objects.
 */
package dk.tallazo.tv2regionerne.feature_config.domain.entities

import com.squareup.moshi.JsonClass
import unnamed.NavigationConfig

@JsonClass(generateAdapter = true)
data class Config(
    val navigation: NavigationConfig,
    val anonymousUserId: String,
    val privacyPolicy: String?,
    val useImmersiveHeader: Boolean,
)
