/*
 * A TabLayout in which every tab is given a 24dp view with a selector background as its custom
 * view, so each tab is drawn as a bullet.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import dk.tallazo.tv2regionerne.core_ui.R
import unnamed.asDrawable
import unnamed.dp

class BulletTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

	// Every added tab shows a bullet view instead of its default content.
	override fun addTab(tab: TabLayout.Tab, position: Int, setSelected: Boolean) {
		val view = View(context)
		view.layoutParams =
			ViewGroup.LayoutParams(24.dp, 24.dp)
		view.background =
			R.drawable.selector_tab_background.asDrawable()
		tab.customView = view

		// The custom view is set before the tab is handed to the superclass.
		super.addTab(tab, position, setSelected)
	}
}
