/*
 * TagBinding holds the title and optional marker found by mapBindings, plus the rebind logic that
 * all four tag styles share. Each subclass inflates its own layout and decides in applyColor where
 * the resolved colour goes. setVariable stores the view model and requests a rebind, and
 * invalidateAll requests a full one. executeBindings takes and clears the flags under the lock,
 * then writes the title and colour when a view model is present.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import dk.tallazo.tv2regionerne.core_ui.R

/**
 * The binding of a tag layout: the title, and for some styles a marker, in the tag's colour. The
 * view model is variable 6. Dirty bits: 1 the view model was set, 2 a full rebind.
 */
abstract class TagBinding(component: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    ViewDataBinding(component, root, 0) {
    /**
     * The title sits in slot 1 and the marker in slot 2; the marker is null when the layout has no
     * such view.
     */
    @JvmField val title = bindings[1] as TextView
    @JvmField val marker = bindings[2] as View?
    private var dirtyFlags = -1L
    private var viewModel: TagViewModel? = null

    init {
        title.tag = null
        marker?.tag = null
        setRootTag(root)
        invalidateAll()
    }

    protected abstract fun applyColor(color: Int)

    override fun executeBindings() {
        // Reading and clearing happen in one lock hold, so a setVariable arriving during binding
        // keeps its bit for the next pass.
        val flags = synchronized(this) { dirtyFlags.also { dirtyFlags = 0 } }
        val vm = viewModel
        // Mask 3 covers both bits. For example, flags 2 from invalidateAll with no view model
        // change nothing, and the views keep their layout values.
        if (flags and 3L != 0L && vm != null) {
            title.text = vm.tag.title
            // The colour is resolved from the view model's theme and the tag's primaryColor, then
            // handed to the subclass to place.
            applyColor(ThemeColors.resolveRemoteColor(vm.theme, vm.tag.primaryColor))
        }
    }

    override fun hasPendingBindings() = synchronized(this) { dirtyFlags != 0L }

    override fun invalidateAll() {
        // This assigns 2 rather than OR-ing it in, which drops bit 1; the mask treats both bits
        // alike, so the result is the same.
        synchronized(this) { dirtyFlags = 2 }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Other variable ids are refused without changing state.
        if (variableId != 6) return false
        // A null value clears the view model, and executeBindings then leaves the views as they
        // are; a value of another type throws ClassCastException.
        viewModel = value as TagViewModel?
        synchronized(this) { dirtyFlags = dirtyFlags or 1 }
        notifyPropertyChanged(6)
        requestRebind()
        return true
    }
}

/**
 * The title alone, in the tag's colour.
 */
class TextTagBinding(component: DataBindingComponent?, root: View) :
    TagBinding(component, root, mapBindings(component, root, 3, null, null)) {
    /**
     * Only the text colour changes; the background stays as the layout sets it.
     */
    override fun applyColor(color: Int) = title.setTextColor(color)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): TextTagBinding =
            DataBindingUtil.inflate(inflater, R.layout.text_tag, parent, attach)
    }
}

/**
 * White title on the tag's colour.
 */
class BackgroundTagBinding(component: DataBindingComponent?, root: View) :
    TagBinding(component, root, mapBindings(component, root, 3, null, null)) {
    override fun applyColor(color: Int) {
        // The text stays white whatever the tag colour, and the colour becomes the title's
        // background.
        title.setTextColor(Color.WHITE)
        title.setBackgroundColor(color)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): BackgroundTagBinding =
            DataBindingUtil.inflate(inflater, R.layout.background_tag, parent, attach)
    }
}

/**
 * A square in the tag's colour before the title.
 */
class SquareTagBinding(component: DataBindingComponent?, root: View) :
    TagBinding(component, root, mapBindings(component, root, 3, null, null)) {
    /**
     * square_tag must contain the marker view, or this throws NullPointerException at bind time.
     */
    override fun applyColor(color: Int) = marker!!.setBackgroundColor(color)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SquareTagBinding =
            DataBindingUtil.inflate(inflater, R.layout.square_tag, parent, attach)
    }
}

/**
 * A line in the tag's colour before the title.
 */
class LineTagBinding(component: DataBindingComponent?, root: View) :
    TagBinding(component, root, mapBindings(component, root, 3, null, null)) {
    /**
     * Paints the marker the same way as the square style, so only the line_tag layout gives it its
     * shape.
     */
    override fun applyColor(color: Int) = marker!!.setBackgroundColor(color)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): LineTagBinding =
            DataBindingUtil.inflate(inflater, R.layout.line_tag, parent, attach)
    }
}
