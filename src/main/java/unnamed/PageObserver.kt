/*
 * Rebuilds the dialog's page views from scratch on every change to the page list, then shows only
 * the page at the view model's currentPage index. Ticking a box writes straight into that option's
 * isSelected, so the choices live in the OnboardingOption objects rather than in the views.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.feature_settings.ui.MyNewsOnboardingDialogFragment

/**
 * Puts the onboarding's pages into its dialog: each page's icon, title, subtitle and options
 * (then its footer options), one page shown at a time.
 */
class PageObserver(private val fragment: MyNewsOnboardingDialogFragment) : Observer<List<MyNewsOnboardingDialogFragment.OnboardingPage>> {
    override fun onChanged(pages: List<MyNewsOnboardingDialogFragment.OnboardingPage>) {
        val container = ViewCompat.requireViewById<android.view.ViewGroup>(fragment.requireView(), R.id.onboarding_pages)
        // Clearing first keeps a repeated change from stacking a second copy of each page.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        // Pages that are not PageContent get no view, so child indexes count only PageContent
        // pages.
        pages.filterIsInstance<OnboardingPages.PageContent>().forEach { page ->
            val view = inflater.inflate(R.layout.item_onboarding_page, container, false)
            ViewCompat.requireViewById<ImageView>(view, R.id.onboarding_page_icon).setImageResource(page.icon)
            ViewCompat.requireViewById<TextView>(view, R.id.onboarding_page_title).text = page.title
            ViewCompat.requireViewById<TextView>(view, R.id.onboarding_page_subtitle).text = page.subtitle
            val options = ViewCompat.requireViewById<LinearLayout>(view, R.id.onboarding_page_options)
            (page.options + page.footerOptions.orEmpty()).forEach { option ->
                options.addView(CheckBox(container.context).apply {
                    text = option.option.name
                    isChecked = option.isSelected.get()
                    // The box reads isSelected only once, so a later change to it shows only after
                    // the next rebuild.
                    setOnCheckedChangeListener { _, checked -> option.isSelected.set(checked) }
                })
            }
            container.addView(view)
        }
        val current = fragment.getViewModel().currentPage.get()
        // With three pages and current 1, the second is shown and the others are hidden; an index
        // out of range hides them all.
        container.children.forEachIndexed { index, page -> page.visibleIf(index == current) }
        // Fires currentPage's callbacks even though its value is unchanged, so listeners see the
        // new views.
        fragment.getViewModel().currentPage.notifyChange()
    }
}
