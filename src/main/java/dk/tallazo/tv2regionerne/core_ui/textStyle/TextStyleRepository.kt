package dk.tallazo.tv2regionerne.core_ui.textStyle

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import unnamed.DefaultColors

/**
 * The named styles (h0, label, ...) as the assets define them.
 */
private const val TEXT_STYLES_PATH = "text_styles.json"

/**
 * The app's text styles: the built-in system and default styles and the asset-defined ones.
 * UNDEFINED has no style.
 */
class TextStyleRepository : BaseStyleRepository() {

    override val primaryColorLight: Int get() = DefaultColors.light.value
    override val primaryColorDark: Int get() = DefaultColors.dark.value

    private var styles: Map<TextStyleType, TextStyle> = emptyMap()

    override fun init(context: Context) {
        val listType = Types.newParameterizedType(List::class.java, TextStyleEntity::class.java)
        val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<TextStyleEntity>>(listType)
        val entities = adapter.fromJson(getJsonFromAssets(context, TEXT_STYLES_PATH))!!
        styles = systemStyles + defaultStyles + mapEntitiesToTextStyles(entities, context)
    }

    override fun getTextStyle(type: TextStyleType): TextStyle? = styles[type]
}
