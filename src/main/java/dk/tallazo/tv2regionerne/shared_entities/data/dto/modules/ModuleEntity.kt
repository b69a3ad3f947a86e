/*
 * Holds one parsed module and converts it to the domain Module, passing style and header to their
 * own converters.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.StyleEntity
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Module
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody

@JsonClass(generateAdapter = true)
data class ModuleEntity(
    val id: String,
    val style: StyleEntity?,
    val header: ModuleHeaderEntity?,
    val body: ModuleBodyEntity
) {
    fun unwrap(): Module? {
        // A body that fails safeUnwrap makes this return null for the whole module, and
        // SectionEntity then filters that module out.
        val unwrappedBody: ModuleBody = body.safeUnwrap() ?: return null

        return Module(
            id = id,
            style = StyleEntity.unwrap(style),
            header = header?.unwrap(),
            body = unwrappedBody
        )
    }
}
