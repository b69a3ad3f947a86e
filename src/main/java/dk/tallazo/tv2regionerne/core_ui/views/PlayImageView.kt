/*
 * An image view that shows a play icon over a GradientDrawable background. Its padding, size and
 * corner radius come from a Style that setStyle applies. setImageTheme colors the view through
 * applyTheme with the default theme colors.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Dimensions
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Size
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import unnamed.BaseImageView
import unnamed.SystemDimensions
import unnamed.ThemeColors
import unnamed.applyTheme
import unnamed.dp
import unnamed.dpf
import unnamed.updateHeight
import unnamed.updateWidth

class PlayImageView(context: Context, attrs: AttributeSet?) : BaseImageView(context, attrs, 0) {
	private val cornerDrawable = GradientDrawable()

	/**
	 * Each Style bundles a fixed size, a set of padding dimensions and a corner radius. The radius
	 * is computed once, when the object is first initialized, so later changes to
	 * useRoundedCorners do not affect it.
	 */
	sealed class Style(val size: Size, val dimensions: Dimensions, val cornerRadius: Float) {
		object Small :
			Style(
				size = Size(24.dp, 24.dp),
				dimensions = Dimensions(8.dp, 6.dp, 6.dp, 6.dp),
				cornerRadius = if (SystemDimensions.useRoundedCorners()) 4f.dpf else 0f
			)

		object Large :
			Style(
				size = Size(30.dp, 30.dp),
				dimensions = Dimensions(10.dp, 8.dp, 8.dp, 8.dp),
				cornerRadius = if (SystemDimensions.useRoundedCorners()) 5f.dpf else 0f
			)
	}

	init {
		setImageResource(R.drawable.ic_play_icon)
		scaleType = ImageView.ScaleType.FIT_CENTER
		// The background is set to cornerDrawable, so the radius that setStyle writes later shows
		// up.
		background = cornerDrawable
	}

	fun setImageTheme(theme: Theme) {
		applyTheme(theme, ThemeColors.DEFAULT_COLORS)
	}

	fun setStyle(style: Style) {
		val dimensions = style.dimensions
		// Relative padding places start and end by layout direction.
		setPaddingRelative(dimensions.start, dimensions.top, dimensions.end, dimensions.bottom)
		updateWidth(style.size.width)
		updateHeight(style.size.height)
		cornerDrawable.cornerRadius = style.cornerRadius
	}
}
