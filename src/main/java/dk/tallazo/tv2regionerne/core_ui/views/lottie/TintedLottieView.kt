/*
 * Tints a Lottie animation by attaching colour-filter value callbacks to key paths. Each public
 * tint call stores itself as lastTintTask and runs it at once. setComposition resolves every key
 * path and replays that task, so a tint set before the composition loads, or before it changes, is
 * applied to the new one.
 */
package dk.tallazo.tv2regionerne.core_ui.views.lottie

import android.content.Context
import android.graphics.ColorFilter
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import unnamed.ThemeColorPair
import unnamed.ThemeColors

open class TintedLottieView(context: Context?, attrs: AttributeSet?) : LottieAnimationView(context, attrs) {

    /**
     * Stays null until setComposition runs, so setTint(Int) tints nothing before then.
     */
    private var resolvedKeyPaths: List<KeyPath>? = null

    companion object {
        private const val DEFAULT_TINT = 0

        /**
         * A data binding adapter that needs both the theme and tint attributes. It picks the
         * colour through ThemeColors.selectColor and then tints all resolved paths.
         */
        @JvmStatic
        @BindingAdapter(value = ["theme", "tint"], requireAll = true)
        fun TintedLottieView.applyThemeTint(
            theme: Theme, tint: ThemeColorPair
        ) {
            setTint(ThemeColors.selectColor(theme, tint))
        }
    }

    /**
     * Captures its arguments, so replaying it after a composition change re-applies the same tint
     * to the same key paths.
     */
    private class TintKeyPathsTask(
        private val keyPaths: List<KeyPath>,
        private val view: TintedLottieView,
        private val tint: Int
    ) : (() -> Unit) {
        override fun invoke() {
            keyPaths.forEach {
                view.applyTint(tint, it)
            }
        }
    }

    private class TintCombinedTask(
        private val combinedTints: List<CombinedTintKeyPath>,
        private val view: TintedLottieView
    ) : (() -> Unit) {
        override fun invoke() {
            combinedTints.forEach {
                val tint = it.tint

                it.keyPaths.forEach { keyPath ->
                    view.applyTint(tint, keyPath)
                }
            }
        }
    }

    /**
     * One colour applied to a group of key paths.
     */
    data class CombinedTintKeyPath(val tint: Int, val keyPaths: List<KeyPath>)

    /**
     * Only the most recent tint call is replayed when a composition is set.
     */
    private var lastTintTask: (() -> Unit)? = null

    fun applyTint(tint: Int, keyPath: KeyPath) {
        // The callback ignores frame info and returns a new filter with the tint on every
        // evaluation.
        addValueCallback(
            keyPath,
            LottieProperty.COLOR_FILTER,
            SimpleLottieValueCallback<ColorFilter> { SimpleColorFilter(tint) }
        )
    }

    fun tintKeyPaths(tint: Int, keyPaths: List<KeyPath>) {
        lastTintTask = TintKeyPathsTask(keyPaths, this, tint)
        lastTintTask?.invoke()
    }

    override fun setComposition(composition: LottieComposition) {
        super.setComposition(composition)

        // The "**" pattern resolves key paths across the whole composition.
        resolvedKeyPaths = resolveKeyPath(KeyPath("**"))
        lastTintTask?.invoke()
    }

    fun setTint(@ColorInt tint: Int) {
        // The lambda reads resolvedKeyPaths when invoked, not when created, so a later
        // composition's paths get the tint.
        lastTintTask = { resolvedKeyPaths?.forEach { applyTint(tint, it) } }
        lastTintTask?.invoke()
    }

    fun setTint(combinedTints: List<CombinedTintKeyPath>) {
        lastTintTask = TintCombinedTask(combinedTints, this)
        lastTintTask?.invoke()
    }
}
