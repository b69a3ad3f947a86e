/*
 * Builds the view model for an article table shown as a stack of rows, where each row's cells sit
 * in their own TouchEventDispatcherRecyclerView, and keeps those rows scrolling in step. The
 * constructor works out one pixel width per column from the longest text in that column, so every
 * row lines up. It then creates one TableRowViewModel per row with alternating colours, the shared
 * touch dispatcher and a supplier of the current scroll position, and adds up their heights. At
 * runtime, a touch on one row is forwarded to sibling views tagged with the same tableId. A scroll
 * records the first visible item and its left edge in scrollPosition, then pushes that position to
 * the siblings through ScrollRestoreAction.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.ViewGroupKt;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType;
import dk.tallazo.tv2regionerne.core_ui.views.TouchEventDispatcherRecyclerView;
import dk.tallazo.tv2regionerne.feature_article.domain.entities.ArticleContent;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.tatarka.bindingcollectionadapter2.OnItemBind;
import timber.log.Timber;

/**
 * There is one instance per table, and its touchDispatcher, scrollListener and scrollPosition are
 * shared by all of its rows, so the rows act as a single scroll group.
 */
public final class TableViewModel extends ContentItem {

    /**
     * Fixed at -1 by the constructor and returned from getLayoutId.
     */
    public final int viewType;
    /**
     * Holds the last recorded first visible item and its decorated left edge. It starts at (0, 0),
     * the scroll listener replaces it, and ScrollRestoreAction and each row's supplier read it
     * when called.
     */
    public ScrollPosition scrollPosition;
    /**
     * Holds one measured width per column, in column order; the column count is the largest cell
     * count of any row, and every row indexes into this same list.
     */
    public final List<Integer> cellTextWidths;
    /**
     * Shared by every row; it re-registers scrollListener on the touched view and forwards the
     * event to sibling rows.
     */
    public final Function2<TouchEventDispatcherRecyclerView, MotionEvent, Unit> touchDispatcher;
    public final RecyclerView.OnScrollListener scrollListener;
    public final List<TableRowViewModel> rows;
    /**
     * Sibling views whose tag equals this value are treated as rows of the same table.
     */
    public final String tableId;
    /**
     * The sum of all row heights, reported by getSize.
     */
    public final int totalHeight;

    /**
     * Order matters here: touchDispatcher, scrollListener, cellTextWidths and tableId are all set
     * before the rows are built, because each TableRowViewModel captures them and looks up its
     * widths by column index.
     */
    public TableViewModel(ArticleContent.TableContent tableContent) {
        super();
        int columnCount;
        Intrinsics.checkParameterIsNotNull(tableContent, "tableContent");
        this.viewType = -1;

        Timber.Forest logger = Timber.Forest;
        logger.tag("TableContent");
        // Counts every cell in all rows, only for the debug log; rows of 3, 3 and 2 cells log 8.
        Iterator<ArticleContent.TableContent.TableRow> it = tableContent.getTable().getRows().iterator();
        int i = 0;
        while (it.hasNext()) {
            i += it.next().getCells().size();
        }
        logger.d(Intrinsics.stringPlus("number of cells: ", Integer.valueOf(i)));
        // Starts at item 0 with no offset until the first scroll.
        this.scrollPosition = new ScrollPosition(0, 0);
        this.touchDispatcher = new Function2() {
            @Override
            public Object invoke(Object o, Object o1) {
                RecyclerView view = (TouchEventDispatcherRecyclerView) o;
                MotionEvent event = (MotionEvent) o1;
                Intrinsics.checkParameterIsNotNull(view, "targetView");
                Intrinsics.checkParameterIsNotNull(event, "event");
                // Removing before adding keeps the listener registered once on this view, however
                // many touches arrive.
                view.removeOnScrollListener(TableViewModel.this.scrollListener);
                view.addOnScrollListener(TableViewModel.this.scrollListener);
                TableViewModel model = TableViewModel.this;
                // dispatchToSiblingTables skips the source view, so the event is not sent back to
                // the row that received it.
                TableViewModel.dispatchToSiblingTables(model, view, new TouchForwarder(model, event, this));
                return Unit.INSTANCE;
            }
        };
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int mostVisibleItem;
                Intrinsics.checkParameterIsNotNull(recyclerView, "targetView");
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // Only linear-type layout managers are accepted; any other manager, or none,
                // throws on the first scroll, for example "Layout manager null is not supported."
                if (lm instanceof LinearLayoutManager) {
                    mostVisibleItem = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                } else if (lm instanceof GridLayoutManager) {
                    mostVisibleItem = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
                } else {
                    StringBuilder a = new StringBuilder("Layout manager ");
                    a.append(lm);
                    a.append(" is not supported.");
                    throw new IllegalStateException(a.toString());
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    View v = layoutManager.findViewByPosition(mostVisibleItem);
                    // If the first visible item has no laid-out view, scrollPosition keeps its
                    // previous value, but the siblings are still synced to it.
                    if (v != null) {
                        // The offset is the decorated left edge, for example -40 when the first
                        // visible cell is scrolled 40 px past the left side.
                        TableViewModel.this.scrollPosition = new ScrollPosition(mostVisibleItem, layoutManager.getDecoratedLeft(v));
                    }
                }
                // Every other row of this table is moved to the same position so its columns stay
                // aligned.
                TableViewModel.dispatchToSiblingTables(TableViewModel.this, recyclerView, new ScrollRestoreAction(TableViewModel.this));
            }
        };
        rows = new ArrayList();

        // Find the row with the most cells
        Iterable rowList = tableContent.getTable().getRows();
        Iterator rowIterator = rowList.iterator();
        Object widest;
        // An empty row list leaves widest null, which later gives zero columns.
        if (!rowIterator.hasNext()) {
            widest = null;
        } else {
            widest = rowIterator.next();
            if (rowIterator.hasNext()) {
                int maxSize = ((ArticleContent.TableContent.TableRow) widest).getCells().size();
                do {
                    Object candidate = rowIterator.next();
                    int candidateSize = ((ArticleContent.TableContent.TableRow) candidate).getCells().size();
                    // Only a strictly larger count replaces the current best, so among rows of
                    // equal size the first one is kept.
                    if (maxSize < candidateSize) {
                        widest = candidate;
                        maxSize = candidateSize;
                    }
                } while (rowIterator.hasNext());
            }
        }
        ArticleContent.TableContent.TableRow longestRow = (ArticleContent.TableContent.TableRow) widest;
        List<ArticleContent.TableContent.TableCell> longestRowCells;
        // With no rows, columnCount is 0 and no widths are measured.
        if (longestRow != null && (longestRowCells = longestRow.getCells()) != null) {
            columnCount = longestRowCells.size();
        } else {
            columnCount = 0;
        }

        // Keep, per column, the cell with the longest text (headers win ties)
        ArticleContent.TableContent.TableCell[] widestCellPerColumn = new ArticleContent.TableContent.TableCell[columnCount];
        for (ArticleContent.TableContent.TableRow row : tableContent.getTable().getRows()) {
            Iterator<ArticleContent.TableContent.TableCell> cellIterator = row.getCells().iterator();
            int index = 0;
            while (cellIterator.hasNext()) {
                ArticleContent.TableContent.TableCell newCell = cellIterator.next();
                int nextIndex = index + 1;
                // A negative index can only come from int overflow, which throws through
                // throwIndexOverflow.
                if (index >= 0) {
                    // No row has more cells than columnCount, since columnCount is the largest row
                    // size, so the index stays within the array.
                    ArticleContent.TableContent.TableCell oldCell = (0 > index || index > ArraysKt.getLastIndex(widestCellPerColumn)) ? null : widestCellPerColumn[index];
                    Objects.requireNonNull(newCell);
                    int comparison;
                    if (oldCell != null) {
                        // A positive result means the new text is longer; "Total" (5) against
                        // "Sum" (3) gives 2, so the new cell wins.
                        comparison = newCell.getText().length() - oldCell.getText().length();
                        if (comparison == 0) {
                            ArticleContent.TableContent.TableCellStyle newStyle = newCell.getStyle();
                            int newMapping;
                            if (newStyle == null) {
                                newMapping = -1;
                            } else {
                                // The style maps to -1 for no style, 1 for HEADER and 0 for any
                                // other style.
                                newMapping = newStyle == ArticleContent.TableContent.TableCellStyle.HEADER ? 1 : 0;
                            }
                            ArticleContent.TableContent.TableCellStyle oldStyle = oldCell.getStyle();
                            if (newStyle != oldStyle) {
                                // When the lengths tie and the styles differ, a new HEADER cell
                                // replaces the old one.
                                if (newMapping == 1) {
                                    comparison = 1;
                                } else {
                                    if (newMapping != -1) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    int oldMapping;
                                    if (oldStyle == null) {
                                        oldMapping = -1;
                                    } else {
                                        oldMapping = oldStyle == ArticleContent.TableContent.TableCellStyle.HEADER ? 1 : 0;
                                    }
                                    if (oldMapping != -1) {
                                        if (oldMapping != 1) {
                                            throw new NoWhenBranchMatchedException();
                                        }
                                        // When the lengths tie and the new cell has no style, an
                                        // old HEADER cell is kept.
                                        comparison = -1;
                                    } else {
                                        comparison = 0;
                                    }
                                }
                            } else {
                                // With the same length and same style, the earlier row's cell
                                // stays.
                                comparison = 0;
                            }
                        }
                    } else {
                        // The first cell seen in a column always takes the slot.
                        comparison = 1;
                    }
                    // Only a strictly positive comparison replaces the stored cell, so a tie keeps
                    // the earlier cell unless the header rule chose otherwise.
                    if (comparison > 0) {
                        widestCellPerColumn[index] = newCell;
                    }
                    index = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
        // Every index below columnCount is filled at least by the longest row, so this keeps all
        // columnCount entries in column order.
        List nonNullCells = ArraysKt.filterNotNull(widestCellPerColumn);
        List<Integer> columnTextWidths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonNullCells, 10));
        for (ArticleContent.TableContent.TableCell cell : (ArrayList<ArticleContent.TableContent.TableCell>) nonNullCells) {
            String text = cell.getText();
            // Header cells are measured in bold and all others in regular, the same choice as
            // TableCellViewModel.typefaceFor, so the measured width fits the rendered text.
            Typeface typeface = cell.getStyle() == ArticleContent.TableContent.TableCellStyle.HEADER ? TextStyles.provider.getTextStyle(TextStyleType.DEFAULT_BOLD).getTypeface() : TextStyles.provider.getTextStyle(TextStyleType.DEFAULT_REGULAR).getTypeface();
            // 20 dp is passed as left and right padding to the measurement, so the column width
            // includes that space on both sides.
            int leftPadding = ViewsKt.dpToPx(20);
            int rightPadding = ViewsKt.dpToPx(20);
            int width;
            // Measurement is serialised on the TextMeasurer class lock, so tables built on
            // different threads never measure at the same time.
            synchronized (TextMeasurer.class) {
                // Uses the same 15 text size that TableRowViewModel uses for its row height.
                width = TextMeasurer.measureWidth(text, new TextLayoutSpec.Params(15.0f, TypedValue.COMPLEX_UNIT_SP, typeface, null, 1, false, 0.0f), 0, 0, leftPadding, rightPadding);
            }
            columnTextWidths.add(width);
        }
        this.cellTextWidths = columnTextWidths;
        // Set before the rows are built, because each row receives it.
        this.tableId = tableContent.getContentId();
        int rowIndex = 0;

        for (Object next : tableContent.getTable().getRows()) {
            int nextRowIndex = rowIndex + 1;
            if (rowIndex >= 0) {
                ArticleContent.TableContent.TableRow row = (ArticleContent.TableContent.TableRow) next;
                // Only the final row gets isLast true; with 4 rows, that is rowIndex 3.
                boolean isLast = rowIndex == CollectionsKt.getLastIndex(tableContent.getTable().getRows());
                // Even indexes (0, 2, ...) take the even colours and odd indexes take the odd
                // colours, so row 0 uses the even background.
                int rowColorRes = rowIndex % 2 == 0 ? R.color.table_row_even_background : R.color.table_row_odd_background;
                int textColorRes = rowIndex % 2 == 0 ? R.color.table_row_even_text : R.color.table_row_odd_text;

                // Reads scrollPosition each time it is called rather than capturing the current
                // value, so a row sees later scroll updates.
                final class ScrollPositionSupplier extends Lambda implements Function0 {
                    ScrollPositionSupplier() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        return TableViewModel.this.scrollPosition;
                    }
                }

                List<TableRowViewModel> list = this.rows;
                // cellTextWidths is complete at this point, so each row can look up a width for
                // every cell it holds.
                list.add(new TableRowViewModel(row, new RowColors(AppResources.color(rowColorRes), AppResources.color(textColorRes)), this.cellTextWidths, this.touchDispatcher, new ScrollPositionSupplier(), this.tableId, isLast));
                rowIndex = nextRowIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }

        Iterator<TableRowViewModel> rowModels = rows.iterator();
        int totalHeight = 0;

        // Every row has the same height, so this equals the row count times one row height; 3 rows
        // of 80 px give 240.
        while (rowModels.hasNext()) {
            totalHeight += rowModels.next().height;
        }
        this.totalHeight = totalHeight;
    }

    @Override
    public int getSize() {
        return this.totalHeight;
    }

    @Override
    public int getLayoutId() {
        return this.viewType;
    }

    /**
     * Applies action to each other child of the same parent whose tag equals tableId and which is a
     * TouchEventDispatcherRecyclerView. The source view itself is skipped, and a view without a
     * ViewGroup parent reaches nothing.
     */
    public static final void dispatchToSiblingTables(TableViewModel model, View view, Function1 action) {
        // A null model fails here, before the parent is looked up.
        Objects.requireNonNull(model);
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "<this>");
            Iterator<View> children = ViewGroupKt.iterator(viewGroup);
            while (children.hasNext()) {
                View sibling = (View) children.next();
                if (Intrinsics.areEqual(sibling.getTag(), model.tableId) && !Intrinsics.areEqual(sibling, view)) {
                    TouchEventDispatcherRecyclerView table = sibling instanceof TouchEventDispatcherRecyclerView ? (TouchEventDispatcherRecyclerView) sibling : null;
                    if (table != null) {
                        // Matching siblings are visited once each, in child order.
                        action.invoke(table);
                    }
                }
            }
        }
    }

    /**
     * Holds what one cell needs to render: its text, a typeface chosen from its style, and the
     * column width passed in by the table.
     */
    public static final class TableCellViewModel {
        public final String text;
        public final Typeface typeface;
        public final int width;
        public final ObservableField<Theme> theme;

        public TableCellViewModel(ArticleContent.TableContent.TableCell tableCell, int width) {
            Intrinsics.checkParameterIsNotNull(tableCell, "cell");
            this.width = width;
            this.text = tableCell.getText();
            this.typeface = typefaceFor(tableCell.getStyle());
            // All cells share the ThemeManager theme field, so one theme change reaches every cell.
            this.theme = ThemeManager.currentTheme;
        }

        /**
         * Returns bold for HEADER and regular for any other style, including null.
         */
        public static final Typeface typefaceFor(ArticleContent.TableContent.TableCellStyle style) {
            Typeface typeface;
            if (style == ArticleContent.TableContent.TableCellStyle.HEADER) {
                typeface = TextStyles.provider.getTextStyle(TextStyleType.DEFAULT_BOLD).getTypeface();
            } else {
                typeface = TextStyles.provider.getTextStyle(TextStyleType.DEFAULT_REGULAR).getTypeface();
            }
            return typeface;
        }
    }

    /**
     * A value type for a row's scroll state: the adapter position of the first visible item and
     * that item's decorated left edge in pixels.
     */
    public final static class ScrollPosition {
        public final int position;
        public final int offset;

        public ScrollPosition(int position, int offset) {
            this.position = position;
            this.offset = offset;
        }

        /**
         * Two snapshots are equal only when both position and offset match.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ScrollPosition)) {
                return false;
            }
            ScrollPosition other = (ScrollPosition) obj;
            if (this.position != other.position) {
                return false;
            }
            if (this.offset != other.offset) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For example, (2, 10) hashes to 72.
            return (this.position * 31) + this.offset;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("ScrollPosition(position=");
            sb.append(this.position);
            sb.append(", offset=");
            sb.append(this.offset);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * Represents one table row: it builds a TableCellViewModel for each cell using the shared
     * column widths, and carries the table's touch dispatcher, scroll supplier and id to the row's
     * view.
     */
    public final static class TableRowViewModel extends ContentItem {
        public final boolean isLastRow;
        public final OnItemBind<TableCellViewModel> cellBinding;
        public final RecyclerView.ItemDecoration itemDecoration;
        public final List<TableCellViewModel> cells;
        public final RowColors backgroundStyle;
        public final int height;
        public final String tableId;
        public final Function2<TouchEventDispatcherRecyclerView, MotionEvent, Unit> onDispatchTouchEvent;
        public final Function0<ScrollPosition> scrollPositionProvider;
        public final int layoutId;
        /**
         * Holds 16 dp converted to pixels, counted once above and once below in the height.
         */
        public final int padding;

        public TableRowViewModel(
                ArticleContent.TableContent.TableRow row,
                RowColors style,
                List<Integer> columnWidths,
                Function2<? super TouchEventDispatcherRecyclerView, ? super MotionEvent, Unit> onDispatchTouchEvent,
                Function0<ScrollPosition> scrollPositionProvider,
                String tableId,
                boolean isLastRow
        ) {
            super();
            Intrinsics.checkParameterIsNotNull(row, "row");
            Intrinsics.checkParameterIsNotNull(columnWidths, "columnWidths");
            Intrinsics.checkParameterIsNotNull(onDispatchTouchEvent, "onDispatchTouchEvent");
            Intrinsics.checkParameterIsNotNull(tableId, "tableId");
            this.backgroundStyle = style;
            this.onDispatchTouchEvent = (Function2<TouchEventDispatcherRecyclerView, MotionEvent, Unit>) onDispatchTouchEvent;
            this.scrollPositionProvider = scrollPositionProvider;
            this.tableId = tableId;
            this.isLastRow = isLastRow;

            this.layoutId = R.layout.table_row;
            int paddingPx = ViewsKt.dpToPx(16);
            this.padding = paddingPx;
            // The height is one line of 15-size regular text plus the padding on both sides;
            // measuring a single space makes every row the same height whatever its text.
            this.height = (paddingPx * 2) + TextMeasurer.measureHeight(" ", 15.0f, AppTypefaces.Companion.get().getRegular());

            Iterable cells = row.getCells();
            List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(cells, 10));
            int index = 0;

            for (Object item : cells) {
                int nextIndex = index + 1;
                if (index >= 0) {
                    ArticleContent.TableContent.TableCell cell = (ArticleContent.TableContent.TableCell) item;
                    // Cell n takes columnWidths[n]; the list TableViewModel passes is sized by its
                    // longest row, so each index exists.
                    arrayList.add(new TableCellViewModel(cell, columnWidths.get(index)));
                    index = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            this.cells = arrayList;

            this.cellBinding = CellBindings.itemBinding;
            // Each row gets its own RowSpacingDecoration, which puts 5 dp gaps between its cells.
            this.itemDecoration = new RowSpacingDecoration();
        }

        @Override
        public int getSize() {
            return this.height;
        }

        @Override
        public int getLayoutId() {
            return this.layoutId;
        }
    }
}
