package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

/**
 * A row of a module page: bound by ListItemBinder to its own layout under variable 6, matched
 * across page loads by its class and id, and told when the page pauses, resumes and goes away.
 */
abstract class ListItem : ItemViewModel {
    abstract fun id(): String

    abstract val layoutRes: Int

    open fun pause() = Unit

    open fun resume() = Unit

    open fun dispose() = Unit
}

/**
 * The page's lifecycle, for what the page shows outside its rows (the onboarding overlay).
 */
interface LifecycleItem {
    fun onPause()

    fun onResume()

    fun onDispose()
}

/**
 * Binds each row to its own layout under variable 6.
 */
class ListItemBinder : OnItemBind<ListItem> {
    override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: ListItem) {
        itemBinding.set(6, item.layoutRes)
    }

    companion object {
        @JvmField
        val INSTANCE = ListItemBinder()
    }
}

/**
 * A module of a page, drawn by the view model of its body in the module's style.
 */
abstract class ModuleViewModel(val style: Style) : ListItem() {
    /** The module's id, set by the page when it lays the module out. */
    var moduleId = ""

    override fun id() = moduleId

    override val layoutRes: Int
        get() = getLayoutId()

    abstract fun getLayoutId(): Int

    /** The width that the module's own texts need beside its content, in pixels. */
    open fun getTextWidth(): Int = 0
}
