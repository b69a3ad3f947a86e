package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Module
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody

/**
 * The app-link module: its text, its button's action, and a close that dismisses it.
 */
class ModulesItem(private val module: Module) : ListItem(), ViewBinder {
    var onClick: () -> Unit = {}

    override fun id() = module.id

    override val layoutRes get() = R.layout.item_settings_module

    override fun bindView(root: View) {
        val body = module.body as ModuleBody.AppLink
        ViewCompat.requireViewById<TextView>(root, R.id.module_title).text = body.title
        ViewCompat.requireViewById<TextView>(root, R.id.module_description).text = body.description
        ViewCompat.requireViewById<Button>(root, R.id.module_button).apply {
            text = body.button.title
            setOnClickListener { ActionHandler.handleAction(body.button.action) }
        }
        ViewCompat.requireViewById<View>(root, R.id.module_close).setOnClickListener { onClick() }
    }
}
