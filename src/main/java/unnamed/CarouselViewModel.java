/*
 * Turns one carousel module into a list of item view models that a ViewPager2 shows one page at a
 * time, and coordinates their playback as pages change. The constructor builds every item, the
 * image URL list, the height figures, the auto-scroll view model and the page-change listener. The
 * listener and the auto-scroll callbacks then call selectItem. selectItem moves currentIndex and
 * the two event subscriptions onto the new item and stops the item left behind. currentIndex,
 * paused and the items list are shared by all of these paths. pause, resume and dispose are the
 * lifecycle entry points, and dispose also unregisters the theme callback added at construction.
 */
package unnamed;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.viewpager2.widget.ViewPager2;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.AutoScrollViewPager;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * A view model for horizontal carousels (or graphically similar to carousels) it displays one item
 * at a time in a ViewPager2 which autoscrolls on a timer.
 */
public final class CarouselViewModel extends BaseCarouselViewModel {
    /**
     * Always the auto_scroll_tabs layout, set in the constructor.
     */
    public final int layoutId;

    // The URLs of all cell images in the module
    public final List<String> imageUrls;

    /**
     * The source module. Its item count also decides the theme flags and the singleItem flag
     * passed to each item.
     */
    public final ModuleBody.Carousel module;

    // Height of the tallest item in the carousel
    public final int initialHeight;

    // Takes care of autoscrolling logic
    public final AutoScrollViewPager.AutoScrollViewPagerViewModel autoScroll;

    /**
     * Set to true by AutoScrollAdvance and to false by AutoScrollReset.
     */
    public final ObservableBoolean isVisible = new ObservableBoolean();

    public final int pagerId = R.id.pager;

    /**
     * Spacings in pixels from getDp (8 dp here and 12 dp for itemSpacing); both are added into
     * maxItemHeight.
     */
    public final int indicatorSpacing;

    public final int itemSpacing;

    /**
     * Maps each item to its layout through CarouselItemBinder, and is handed to every adapter that
     * PagerBinder creates.
     */
    public final ItemBinding<CarouselItemViewModel> itemBinding;

    /**
     * Given to the auto-scroll view model, which calls it with the pager to attach a fresh
     * adapter.
     */
    public final Function1<ViewPager2, Unit> pagerBinder;

    // Set when the carousel has several items and ThemeColors.isDark holds for the theme
    public final ObservableBoolean isDarkTheme;

    // Set when the carousel has several items and ThemeColors.isDark does not hold for the theme
    public final ObservableBoolean isLightTheme;

    /**
     * Starts empty and is set to currentIndex on pause and on auto-scroll reset.
     */
    public final ObservableField<Integer> selectedIndex;

    /**
     * Set by pause and cleared by resume; resume does nothing unless it is set.
     */
    public boolean paused;

    public final ObservableField<Boolean> isUserScrolling;

    /**
     * initialHeight plus itemSpacing plus indicatorSpacing. For example, 340 + 24 + 16 = 380 if
     * getDp turns 12 and 8 into 24 and 16.
     */
    public final int maxItemHeight;

    /**
     * Which of the CarouselItems in the carousel is currently selected
     */
    public int currentIndex;

    /**
     * Subscription to the selected item's itemEvents. selectItem disposes the old subscription
     * before replacing it, so at most one item is observed. It stays null until selectItem first
     * finds an item.
     */
    public Disposable itemEventsDisposable;

    /**
     * Same rule as itemEventsDisposable, for the selected item's selectionEvents.
     */
    public Disposable selectionEventsDisposable;

    /**
     * Keeps the drag direction from one scroll callback to the next. That direction decides which
     * neighbouring item to preload while dragging and which to stop once a page settles.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener;

    /**
     * Filled once in the constructor. The same list object is shared with every
     * ResetOtherItemsAction and every pager adapter.
     */
    public final ObservableArrayList<CarouselItemViewModel> items;

    @Override
    public int getMaxItemHeight() {
        return this.maxItemHeight;
    }

    @Override
    public List<String> getImageUrls() {
        return this.imageUrls;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void pause() {
        // The selection is published to selectedIndex, and every item is paused, not just the
        // current one.
        this.paused = true;
        this.isUserScrolling.set(false);
        this.selectedIndex.set(this.currentIndex);
        Iterator<CarouselItemViewModel> itemIterator = this.items.iterator();

        while (itemIterator.hasNext()) {
            CarouselItemViewModel element = itemIterator.next();
            element.pause();
        }

    }

    @Override
    public void resume() {
        // Without a prior pause this returns early, so repeated resumes do nothing. Reselecting
        // the same index subscribes to its events again and plays it, and because the index is
        // unchanged no other item is stopped. An out-of-range index finds no item, so nothing
        // plays.
        if (!paused) {
            return;
        }
        this.paused = false;
        this.selectItem(this.currentIndex);
        CarouselItemViewModel item = CollectionsKt.getOrNull(this.items, currentIndex);
        if (item != null) {
            item.preload();
            item.play();
        }
    }

    /**
     * The page is gone: the selected item's subscriptions end and every item lets go of its
     * player.
     */
    @Override
    public void dispose() {
        if (this.itemEventsDisposable != null) {
            this.itemEventsDisposable.dispose();
        }
        if (this.selectionEventsDisposable != null) {
            this.selectionEventsDisposable.dispose();
        }
        for (CarouselItemViewModel item : this.items) {
            item.dispose();
        }
        // Pairs with the registration at the end of the constructor.
        this.themeField.removeOnPropertyChangedCallback(themeCallback);
    }

    @Override
    public void updateThemeFlags() {
        boolean dark;
        // With zero or one item both flags end up false; with more, exactly one is true. The theme
        // must then be non-null, or checkNotNull throws.
        if (module.getItems().size() > 1) {
            Theme theme = this.themeField.get();
            Intrinsics.checkNotNull(theme);
            dark = ThemeColors.isDark(theme);
        } else {
            dark = false;
        }

        this.isDarkTheme.set(dark);

        boolean light = false;
        if (module.getItems().size() > 1) {
            Theme theme = this.themeField.get();
            Intrinsics.checkNotNull(theme);
            if (!ThemeColors.isDark(theme)) {
                light = true;
            }
        }

        this.isLightTheme.set(light);
    }

    @Override
    public ModuleViewState createViewState() {
        return new CarouselCellSizing();
    }

    public final void selectItem(int index) {
        // An index with no item skips subscribing and playing, but still becomes currentIndex
        // below.
        CarouselItemViewModel item = CollectionsKt.getOrNull(this.items, index);
        if (item != null) {
            // Old subscriptions end before new ones start, so events are only taken from the newly
            // selected item.
            Disposable previousItemEventsDisposable = this.itemEventsDisposable;
            if (previousItemEventsDisposable != null) {
                previousItemEventsDisposable.dispose();
            }

            this.itemEventsDisposable = item.itemEvents.subscribe(new ItemSubscriber(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            Disposable previousSelectionEventsDisposable = this.selectionEventsDisposable;
            if (previousSelectionEventsDisposable != null) {
                previousSelectionEventsDisposable.dispose();
            }

            this.selectionEventsDisposable = item.selectionEvents.subscribe(new SelectionSubscriber(this, index), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            item.play();
        }

        // Example: with currentIndex 0, selectItem(2) subscribes to and plays item 2, marks item 0
        // interrupted, stops its cast playback and sets currentIndex to 2. Calling selectItem(2)
        // again leaves every other item alone.
        int previousIndex = this.currentIndex;
        if (index != previousIndex) {
            CarouselItemViewModel previousItem = CollectionsKt.getOrNull(this.items, previousIndex);
            if (previousItem != null) {
                previousItem.playbackInterrupted = true;
                CastPlaybackViewModel playback = previousItem.mediaViewModel.playback;
                if (playback != null) {
                    playback.stop();
                }
            }

            this.currentIndex = index;
        }

    }

    public CarouselViewModel(ModuleBody.Carousel module, Style style) {
        super(style);
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(style, "style");
        this.module = module;

        this.layoutId = R.layout.auto_scroll_tabs;

        // Only items whose media is an image with a non-null URL contribute. imageUrls can
        // therefore be shorter than items, and it keeps item order.
        List<String> urls = new ArrayList<>();
        Iterator<ModuleBody.Carousel.CarouselItem> carouselItemIterator = module.getItems().iterator();

        while (carouselItemIterator.hasNext()) {
            Media media = carouselItemIterator.next().getMedia();

            Media.Image image;
            if (media instanceof Media.Image) {
                image = (Media.Image) media;
            } else {
                image = null;
            }

            String imageUrl;
            if (image != null) {
                imageUrl = image.getImageUrl();
            } else {
                imageUrl = null;
            }
            if (imageUrl != null) {
                urls.add(imageUrl);
            }
        }

        this.imageUrls = urls;
        this.items = new ObservableArrayList<>();

        // Computed once and passed to every item.
        boolean singleItem = this.module.getItems().size() == 1;
        Iterable<ModuleBody.Carousel.CarouselItem> carouselItems = this.module.getItems();
        List<CarouselItemViewModel> itemViewModels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(carouselItems, 10));
        int position = 0;

        for (ModuleBody.Carousel.CarouselItem carouselItem : carouselItems) {
            int nextPosition = position + 1;
            // Throws if the position counter wraps negative.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // Each item gets the shared theme field and a reset action bound to its own position.
            // The action holds this.items, which is still empty here and is filled by addAll
            // below.
            itemViewModels.add(new CarouselItemViewModel(carouselItem,
                    this.themeField,
                    singleItem,
                    new ResetOtherItemsAction(this.items, position)));
            position = nextPosition;
        }

        this.items.addAll(itemViewModels);

        // The first item starts fully shown
        CarouselItemViewModel firstItem = CollectionsKt.firstOrNull(this.items);
        if (firstItem != null) {
            firstItem.imageAlpha.set(1.0F);
            firstItem.textAlpha.set(1.0F);
        }

        ItemBinding<CarouselItemViewModel> binding = ItemBinding.of(CarouselItemBinder.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(binding, "of<CarouselItemViewModel\u2026yout.carousel_item)\n    }");
        this.itemBinding = binding;

        // Largest getItemHeight over all items, or 0 when there are none. For example, heights
        // 200, 340 and 280 give 340.
        Iterator<CarouselItemViewModel> heightIterator = this.items.iterator();
        Integer tallest = null;
        if (heightIterator.hasNext()) {
            tallest = heightIterator.next().getItemHeight();
            while (heightIterator.hasNext()) {
                Integer height = heightIterator.next().getItemHeight();
                if (tallest.compareTo(height) < 0) {
                    tallest = height;
                }
            }
        }

        this.initialHeight = tallest == null ? 0 : tallest;

        this.pagerBinder = new PagerBinder();

        Long scrollIntervalMillis = this.module.getScrollIntervalMillis();
        // A missing interval becomes 0.
        long scrollInterval = scrollIntervalMillis == null ? 0L : scrollIntervalMillis;
        // The page count is taken from items.size() at construction.
        this.autoScroll = new AutoScrollViewPager.AutoScrollViewPagerViewModel(this.pagerBinder,
                this.items.size(),
                ViewPager2.ORIENTATION_HORIZONTAL,
                scrollInterval,
                300L,
                false,
                // User scrolling is on, so the user can drag the pages.
                true,
                new AutoScrollAdvance(),
                new AutoScrollReset());

        this.indicatorSpacing = ViewsKt.getDp(8);
        this.itemSpacing = ViewsKt.getDp(12);
        boolean flag;
        // Same rule as updateThemeFlags, used for the starting values.
        if (this.module.getItems().size() > 1) {
            Theme theme = this.themeField.get();
            Intrinsics.checkNotNull(theme);
            flag = ThemeColors.isDark(theme);
        } else {
            flag = false;
        }

        this.isDarkTheme = new ObservableBoolean(flag);
        if (this.module.getItems().size() > 1) {
            Theme theme = this.themeField.get();
            Intrinsics.checkNotNull(theme);
            flag = !ThemeColors.isDark(theme);
        } else {
            flag = false;
        }

        this.isLightTheme = new ObservableBoolean(flag);
        this.selectedIndex = new ObservableField<>();
        this.isUserScrolling = new ObservableField<>(Boolean.FALSE);
        this.maxItemHeight = CollectionsKt.sumOfInt(CollectionsKt.listOf(new Integer[]{this.initialHeight, this.itemSpacing, this.indicatorSpacing}));
        this.pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            private float scrollDelta;
            private float lastOffset;

            @Override
            public void onPageScrollStateChanged(int state) {
                // At rest the current item plays again. Any other state marks it interrupted and
                // pauses its cast playback.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    CarouselItemViewModel current = CollectionsKt.getOrNull(items, currentIndex);
                    if (current != null) {
                        current.play();
                    }
                } else {
                    CarouselItemViewModel current = CollectionsKt.getOrNull(items, currentIndex);
                    if (current != null) {
                        current.playbackInterrupted = true;
                        CastPlaybackViewModel playback = current.mediaViewModel.playback;
                        if (playback != null) {
                            playback.pause();
                        }
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager2 reports the left page as position, with positionOffset running from 0
                // to 1. The left item gets that offset and the next item, wrapping to 0 after the
                // last, gets 1 minus it. Example with 3 items: position 2 at offset 0.25 gives
                // item 2 offset 0.25 and item 0 offset 0.75.
                CarouselItemViewModel item = CollectionsKt.getOrNull(items, position);
                if (item != null) {
                    item.setPageOffset(positionOffset);
                }

                int nextPosition = position + 1;
                CarouselItemViewModel nextItem = CollectionsKt.getOrNull(items, nextPosition % items.size());
                if (nextItem != null) {
                    nextItem.setPageOffset(1 - positionOffset);
                }

                boolean settled = positionOffset == 0.0F;
                // Settled on a page: the scrollDelta from the previous call tells which neighbour
                // was just left. Going forward from page 0 to 1, offsets 0.6 then 0.9 give a delta
                // of 0.3, so at position 1 the item at 0 is stopped. At position 0 that gives
                // index -1 and no item. Going backward, the item at position + 1, wrapping to 0,
                // is stopped.
                if (settled) {
                    if (this.scrollDelta > 0.0F) {
                        nextPosition = position - 1;
                    } else if (nextPosition > items.size() - 1) {
                        nextPosition = 0;
                    }

                    CarouselItemViewModel leftItem = CollectionsKt.getOrNull(items, nextPosition);
                    if (leftItem != null) {
                        leftItem.playbackInterrupted = true;
                        CastPlaybackViewModel playback = leftItem.mediaViewModel.playback;
                        if (playback != null) {
                            playback.stop();
                        }
                    }

                } else {
                    // Mid-drag: moving forward preloads the next page, wrapping to 0. Otherwise
                    // the page at position itself is preloaded, which is the page coming into view
                    // when dragging back.
                    int upcomingPosition = position;
                    if (this.scrollDelta > 0.0F) {
                        if (nextPosition > items.size() - 1) {
                            upcomingPosition = 0;
                        } else {
                            upcomingPosition = nextPosition;
                        }
                    }

                    CarouselItemViewModel upcomingItem = CollectionsKt.getOrNull(items, upcomingPosition);
                    if (upcomingItem != null) {
                        upcomingItem.preload();
                    }
                }

                // Updated last, so the next call compares against this offset.
                this.scrollDelta = positionOffset - this.lastOffset;
                this.lastOffset = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the page that is already current is skipped, so its subscriptions and
                // playback stay as they are.
                if (position != currentIndex) {
                    selectItem(position);
                }
            }
        };

        this.themeField.addOnPropertyChangedCallback(themeCallback);
    }

    private final class PagerBinder extends Lambda implements Function1 {

        PagerBinder() {
            super(1);
        }

        @Override
        public Object invoke(Object argument) {
            // Each call builds a new adapter over the live items list, so the pager shows whatever
            // the list holds when it is bound.
            ViewPager2 viewPager = (ViewPager2) argument;
            Intrinsics.checkNotNullParameter(viewPager, "viewPager");
            // The ScrollingAdapter is sized from items.size() at binding time.
            ScrollingAdapter<CarouselItemViewModel> adapter = new ScrollingAdapter<>(items.size());
            adapter.setItemBinding(itemBinding);
            adapter.setItems(items);
            viewPager.setAdapter(adapter);
            return Unit.INSTANCE;
        }
    }

    private final class AutoScrollAdvance extends Lambda implements Function0 {

        AutoScrollAdvance() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Attached to the window: the carousel is shown, so it scrolls by itself.
            isVisible.set(true);
            // Reselecting the current index subscribes to its events again and plays it without
            // stopping another item. preload and a second play then run on that same item.
            selectItem(currentIndex);
            CarouselItemViewModel current = CollectionsKt.getOrNull(items, currentIndex);
            if (current != null) {
                current.preload();
            }

            CarouselItemViewModel selected = CollectionsKt.getOrNull(items, currentIndex);
            if (selected != null) {
                selected.play();
            }

            return Unit.INSTANCE;
        }
    }

    private final class AutoScrollReset extends Lambda implements Function0 {

        AutoScrollReset() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Detached from the window: the carousel is no longer shown.
            isVisible.set(false);
            // Works like pause, except that paused stays unchanged. A later resume therefore
            // returns early unless pause also ran.
            isUserScrolling.set(Boolean.FALSE);
            selectedIndex.set(currentIndex);
            Iterator<CarouselItemViewModel> itemIterator = items.iterator();

            while (itemIterator.hasNext()) {
                itemIterator.next().pause();
            }

            return Unit.INSTANCE;
        }
    }
}
