/*
 * On the keyboard's search action, hides the soft keyboard from the field's window, then passes
 * the field's current text to listener.
 */
package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import dk.tallazo.tv2regionerne.core_ui.views.SearchBar

/**
 * Hands the typed query to listener on the keyboard's search action, and closes the keyboard.
 */
class SearchActionListener(
    private val listener: (searchText: String) -> Unit,
    private val searchBar: SearchBar
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false, so the field handles them as usual.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        searchBar.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
        listener(view.text.toString())
        return true
    }
}
