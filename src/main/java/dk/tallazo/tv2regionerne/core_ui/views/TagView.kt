/*
 * Shows a tag styled by its view model's Tag.Style, using one data-binding layout for each of the
 * text, background, square and line styles. Setting viewModel inflates a new layout only when the
 * style differs from the previous one or nothing has been inflated yet. Otherwise it rebinds the
 * existing binding. Null removes all child views.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.databinding.ViewDataBinding
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Tag
import kotlin.math.roundToInt
import unnamed.TagViewModel
import unnamed.BackgroundTagBinding
import unnamed.LineTagBinding
import unnamed.SquareTagBinding
import unnamed.TextTagBinding
import unnamed.layoutInflater
import unnamed.vertPadding

class TagView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var binding: ViewDataBinding? = null

    private fun clearViews() {
        children.forEach {
            removeView(it)
        }
    }

    var viewModel: TagViewModel? = null
        set(vm) {

            if (vm == null) {
                clearViews()
                field = null
                return
            }

            // Don't do anything if it equals the current view model
            if (field == vm) {
                return
            }

            val prevStyle = field?.tag?.style
            val newStyle = vm.tag.style

            var newBinding = binding

            // Example: going from TEXT to TEXT reuses the binding and only sets the new view
            // model, while going from TEXT to LINE clears the children and inflates the line
            // layout attached to this view.
            if (prevStyle != newStyle || newBinding == null) {

                clearViews()

                when (newStyle) {
                    Tag.Style.TEXT -> newBinding = TextTagBinding.inflate(context.layoutInflater, this, true)
                    Tag.Style.BACKGROUND -> {
                        newBinding = BackgroundTagBinding.inflate(context.layoutInflater, this, true).also {
                            val topPadding = if ("nord" == "fyn") vertPadding(3.5f) else vertPadding(2f)
                            val bottomPadding = if ("nord" == "ostjylland") vertPadding(2.5f) else vertPadding(3f)
                            it.title.setPadding(
                                it.title.paddingLeft,
                                topPadding.roundToInt(),
                                it.title.paddingRight,
                                bottomPadding.roundToInt()
                            )
                        }
                    }

                    Tag.Style.SQUARE -> newBinding =
                        SquareTagBinding.inflate(context.layoutInflater, this, true)
                    Tag.Style.LINE -> newBinding = LineTagBinding.inflate(context.layoutInflater, this, true)
                }
            }

            // Both paths end here, so vm is bound to whichever binding is current and only then
            // stored as field.
            binding = newBinding
            binding?.setVariable(6, vm)

            field = vm
        }
}
