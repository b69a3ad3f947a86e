package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import unnamed.SystemDimensions

class PaddedToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    init {
        // The top padding becomes the status bar height. The other sides keep their existing
        // values.
        setPadding(paddingLeft, SystemDimensions.current().statusBarHeight.value, paddingRight, paddingBottom)
    }

    // Every layout params set on the toolbar get the height given by SystemDimensions.
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Null params are passed through unchanged.
        params?.height = SystemDimensions.current().toolbarHeight()
        super.setLayoutParams(params)
    }
}
