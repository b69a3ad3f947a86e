/*
 * A page module: its id, a style, an optional header and a body.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.modules

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style

data class Module(
    val id: String,
    val style: Style,
    val header: ModuleHeader?,
    val body: ModuleBody
)
