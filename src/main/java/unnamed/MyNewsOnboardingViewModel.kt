package unnamed

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import dk.tallazo.tv2regionerne.feature_settings.ui.MyNewsOnboardingDialogFragment.ConfigurationFlow
import dk.tallazo.tv2regionerne.feature_settings.ui.MyNewsOnboardingDialogFragment.MyNewsOptionsCategory
import dk.tallazo.tv2regionerne.feature_settings.ui.MyNewsOnboardingDialogFragment.OnboardingPage
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * The My News onboarding: the locations and sections from the server as pages, the saved ones
 * chosen; saving sends the choices and completes the onboarding, closing it without does not.
 */
class MyNewsOnboardingViewModel(private val settingsComponent: SettingsComponent) : BaseViewModel() {
    val pages = MutableLiveData<List<OnboardingPage>>()

    /** The index of the page shown. */
    val currentPage = ObservableInt(0)

    /** The options and choices the pages were made from. */
    var optionsState: OptionsState? = null

    private var ended = false

    /**
     * Loads the options and the choices, and makes the flow's pages of them: both, or the one of
     * the category to update.
     */
    fun configure(flow: ConfigurationFlow) {
        val options = Single.zip(settingsComponent.loadMyNewsSettings(), settingsComponent.loadMyNewsOptions(), BiFunction(::combineOptions))
        addDisposable(
            withErrorHandling(options, { configure(flow) }, true, false).subscribeBy(
                { error -> Timber.e(error) },
                { state ->
                    currentPage.set(0)
                    pages.value = pagesOf(state, flow)
                    setState(dk.tallazo.tv2regionerne.core_ui.base.State.CONTENT)
                })
        )
    }

    /**
     * The options combiner: keeps the combination, for the save to read.
     */
    private fun combineOptions(selectedOptions: MyNewsSettings, availableOptions: MyNewsOnboardingOptions): OptionsState {
        val optionsState = OptionsState(selectedOptions, availableOptions)
        this.optionsState = optionsState
        return optionsState
    }

    private fun pagesOf(state: OptionsState, flow: ConfigurationFlow): List<OnboardingPage> {
        fun optionsOf(available: List<MyNewsOnboardingOption>, selected: List<MyNewsOnboardingOption>) =
            available.map { option -> OnboardingOption(option, selected.any { it.id == option.id }) }
        val locations = OnboardingPage.LocationsPage(optionsOf(state.availableOptions.locations, state.selectedOptions.selectedLocations), null)
        val sections = OnboardingPage.SectionsPage(optionsOf(state.availableOptions.sections, state.selectedOptions.selectedSections), null)
        return when (flow) {
            ConfigurationFlow.Finished -> listOf(locations, sections)
            is ConfigurationFlow.Update -> when (flow.category) {
                MyNewsOptionsCategory.LOCATIONS -> listOf(locations)
                MyNewsOptionsCategory.SECTIONS -> listOf(sections)
            }
        }
    }

    fun isLastPage() = currentPage.get() >= (pages.value?.size ?: 0) - 1

    /**
     * The next page, or on the last one the save.
     */
    fun onNext() {
        if (isLastPage()) save() else currentPage.set(currentPage.get() + 1)
    }

    /**
     * Sends the chosen options (a category without its page keeps its saved choices), then
     * completes the onboarding and closes it.
     */
    fun save() {
        val state = optionsState ?: return
        val shown = pages.value.orEmpty()
        fun chosen(page: OnboardingPage?, saved: List<MyNewsOnboardingOption>) =
            (page as? OnboardingPages.PageContent)?.options?.filter { it.isSelected.get() }?.map { it.option } ?: saved
        val options = MyNewsOnboardingOptions(
            chosen(shown.firstOrNull { it is OnboardingPage.LocationsPage }, state.selectedOptions.selectedLocations),
            chosen(shown.firstOrNull { it is OnboardingPage.SectionsPage }, state.selectedOptions.selectedSections)
        )
        addDisposable(
            settingsComponent.saveMyNewsSettings(options).subscribeBy(
                { error -> showError(ErrorState.Builder(error).onRetry { save() }.build()) },
                {
                    ended = true
                    settingsComponent.onOnboardingEvent(OnboardingEvents.Event.Completed)
                    events.onNext(BaseBindingFragment.DismissEvent)
                })
        )
    }

    /**
     * Closes the onboarding without saving.
     */
    fun close() {
        ended = true
        settingsComponent.onOnboardingEvent(OnboardingEvents.Event.Closed)
        events.onNext(BaseBindingFragment.DismissEvent)
    }

    override fun onCleared() {
        // Dismissed otherwise, as by a swipe: closed.
        if (!ended) settingsComponent.onOnboardingEvent(OnboardingEvents.Event.Closed)
        super.onCleared()
    }
}
