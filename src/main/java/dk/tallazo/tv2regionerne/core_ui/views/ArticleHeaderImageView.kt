/*
 * Draws a header image through a MATRIX scale type and recomputes the matrix whenever the view's
 * size or drawable changes. The matrix centres the drawable and then scales it around the view's
 * centre.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import kotlin.math.max
import unnamed.aspectHeight

/**
 * Image view that ensures that the image is centered and scales with the right ratio.
 */
class ArticleHeaderImageView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        scaleType = ImageView.ScaleType.MATRIX
    }

    var initialHeight: Int = 0

    private fun updateImageMatrix() {
        val drawable = drawable ?: return
        val matrix = Matrix()

        val ratioHeight = aspectHeight(width, 1.7777778f)

        val bitmapWidth = drawable.intrinsicWidth
        val bitmapHeight = drawable.intrinsicHeight

        // The larger factor makes the drawable cover both ratioHeight and the width. For example,
        // with ratioHeight 600 and a 1000x500 bitmap, the factors are 1.2 and 1.08, so 1.2 is
        // used.
        val ratioScale = max(ratioHeight.toFloat() / bitmapHeight, width / bitmapWidth.toFloat())
        // A view taller than ratioHeight enlarges the image further: a height of 900 against 600
        // multiplies ratioScale by 1.5.
        val imageScale = height / ratioHeight.toFloat() * ratioScale

        matrix.setTranslate((width - bitmapWidth) / 2f, (height - bitmapHeight) / 2f)
        matrix.postScale(imageScale, imageScale, width / 2f, height / 2f)
        imageMatrix = matrix
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears any Glide request for this view, so a pending load does not complete into a
        // detached view.
        Glide.with(this).clear(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (initialHeight == 0) {
            // Records the first height seen; a height of 0 leaves it unset until a later size
            // change.
            initialHeight = h
        }
        updateImageMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateImageMatrix()
    }
}
