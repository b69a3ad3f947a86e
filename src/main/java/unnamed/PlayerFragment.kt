package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import dk.tallazo.tv2regionerne.core_ui.base.BaseFragment
import dk.tallazo.tv2regionerne.feature_player_page.R

/**
 * The player page (argument arg_page_url): the video with its metadata and the page's sections,
 * bound by PlayerPageFragmentBinding. Dragging the video moves the sheet through the Host; in
 * picture-in-picture only the video shows.
 */
class PlayerFragment : BaseFragment(), PipMode.Listener {
    /**
     * The activity around the page: the sheet's drag offset and its picture-in-picture listeners.
     */
    interface Host {
        fun currentDragOffset(): Float

        fun applyDragOffset(offset: Float)

        fun addPipListener(listener: PipMode.Listener)

        fun removePipListener(listener: PipMode.Listener)
    }

    lateinit var viewModel: PlayerViewModel

    private var lastY = 0f

    fun getPlayerViewModel(): PlayerViewModel? = if (this::viewModel.isInitialized) viewModel else null

    /**
     * Shows the page at url in place of the current one.
     */
    fun load(url: String) = viewModel.loadPage(url)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, KoinViewModelFactory).get(PlayerViewModel::class.java)
        if (viewModel.url.isEmpty()) {
            viewModel.loadPage(requireArguments().getString(ARG_PAGE_URL, ""))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<PlayerPageFragmentBinding>(inflater, R.layout.fragment_player_page, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? Host)?.addPipListener(this)
        // A drag down on the video moves the sheet; let go past a quarter of the page, it closes.
        view.findViewById<View>(R.id.castContainer)!!.setOnTouchListener { _, event ->
            val host = activity as? Host ?: return@setOnTouchListener false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> lastY = event.rawY
                MotionEvent.ACTION_MOVE -> {
                    host.applyDragOffset((host.currentDragOffset() + event.rawY - lastY).coerceAtLeast(0f))
                    lastY = event.rawY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (host.currentDragOffset() > view.height / 4f) {
                        requireActivity().finish()
                    } else {
                        host.applyDragOffset(0f)
                    }
                }
            }
            true
        }
    }

    override fun onPipModeChanged(isInPictureInPictureMode: Boolean) = viewModel.isPipMode.set(isInPictureInPictureMode)

    override fun onDestroyView() {
        (activity as? Host)?.removePipListener(this)
        super.onDestroyView()
    }

    companion object {
        const val ARG_PAGE_URL = "arg_page_url"

        fun newInstance(url: String) = PlayerFragment().apply { arguments = bundleOf(ARG_PAGE_URL to url) }
    }
}
