/*
 * Sizes grid cells from their flags. Cells are 22 dp square by default. A Tall flag raises the
 * height to 40 dp, while Narrow or Wide sets the width to 10 or 35 dp. getMinWidth and
 * getMinHeight report the 22 dp defaults.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class GridCellSizing extends CellSizeProvider<CellLayout.Flag> {

    public final int defaultHeight;

    public final int defaultWidth;

    public GridCellSizing() {
        this.defaultWidth = ViewsKt.dpToPx(22);
        this.defaultHeight = ViewsKt.dpToPx(22);
    }

    @Override
    public int getHeight(CellSizeProvider.CellContext<CellLayout.Flag> cellContext) {
        Intrinsics.checkNotNullParameter(cellContext, "cellContext");
        // Only Tall changes the height; any other flag set keeps the default.
        return cellContext.flags.has(CellLayout.Flag.Tall.INSTANCE) ? ViewsKt.dpToPx(40) : this.defaultHeight;
    }

    @Override
    public int getMinHeight() {
        return this.defaultHeight;
    }

    @Override
    public int getMinWidth() {
        return this.defaultWidth;
    }

    @Override
    public int getWidth(CellSizeProvider.CellContext<CellLayout.Flag> cellContext) {
        Intrinsics.checkNotNullParameter(cellContext, "cellContext");
        // Narrow is checked first, so a cell with both Narrow and Wide gets 10 dp.
        return cellContext.flags.has(CellLayout.Flag.Narrow.INSTANCE) ? ViewsKt.dpToPx(10) : cellContext.flags.has(CellLayout.Flag.Wide.INSTANCE) ? ViewsKt.dpToPx(35) : this.defaultWidth;
    }

}
