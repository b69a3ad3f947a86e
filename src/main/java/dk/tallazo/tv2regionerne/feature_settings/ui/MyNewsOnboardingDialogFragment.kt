/*
 * Shows the My News onboarding as a bottom sheet dialog sized to the screen height minus the
 * status bar. Its view model comes from a Koin-backed factory. When the view is created, the
 * fragment inflates the binding and observes the view model's pages through PageObserver. If the
 * arguments hold a ConfigurationFlow under ARG_CONFIGURATION_FLOW, it passes that flow to
 * configure before binding the view model to the layout. ConfigurationFlow is Parcelable so it can
 * travel in the argument bundle, and each OnboardingPage variant supplies the icon, title and
 * subtitle for its category.
 */
package dk.tallazo.tv2regionerne.feature_settings.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import dk.tallazo.tv2regionerne.R
import androidx.lifecycle.ViewModelProvider
import unnamed.AppResources
import unnamed.BaseBindingFragment
import unnamed.KoinViewModelFactory
import unnamed.MyNewsOnboardingBinding
import unnamed.MyNewsOnboardingViewModel
import unnamed.OnboardingOption
import unnamed.OnboardingPages
import unnamed.PageObserver
import unnamed.metrics

class MyNewsOnboardingDialogFragment : BaseBindingFragment<MyNewsOnboardingViewModel>() {

  enum class MyNewsOptionsCategory {
    LOCATIONS,
    SECTIONS
  }

  /**
   * Update writes only the category's enum name and reads it back with valueOf, so renaming a
   * constant makes valueOf throw for parcels written under the old name. Finished writes nothing
   * and restores as the same single object.
   */
  sealed class ConfigurationFlow : Parcelable {
    // Parcelable written out: the parcelize compiler plugin does not run in this build.
    data class Update(
      val category: MyNewsOptionsCategory
    ) : ConfigurationFlow() {
      override fun describeContents() = 0

      override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(category.name)

      companion object CREATOR : Parcelable.Creator<Update> {
        // A null string read from the parcel throws at !!, and a name that matches no constant
        // throws in valueOf.
        override fun createFromParcel(source: Parcel) = Update(MyNewsOptionsCategory.valueOf(source.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<Update>(size)
      }
    }

    object Finished : ConfigurationFlow() {
      override fun describeContents() = 0

      override fun writeToParcel(dest: Parcel, flags: Int) = Unit

      @JvmField
      val CREATOR = object : Parcelable.Creator<Finished> {
        override fun createFromParcel(source: Parcel) = Finished

        override fun newArray(size: Int) = arrayOfNulls<Finished>(size)
      }
    }
  }

  sealed class OnboardingPage {
    /**
     * The title and subtitle strings are resolved through AppResources once, when each page object
     * is constructed, not on every access.
     */
    class LocationsPage(
      override val options: List<OnboardingOption>,
      override val footerOptions: List<OnboardingOption>?
    ) : OnboardingPage(),
        OnboardingPages.PageContent {

      override val icon: Int = R.drawable.ic_my_news_locations
      override val title: String = AppResources.string(R.string.my_news_onboarding_locations_page_title)
      override val subtitle: String = AppResources.string(R.string.my_news_onboarding_locations_page_subtitle)
    }

    class SectionsPage(
      override val options: List<OnboardingOption>,
      override val footerOptions: List<OnboardingOption>?
    ) : OnboardingPage(),
        OnboardingPages.PageContent {

      override val icon: Int = R.drawable.ic_my_news_sections
      override val title: String = AppResources.string(R.string.my_news_onboarding_sections_page_title)
      override val subtitle: String = AppResources.string(R.string.my_news_onboarding_sections_page_subtitle)
    }
  }

  /**
   * The lazy delegate defers creating the ViewModelProvider until first use, when the fragment
   * instance exists.
   */
  private val onboardingViewModel by lazy { ViewModelProvider(this, KoinViewModelFactory).get(MyNewsOnboardingViewModel::class.java) }
  override fun getViewModel(): MyNewsOnboardingViewModel = onboardingViewModel

  override val isExpandable: Boolean = true

  // Full screen height without the status bar
  private val layoutHeight = metrics().height - metrics().statusBarHeight

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = BottomSheetDialog(requireContext(), R.style.Dialog_MyNewsOnboarding)
    // The peek height is set to the full layout height so the collapsed sheet already shows the
    // whole content.
    dialog.behavior.peekHeight = layoutHeight
    return dialog
  }

  override fun onStart() {
    super.onStart()
    // This sets the root view to the same height as the sheet once it is started. If there is no
    // view, nothing changes.
    view?.layoutParams = view?.layoutParams?.apply {
      height = layoutHeight
    }
  }

  override fun createView(): View {
    val binding = MyNewsOnboardingBinding.inflate(layoutInflater)

    getViewModel().pages.observe(this, PageObserver(this))

    // The safe cast turns a missing argument, or a Parcelable of another type, into null, and in
    // that case configure is skipped.
    val flow = arguments?.getParcelable<Parcelable>(ARG_CONFIGURATION_FLOW) as? ConfigurationFlow
    if (flow != null) {
      getViewModel().configure(flow)
    }

    binding.viewModel = getViewModel()

    return binding.root
  }

  companion object {
    /**
     * Callers store a ConfigurationFlow under this key in the fragment arguments, and createView
     * reads it back.
     */
    const val ARG_CONFIGURATION_FLOW = "arg_configuration_flow"
  }
}
