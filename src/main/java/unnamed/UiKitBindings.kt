package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import dk.tallazo.tv2regionerne.core_ui.R

/**
 * The views of primary_action_button, a merge layout inflated into the button itself.
 */
class PrimaryActionButtonBinding(private val root: View, @JvmField val playIcon: ImageView, @JvmField val title: TextView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): PrimaryActionButtonBinding {
            inflater.inflate(R.layout.primary_action_button, parent)
            return PrimaryActionButtonBinding(parent, parent.findViewById(R.id.play_icon)!!, parent.findViewById(R.id.title)!!)
        }
    }
}

/**
 * The views of secondary_action_button, a merge layout inflated into the button itself.
 */
class SecondaryActionButtonBinding(private val root: View, @JvmField val playIcon: ImageView, @JvmField val title: TextView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SecondaryActionButtonBinding {
            inflater.inflate(R.layout.secondary_action_button, parent)
            return SecondaryActionButtonBinding(parent, parent.findViewById(R.id.play_icon)!!, parent.findViewById(R.id.title)!!)
        }
    }
}

/**
 * The views of text_icon_button, bound in the button that it was inflated into.
 */
class TextIconButtonBinding(private val root: View, @JvmField val icon: ImageView, @JvmField val title: TextView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(root: View) = TextIconButtonBinding(root, root.findViewById(R.id.icon)!!, root.findViewById(R.id.title)!!)
    }
}

/**
 * The views of search_bar.
 */
class SearchBarBinding(private val root: View, @JvmField val icon: ImageView, @JvmField val inputView: EditText) : ViewBinding {
    override fun getRoot() = root
}
