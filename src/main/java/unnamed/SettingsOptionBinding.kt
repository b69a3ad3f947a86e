/*
 * Holds the views of one settings row. inflate builds the settings_option layout and looks up each
 * view by id once, so callers reach the arrow, button, switch, icon and texts as fields.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView
import dk.tallazo.tv2regionerne.feature_settings.R

/**
 * The views of settings_option.
 */
class SettingsOptionBinding(
    private val root: View,
    @JvmField val actionArrow: ImageView,
    @JvmField val actionButton: BaseTextView,
    @JvmField val actionSwitch: SwitchCompat,
    @JvmField val icon: ImageView,
    @JvmField val subtitle: BaseTextView,
    @JvmField val title: BaseTextView
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsOptionBinding {
            // Inflated unattached, so the returned view is the layout root itself, with parent
            // only supplying layout params.
            val root = inflater.inflate(R.layout.settings_option, parent, false)
            // Attaching needs a parent, and a null parent throws NullPointerException here.
            if (attachToParent) parent!!.addView(root)
            return SettingsOptionBinding(
                root,
                root.findViewById(R.id.action_arrow)!!,
                root.findViewById(R.id.action_button)!!,
                root.findViewById(R.id.action_switch)!!,
                root.findViewById(R.id.icon)!!,
                root.findViewById(R.id.subtitle)!!,
                root.findViewById(R.id.title)!!
            )
        }
    }
}
