/*
 * Pushes a carousel item's view-model state onto a fixed tree of twelve binding slots, one of
 * which is an included live-tag layout with its own binding. Setters and observable callbacks only
 * set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * reapplies only the groups of views whose bits are set, and then runs the included binding. Three
 * observables are watched on the view model: the theme field and the two alpha fields. Each is
 * registered again whenever its group is rebound, so a new view model takes over the observers.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.LifecycleOwner;

import dk.tallazo.tv2regionerne.R;

import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.core_ui.views.PlayImageView;
import dk.tallazo.tv2regionerne.core_ui.views.TagView;
import dk.tallazo.tv2regionerne.feature_media.ui.views.MediaView;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Dimensions;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

public class CarouselItemBindingImpl extends ViewerBinding {

    /**
     * Describes the include: layout slot 0 holds the live_tag layout at binding slot 11, which is
     * why slot 11 is cast to LiveTagBinding. The static block fills this before any instance maps
     * its views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Bit 1 means the theme field changed, bit 2 a replaced view model, and bit 4 a full
     * invalidation; bits 8 and 16 mean the image and text alphas changed. It starts with all bits
     * set, and the constructor's invalidateAll replaces that with 4.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    /**
     * Binding of the included live_tag layout. It needs the same lifecycle owner, invalidation and
     * executeBindings call as this binding, and setLifecycleOwner, invalidateAll and
     * executeBindings pass these on.
     */
    public final LiveTagBinding liveTagBinding;
    public final BaseTextView headlineView;
    public final BaseTextView subtitleView;
    public final FrameLayout playContainer;
    public final FrameLayout tagContainer;
    public final BaseTextView durationView;

    public CarouselItemBindingImpl(DataBindingComponent component, View view) {
        // mapBindings walks the inflated view and returns 12 slots by index. The private
        // constructor casts each slot to its view type.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, null));
    }

    private CarouselItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 3 is the number of observable slots, matching ids 0, 1 and 2 passed to
        // updateRegistration for the theme, image alpha and text alpha fields.
        super(component, view, 3, (MediaView) bindings[1], (ImageView) bindings[7], (PlayImageView) bindings[2],
                (TagView) bindings[6], (BaseTextView) bindings[8]);
        // Each view's tag is cleared once mapBindings has used it to locate the view.
        this.mediaView.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.liveTagBinding = (LiveTagBinding) bindings[11];
        this.setContainedBinding(this.liveTagBinding);
        this.headlineView = (BaseTextView) bindings[10];
        this.headlineView.setTag(null);
        this.subtitleView = (BaseTextView) bindings[3];
        this.subtitleView.setTag(null);
        this.playContainer = (FrameLayout) bindings[4];
        this.playContainer.setTag(null);
        this.tagContainer = (FrameLayout) bindings[5];
        this.tagContainer.setTag(null);
        this.durationView = (BaseTextView) bindings[9];
        this.durationView.setTag(null);
        this.playImageView.setTag(null);
        this.tagView.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(view);
        // Sets dirtyFlags to 4 and requests the first pass. The first executeBindings therefore
        // applies every group even with no view model set, using defaults and the fallback theme.
        this.invalidateAll();
    }

    @Override
    public void setViewModel(CarouselItemViewModel viewModel) {
        // The field is written before the bit is set, so the pass requested below reads the new
        // model. Bit 2 falls in every mask in executeBindings, so all groups are refreshed and all
        // three observers move to the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        // 6 is the same variable id that setVariable routes here.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            // The bits are read and reset under the lock. A change that arrives while the views
            // are being set marks new bits and is picked up by the next pass instead of being
            // lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CarouselItemViewModel viewModel = this.viewModel;
        // Bits 1, 2 and 4 decide whether theme and colour values are read. For example, dirty = 16
        // (text alpha only) gives 0 here, and the theme block further down is skipped.
        long themeDirty = 7L & dirty;
        int subtitleColor;
        String title;
        boolean headlineVisible;
        String headline;
        boolean subtitleVisible;
        int durationTopMargin;
        boolean durationVisible;
        boolean playIconVisible;
        int mediaHeight;
        boolean imageVisible;
        ThemeColorPair tagColor;
        PlayImageView.Style playIconStyle;
        int durationEndMargin;
        boolean tagVisible;
        boolean liveTagVisible;
        TagViewModel tagViewModel;
        String durationText;
        int titleEndMargin;
        int mediaMargin;
        MediaView.MediaViewModel mediaViewModel;
        View.OnClickListener clickListener;
        int titleTopMargin;
        ThemeColorPair headlineColor;
        ThemeColorPair imageTint;
        String subtitle;
        View.OnClickListener imageClickListener;
        boolean playContainerVisible;
        int playContainerHeight;
        int rootMargin;
        int tagContainerMargin;
        ThemeColorPair titleColors;
        Dimensions dimensions;
        int horizontalMargin;
        Theme theme;
        if (themeDirty != 0L) {
            // Non-colour values are read only when the view model changed or everything was
            // invalidated. On a theme-only change (dirty = 1) they stay at the defaults below.
            // That does no harm, because the block that applies them also needs mask 6.
            if ((dirty & 6L) != 0L && viewModel != null) {
                playContainerHeight = viewModel.playContainerHeight;
                title = viewModel.getTitle();
                headline = viewModel.headline.get();
                mediaHeight = viewModel.getMediaHeight();
                subtitleColor = viewModel.subtitleColor;
                tagContainerMargin = viewModel.getTagContainerMargin();
                playIconVisible = viewModel.playIconVisible;
                subtitle = viewModel.getSubtitle();
                titleTopMargin = viewModel.titleTopMargin;
                durationTopMargin = viewModel.durationTopMargin;
                imageVisible = viewModel.isImageVisible();
                rootMargin = viewModel.getRootMargin();
                imageClickListener = viewModel.getImageClickListener();
                playContainerVisible = viewModel.isPlayContainerVisible();
                horizontalMargin = viewModel.getHorizontalMargin();
                durationVisible = viewModel.durationVisible.get();
                dimensions = viewModel.getDimensions();
                playIconStyle = viewModel.getPlayIconStyle();
                headlineVisible = viewModel.headlineVisible.get();
                durationEndMargin = viewModel.getDurationEndMargin();
                tagVisible = viewModel.isTagVisible();
                liveTagVisible = viewModel.isLiveTagVisible();
                tagViewModel = viewModel.getTagViewModel();
                durationText = viewModel.getDurationText();
                titleEndMargin = viewModel.getTitleEndMargin();
                mediaMargin = viewModel.getMediaMargin();
                mediaViewModel = viewModel.getMediaViewModel();
                subtitleVisible = viewModel.subtitleVisible.get();
                clickListener = viewModel.getClickListener();
            } else {
                // No view model, or only the theme changed: strings become null, sizes 0 and
                // visibility flags false.
                titleTopMargin = 0;
                subtitleVisible = false;
                durationTopMargin = 0;
                playContainerHeight = 0;
                title = null;
                headline = null;
                durationVisible = false;
                dimensions = null;
                playIconVisible = false;
                headlineVisible = false;
                mediaHeight = 0;
                subtitleColor = 0;
                tagContainerMargin = 0;
                subtitle = null;
                imageVisible = false;
                rootMargin = 0;
                imageClickListener = null;
                playContainerVisible = false;
                horizontalMargin = 0;
                playIconStyle = null;
                durationEndMargin = 0;
                tagVisible = false;
                liveTagVisible = false;
                tagViewModel = null;
                durationText = null;
                titleEndMargin = 0;
                mediaMargin = 0;
                mediaViewModel = null;
                clickListener = null;
            }

            ObservableField<Theme> themeField;
            if (viewModel != null) {
                headlineColor = viewModel.headlineColor;
                imageTint = viewModel.imageTint;
                themeField = viewModel.themeField;
                tagColor = viewModel.tagColor;
                titleColors = viewModel.getTitleColors();
            } else {
                themeField = null;
                tagColor = null;
                headlineColor = null;
                imageTint = null;
                titleColors = null;
            }

            // Registering slot 0 with the current field moves the theme observer onto this view
            // model's field, or drops it when there is none. Later theme changes then mark bit 1.
            this.updateRegistration(0, themeField);
            if (themeField != null) {
                theme = themeField.get();
            } else {
                // Before a view model is set, the app's current theme colours the views.
                theme = ThemeColors.currentTheme();
            }
        } else {
            // Only alpha bits are set. None of these values is applied, because the view-model
            // block needs bit 2 or 4 and the theme block needs bit 1, 2 or 4.
            imageClickListener = null;
            tagColor = null;
            mediaMargin = 0;
            imageVisible = false;
            rootMargin = 0;
            title = null;
            headline = null;
            liveTagVisible = false;
            clickListener = null;
            mediaHeight = 0;
            subtitle = null;
            headlineVisible = false;
            mediaViewModel = null;
            subtitleColor = 0;
            titleColors = null;
            theme = null;
            tagContainerMargin = 0;
            playContainerVisible = false;
            playContainerHeight = 0;
            subtitleVisible = false;
            dimensions = null;
            durationTopMargin = 0;
            durationEndMargin = 0;
            durationVisible = false;
            playIconVisible = false;
            tagVisible = false;
            horizontalMargin = 0;
            titleTopMargin = 0;
            titleEndMargin = 0;
            playIconStyle = null;
            tagViewModel = null;
            durationText = null;
            headlineColor = null;
            imageTint = null;
        }

        // Runs on a new view model or a full invalidation. With a null model, the views get the
        // empty defaults chosen above.
        if ((dirty & 6L) != 0L) {
            ViewsKt.updateHeight(this.mediaView, mediaHeight);
            ViewsKt.updateMargins(this.mediaView, mediaMargin, null, null, null);
            ViewsKt.updateMargins(this.mediaView, null, null, mediaMargin, null);
            this.mediaView.setViewModel(mediaViewModel);
            ViewsKt.visibleIf(this.imageView, imageVisible);
            this.imageView.setOnClickListener(imageClickListener);
            ViewsKt.updateMargins(this.rootLayout, null, null, null, rootMargin);
            this.rootLayout.setOnClickListener(clickListener);
            ViewsKt.visibleIf(this.liveTagBinding.getRoot(), liveTagVisible);
            this.liveTagBinding.setTagColor(tagColor);
            TextViewBindingAdapter.setText(this.headlineView, headline);
            ViewsKt.visibleIf(this.headlineView, headlineVisible);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setTextColor(subtitleColor);
            ViewsKt.applyPadding(this.subtitleView, dimensions);
            ViewsKt.visibleIf(this.subtitleView, subtitleVisible);
            ViewsKt.updateHeight(this.playContainer, playContainerHeight);
            ViewsKt.visibleIf(this.playContainer, playContainerVisible);
            ViewsKt.updateMargins(this.tagContainer, null, null, null, tagContainerMargin);
            TextViewBindingAdapter.setText(this.durationView, durationText);
            ViewsKt.updateMargins(this.durationView, null, durationTopMargin, null, null);
            ViewsKt.updateMargins(this.durationView, null, null, durationEndMargin, null);
            ViewsKt.visibleIf(this.durationView, durationVisible);
            ViewsKt.applyPadding(this.playImageView, dimensions);
            // A null style leaves the play icon's earlier style in place rather than resetting it.
            if (playIconStyle != null) {
                this.playImageView.setStyle(playIconStyle);
            }
            ViewsKt.visibleIf(this.playImageView, playIconVisible);
            this.tagView.setViewModel(tagViewModel);
            ViewsKt.visibleIf(this.tagView, tagVisible);
            ViewsKt.updateMargins(this.tagView, horizontalMargin, null, null, null);
            ViewsKt.updateMargins(this.titleView, null, titleTopMargin, null, null);
            ViewsKt.updateMargins(this.titleView, horizontalMargin, null, null, null);
            ViewsKt.updateMargins(this.titleView, null, null, titleEndMargin, null);
            // The title's text.
            TextViewBindingAdapter.setText(this.titleView, title);
        }

        if (themeDirty != 0L) {
            // Without an image tint, the image keeps whatever theming it had. The other views are
            // themed on every pass that has bit 1, 2 or 4, using the fallback theme when no view
            // model is set.
            if (imageTint != null) {
                IconThemer.apply(this.imageView, theme, imageTint);
            }
            BindingUtils.applyTheme(this.rootLayout, theme, null);
            this.liveTagBinding.setTagTheme(theme);
            BaseTextView.bindTextTheme(this.headlineView, theme, headlineColor);
            BindingUtils.applyTheme(this.tagContainer, theme, tagColor);
            BaseTextView.bindTextTheme(this.durationView, theme, null);
            this.playImageView.setImageTheme(theme);
            BaseTextView.bindTextTheme(this.titleView, theme, titleColors);
        }

        // The page-offset fade that the carousel sets: the media by imageAlpha, the texts by
        // textAlpha.
        if ((dirty & 14L) != 0L) {
            // Mask 14 is bits 2, 4 and 8. For example, dirty = 8 from an image alpha change
            // updates only the media view and registers slot 1 again so later changes keep
            // arriving. A missing view model gives full opacity 1.
            ObservableFloat imageAlphaField = viewModel != null ? viewModel.imageAlpha : null;
            this.updateRegistration(1, imageAlphaField);
            this.mediaView.setAlpha(imageAlphaField != null ? imageAlphaField.get() : 1F);
        }
        if ((dirty & 22L) != 0L) {
            // Mask 22 is bits 2, 4 and 16. A text alpha change (dirty = 16) therefore touches only
            // these three text views, never the media view.
            ObservableFloat textAlphaField = viewModel != null ? viewModel.textAlpha : null;
            this.updateRegistration(2, textAlphaField);
            float textAlpha = textAlphaField != null ? textAlphaField.get() : 1F;
            this.titleView.setAlpha(textAlpha);
            this.headlineView.setAlpha(textAlpha);
            this.subtitleView.setAlpha(textAlpha);
        }

        if ((dirty & 4L) != 0L) {
            // Only a full invalidation sets this fixed 0.3 alpha. Bit 4 falls in every mask above,
            // so invalidateAll also reapplies all groups, while a new view model alone does not
            // touch this alpha.
            this.playContainer.setAlpha(0.3F);
        }

        // Runs last so the included binding sees the tag colour and theme set above.
        ViewDataBinding.executeBindingsOn(this.liveTagBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when this binding has dirty bits or the included binding has its own.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.liveTagBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: bit 4 already falls in every mask, so any earlier bits
            // would add nothing.
            this.dirtyFlags = 4L;
        }

        // The included binding is invalidated too, so it reapplies its own views.
        this.liveTagBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the theme field, 1 for image
        // alpha, 2 for text alpha. Each marks its own bit (1, 8 or 16), and returning true asks
        // the framework for a rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelTheme((ObservableField) object, fieldId);
            case 1:
                return this.onChangeAlpha(8L, fieldId);
            case 2:
                return this.onChangeAlpha(16L, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTheme(ObservableField themeField, int fieldId) {
        // Only a whole-object change notice (BR._all) counts. Any other field id is ignored and
        // returns false without marking a bit.
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }
    }

    /**
     * Shared by both alpha slots; the caller passes in the bit to mark.
     */
    private boolean onChangeAlpha(long bit, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= bit;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // The included binding gets the same owner, so its observers follow this binding's
        // lifecycle.
        super.setLifecycleOwner(owner);
        this.liveTagBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Only variable id 6, the view model, is accepted. Any other id returns false, so the
        // caller knows the variable was not set.
        if (6 == variableId) {
            this.setViewModel((CarouselItemViewModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    static {
        // Twelve slots, matching the count the public constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"live_tag"}, new int[]{11}, new int[]{R.layout.live_tag});
    }
}
