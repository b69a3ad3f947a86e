/*
 * Shows one of four layers stacked in a FrameLayout: a content view that the caller supplies, or
 * loading, error and alternate containers that are built lazily and filled by inflating the layout
 * itemBinding picks for an ItemViewModel. Setting state makes the chosen layer visible and hides
 * the others. Setting a view model attaches its container and binds it, so itemBinding must be set
 * first, because bindViewModel does nothing while it is null. A container created only by the
 * state setter is not added to the layout until its view model is set.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import dk.tallazo.tv2regionerne.core_ui.base.State
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import timber.log.Timber
import unnamed.ItemViewModel
import unnamed.gone
import unnamed.layoutInflater
import unnamed.visible

class SwitcherView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Null is ignored and the current state stays. Reading the selected container here creates it
     * if needed, while the isInitialized checks avoid building containers that would only be
     * hidden.
     */
    var state: State? = null
        set(value) {
            if (value == null) return
            field = value

            when (value) {
                State.CONTENT -> {
                    contentView?.visible()
                    if (alternateViewLazy.isInitialized()) alternateView.gone()
                    if (errorViewLazy.isInitialized()) errorView.gone()
                    if (loadingViewLazy.isInitialized()) loadingView.gone()
                }
                State.ALTERNATE -> {
                    alternateView.visible()
                    contentView?.gone()
                    if (errorViewLazy.isInitialized()) errorView.gone()
                    if (loadingViewLazy.isInitialized()) loadingView.gone()
                }
                State.ERROR -> {
                    errorView.visible()
                    contentView?.gone()
                    if (alternateViewLazy.isInitialized()) alternateView.gone()
                    if (loadingViewLazy.isInitialized()) loadingView.gone()
                }

                State.LOADING -> {
                    loadingView.visible()
                    contentView?.gone()
                    if (alternateViewLazy.isInitialized()) alternateView.gone()
                    if (errorViewLazy.isInitialized()) errorView.gone()
                }
            }

            // Only the log uses this; for ALTERNATE it appends the view model's class name, giving
            // "ALTERNATE null" when none is set.
            val activeViewName = when (value) {
                State.CONTENT -> "CONTENT"
                State.ALTERNATE -> "ALTERNATE ${alternateViewModel?.let { it::class.simpleName }}"
                State.ERROR -> "ERROR"
                State.LOADING -> "LOADING"
            }

            // Timber.tag applies only to the next logging call, so it has to stay directly before
            // Timber.d.
            Timber.tag("SwitcherView")
            Timber.d("showNext $activeViewName")
        }

    /**
     * The Lazy objects are kept beside the delegated properties so the state setter can check
     * isInitialized() without creating a container.
     */
    private val loadingViewLazy = lazy { getContainerLayout() }
    private val errorViewLazy = lazy { getContainerLayout() }
    private val alternateViewLazy = lazy { getContainerLayout() }

    private val loadingView by loadingViewLazy
    private val errorView by errorViewLazy
    private val alternateView by alternateViewLazy

    var loadViewModel: ItemViewModel? = null
        set(value) {
            field = value
            if (value == null) return

            // Shown only while state selects LOADING. Detached and emptied before being re-added,
            // so a new view model replaces the previous layout instead of stacking on it.
            loadingView.visibility = if (state == State.LOADING) VISIBLE else GONE
            removeView(loadingView)
            loadingView.removeAllViews()
            addView(loadingView)

            bindViewModel(loadingView, value)
        }
    var errorViewModel: ItemViewModel? = null
        set(value) {
            field = value
            if (value == null) return

            // Shown only while state selects ERROR. Detached and emptied before being re-added,
            // so a new view model replaces the previous layout instead of stacking on it.
            errorView.visibility = if (state == State.ERROR) VISIBLE else GONE
            removeView(errorView)
            errorView.removeAllViews()
            addView(errorView)

            bindViewModel(errorView, value)
        }
    /**
     * Unlike the loading and error setters, this does not set visibility, so the re-added
     * container keeps the visibility the state setter last gave it, or stays visible if it was
     * never hidden.
     */
    var alternateViewModel: ItemViewModel? = null
        set(value) {
            field = value
            if (value == null) return

            removeView(alternateView)
            alternateView.removeAllViews()
            addView(alternateView)

            bindViewModel(alternateView, value)
        }

    var contentView: View? = null
        set(value) {
            // Null is ignored and the current content view stays. A new one replaces it.
            if (value == null) return
            // The new view is added last, so it is drawn above containers that were added earlier.
            removeView(field)
            field = value
            addView(value)
        }

    var itemBinding: OnItemBindClass<ItemViewModel>? = null

    /**
     * Each container fills the parent, so the visible layer covers the whole switcher.
     */
    private fun getContainerLayout(): FrameLayout {
        return FrameLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Asks itemBinding for the layout and variable id of vm at position 0, inflates that layout
     * straight into viewGroup and binds vm at once. Any failure is logged and not rethrown.
     */
    fun bindViewModel(viewGroup: ViewGroup, vm: ItemViewModel) {
        itemBinding?.run {
            try {
                val binding = BindingCollectionAdapters.toItemBinding(this)
                binding.onItemBind(0, vm)

                val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
                    context.layoutInflater,
                    binding.layoutRes(),
                    viewGroup,
                    true
                )
                dataBinding.setVariable(binding.variableId(), vm)
                dataBinding.executePendingBindings()
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
    }
}
