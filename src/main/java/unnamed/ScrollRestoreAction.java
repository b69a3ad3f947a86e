/*
 * Applied to one sibling table RecyclerView, this copies the owning TableViewModel's last recorded
 * scroll position onto that view, so rows of the same table scroll together. TableViewModel's
 * scroll listener creates one after updating scrollPosition and passes it to
 * dispatchToSiblingTables.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dk.tallazo.tv2regionerne.core_ui.views.TouchEventDispatcherRecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScrollRestoreAction extends Lambda implements Function1 {
    /**
     * The scroll position is read from this model each time invoke runs, not captured when the
     * action is created.
     */
    public final TableViewModel owner;

    @Override
    public Object invoke(Object p1) {
        TouchEventDispatcherRecyclerView tableRecyclerView = (TouchEventDispatcherRecyclerView) p1;
        Intrinsics.checkParameterIsNotNull(tableRecyclerView, "it");
        RecyclerView.LayoutManager lm = tableRecyclerView.getLayoutManager();
        // Views whose layout manager is not a LinearLayoutManager or a subclass of it are left
        // untouched instead of failing the cast.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (!(lm instanceof LinearLayoutManager) ? null : lm);
        if (linearLayoutManager != null) {
            TableViewModel.ScrollPosition scrollPosition = this.owner.scrollPosition;
            // Position and offset come from the source row's first visible item and its decorated
            // left edge, so the sibling shows the same partly scrolled cell.
            linearLayoutManager.scrollToPositionWithOffset(scrollPosition.position, scrollPosition.offset);
        }
        return Unit.INSTANCE;
    }

    public ScrollRestoreAction(TableViewModel tableViewModel) {
        super(1);
        this.owner = tableViewModel;
    }
}
