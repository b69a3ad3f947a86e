/*
 * Holds the server's app config: navigation tabs, an anonymous user id, and two optional settings
 * that may be null.
 */
package dk.tallazo.tv2regionerne.feature_config.data.dtos

import dk.tallazo.tv2regionerne.shared_entities.data.dto.config.NavigationTabEntity

/**
 * The config as the server sends it.
 */
data class ConfigEntity(
    val navigation: NavigationConfigEntity,
    val anonymousUserId: String,
    val privacyPolicy: String?,
    val useImmersiveHeader: Boolean?
)

data class NavigationConfigEntity(val tabs: List<NavigationTabEntity>)
