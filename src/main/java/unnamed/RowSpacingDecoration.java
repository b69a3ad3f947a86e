/*
 * Spaces the items of a RecyclerView horizontally. Every item except the last gets 5 dp on its
 * right, and every item except the first gets 5 dp on its left, so neighbours sit 10 dp apart.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class RowSpacingDecoration extends RecyclerView.ItemDecoration {
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(rect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        // With 3 items, position 2 is the last, so it gets no right gap.
        rect.right = recyclerView.getChildAdapterPosition(view) < state.getItemCount() - 1 ? ViewsKt.dpToPx(5) : 0;
        rect.left = recyclerView.getChildAdapterPosition(view) > 0 ? ViewsKt.dpToPx(5) : 0;
    }
}
