package unnamed

/**
 * An item of the article page's list, bound under variable 6 to the layout it names; size is
 * the height it starts at, in pixels.
 */
abstract class ContentItem : ItemViewModel {
    abstract fun getSize(): Int

    abstract fun getLayoutId(): Int
}

/**
 * Binds each article item to its own layout under variable 6.
 */
class ContentItemBinder : me.tatarka.bindingcollectionadapter2.OnItemBind<ContentItem> {
    override fun onItemBind(itemBinding: me.tatarka.bindingcollectionadapter2.ItemBinding<*>, position: Int, item: ContentItem) {
        itemBinding.set(6, item.getLayoutId())
    }

    companion object {
        @JvmField
        val INSTANCE = ContentItemBinder()
    }
}
