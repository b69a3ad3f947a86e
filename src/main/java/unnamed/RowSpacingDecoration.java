package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowSpacingDecoration extends RecyclerView.l {
    public void d(Rect rect, View view, RecyclerView recyclerView, RecyclerView.y state) {
        ParamChecks.checkParameterIsNotNull(rect, "outRect");
        ParamChecks.checkParameterIsNotNull(view, "view");
        ParamChecks.checkParameterIsNotNull(recyclerView, "parent");
        ParamChecks.checkParameterIsNotNull(state, "state");
        // Leaves a 5 dp gap between adjacent items. The right inset is skipped on the last item
        // and the left inset on the first, so the outer edges get none.
        rect.right = recyclerView.K(view) < state.b() - 1 ? ResourceHelpers.dpToPx(5) : 0;
        rect.left = recyclerView.K(view) > 0 ? ResourceHelpers.dpToPx(5) : 0;
    }
}
