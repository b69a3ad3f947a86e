/*
 * Maps a MyNewsOnboardingOption to and from a JSON-serializable id and name pair, copying both
 * fields in each direction.
 */
package dk.tallazo.tv2regionerne.feature_settings.data.dtos

import com.squareup.moshi.JsonClass
import unnamed.MyNewsOnboardingOption

@JsonClass(generateAdapter = true)
data class MyNewsOnboardingOptionEntity(
    val id: String,
    val name: String,
) {
    constructor(option: MyNewsOnboardingOption) : this(
        id = option.id,
        name = option.name,
    )

    /**
     * Builds a new domain object on every read.
     */
    val asDomainModel: MyNewsOnboardingOption get() = MyNewsOnboardingOption(
        id = id,
        name = name,
    )
}
