package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.Disposable

/**
 * A bottom sheet dialog whose view the subclass makes, on its view model; an expandable one opens
 * expanded, and it is dismissed when its view model asks for it with DismissEvent.
 */
abstract class BaseBindingFragment<VM : BaseViewModel> : BottomSheetDialogFragment() {
    private var events: Disposable? = null

    abstract fun getViewModel(): VM

    open val isExpandable: Boolean = false

    abstract fun createView(): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        events = getViewModel().events.subscribe { if (it == DismissEvent) dismissAllowingStateLoss() }
        return createView()
    }

    override fun onStart() {
        super.onStart()
        if (isExpandable) (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        events?.dispose()
        super.onDestroyView()
    }

    /** What a view model sends to close its dialog. */
    object DismissEvent
}
