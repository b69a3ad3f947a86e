package dk.tallazo.tv2regionerne.feature_settings.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import dk.tallazo.tv2regionerne.R
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppStrings
import unnamed.BaseBindingFragment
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
   * Parcelable so it can be passed in the fragment arguments under ARG_CONFIGURATION_FLOW.
   */
  sealed class ConfigurationFlow : Parcelable {
    @Parcelize
    data class Update(
      val category: MyNewsOptionsCategory
    ) : ConfigurationFlow()

    @Parcelize
    object Finished : ConfigurationFlow()
  }

  sealed class OnboardingPage {
    /**
     * Each page supplies its own icon, title and subtitle. footerOptions may be null.
     */
    class LocationsPage(
      override val options: List<OnboardingOption>,
      override val footerOptions: List<OnboardingOption>?
    ) : OnboardingPage(),
        OnboardingPages.PageContent {

      override val icon: Int = 2131231230
      override val title: String = AppStrings.getString(R.string.my_news_onboarding_locations_page_title)
      override val subtitle: String = AppStrings.getString(R.string.my_news_onboarding_locations_page_subtitle)
    }

    class SectionsPage(
      override val options: List<OnboardingOption>,
      override val footerOptions: List<OnboardingOption>?
    ) : OnboardingPage(),
        OnboardingPages.PageContent {

      override val icon: Int = 2131231233
      override val title: String = AppStrings.getString(R.string.my_news_onboarding_sections_page_title)
      override val subtitle: String = AppStrings.getString(R.string.my_news_onboarding_sections_page_subtitle)
    }
  }

  private val viewModel by viewModel<MyNewsOnboardingViewModel>()
  override fun getViewModel(): MyNewsOnboardingViewModel = viewModel

  override val isExpandable: Boolean = true

  // Full screen height without the status bar
  private val layoutHeight = metrics().height - metrics().statusBarHeight

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val context = requireContext()
    val dialog = BottomSheetDialog(context, R.style.Dialog_MyNewsOnboarding)
    // The peek height equals the full layout height, so the sheet does not open at a partial
    // height.
    dialog.behavior.peekHeight = layoutHeight
    return dialog
  }

  override fun onStart() {
    super.onStart()
    // The root view gets the same height as the peek. view is null until createView has run, so
    // the safe calls do nothing before then.
    view?.layoutParams = view?.layoutParams?.apply {
      height = layoutHeight
    }
  }

  override fun createView(): View {
    val binding = MyNewsOnboardingBinding.inflate(layoutInflater)

    getViewModel().pages.observe(this, PageObserver(this))

    // If the argument is missing or is another Parcelable type, configure is never called.
    val flow = arguments?.getParcelable<Parcelable>(ARG_CONFIGURATION_FLOW) as? ConfigurationFlow
    if (flow != null) {
      getViewModel().configure(flow)
    }

    binding.viewModel = getViewModel()

    return binding.root
  }

  companion object {
    private const val ARG_CONFIGURATION_FLOW = "arg_configuration_flow"
  }
}
