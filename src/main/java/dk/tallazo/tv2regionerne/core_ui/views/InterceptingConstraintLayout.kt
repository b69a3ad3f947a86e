package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Intercepts all touch events so that its children never receive them.
 */
class InterceptingConstraintLayout(context: Context, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs) {

    /**
     * Every gesture goes to this layout's own onTouchEvent and listeners.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?) = true
}
