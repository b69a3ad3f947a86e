package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.core_ui.views.PlayImageView;
import dk.tallazo.tv2regionerne.core_ui.views.TagView;
import dk.tallazo.tv2regionerne.feature_media.ui.views.MediaView;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Dimensions;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

public class CarouselItemBindingImpl extends ViewerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Bit 1 means the theme field changed, bit 2 a replaced view model, and bit 4 a full
     * invalidation. It starts with all bits set, and the constructor's invalidateAll replaces that
     * with 4.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final LiveTagBinding liveTagBinding;
    public final BaseTextView titleView2;
    public final BaseTextView subtitleView;
    public final FrameLayout playContainer;
    public final FrameLayout tagContainer;
    public final BaseTextView durationView;

    public CarouselItemBindingImpl(DataBindingComponent component, View view) {
        // There are 12 binding slots. Slot 11 is the included live_tag layout declared in
        // sIncludes.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, null));
    }

    private CarouselItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (MediaView) bindings[1], (ImageView) bindings[7], (PlayImageView) bindings[2],
                (TagView) bindings[6], (BaseTextView) bindings[8]);
        // Tags are no longer needed once mapBindings has located these views.
        this.mediaView.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.liveTagBinding = (LiveTagBinding) bindings[11];
        // Registers the included live_tag binding as a child of this one.
        this.setContainedBinding(this.liveTagBinding);
        this.titleView2 = (BaseTextView) bindings[10];
        this.titleView2.setTag(null);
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
        this.invalidateAll();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes executeBindings reload every view-model value.
            this.dirtyFlags |= 2L;
        }

        // 6 is the same variable id that setVariable accepts for the view model.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            // Flags are read and cleared under the lock. A change arriving during execution sets
            // fresh bits for the next pass.
            this.dirtyFlags = 0L;
        }

        ViewModel viewModel = this.viewModel;
        // Mask 7 matches any pending bit: theme change, new view model or full invalidation.
        long themeDirty = 7L & dirty;
        int subtitleColor;
        boolean headlineVisible;
        String headline;
        boolean subtitleVisible;
        int durationTopMargin;
        boolean durationVisible;
        boolean playIconVisible;
        int mediaHeight;
        boolean imageVisible;
        ThemeColorKey tagColor;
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
        ThemeColorKey headlineColor;
        ThemeColorKey imageTint;
        String subtitle;
        View.OnClickListener imageClickListener;
        boolean playContainerVisible;
        int playContainerHeight;
        int rootMargin;
        int tagContainerMargin;
        TextColorSet titleColors;
        Dimensions dimensions;
        int horizontalMargin;
        Theme theme;
        if (themeDirty != 0L) {
            // View-model values are read only for a new view model or a full invalidation. A
            // theme-only pass leaves them at defaults, and the apply block below skips them.
            if ((dirty & 6L) != 0L && viewModel != null) {
                playContainerHeight = viewModel.playContainerHeight;
                headline = (String) viewModel.headline.getValue();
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
                durationVisible = (Boolean) viewModel.durationVisible.getValue();
                dimensions = viewModel.getDimensions();
                playIconStyle = viewModel.getPlayIconStyle();
                headlineVisible = (Boolean) viewModel.headlineVisible.getValue();
                durationEndMargin = viewModel.getDurationEndMargin();
                tagVisible = viewModel.isTagVisible();
                liveTagVisible = viewModel.isLiveTagVisible();
                tagViewModel = viewModel.getTagViewModel();
                durationText = viewModel.getDurationText();
                titleEndMargin = viewModel.getTitleEndMargin();
                mediaMargin = viewModel.getMediaMargin();
                mediaViewModel = viewModel.getMediaViewModel();
                subtitleVisible = (Boolean) viewModel.subtitleVisible.getValue();
                clickListener = viewModel.getClickListener();
            } else {
                titleTopMargin = 0;
                subtitleVisible = false;
                durationTopMargin = 0;
                playContainerHeight = 0;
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

            // Local field id 0 ties the theme field to onFieldChange case 0. Registering again on
            // each pass follows whichever field the current view model holds.
            this.updateRegistration(0, themeField);
            if (themeField != null) {
                theme = themeField.get();
            } else {
                theme = null;
            }
        } else {
            imageClickListener = null;
            tagColor = null;
            mediaMargin = 0;
            imageVisible = false;
            rootMargin = 0;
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

        // Without bit 2 or 4 none of these setters run, so defaults from a theme-only pass never
        // reach the views.
        if ((dirty & 6L) != 0L) {
            BindingUtils.setLayoutHeight(this.mediaView, mediaHeight);
            BindingUtils.setMarginStart(this.mediaView, mediaMargin);
            BindingUtils.setMarginEnd(this.mediaView, mediaMargin);
            this.mediaView.setViewModel(mediaViewModel);
            BindingUtils.setVisible(this.imageView, imageVisible);
            BindingUtils.setOnClick(this.imageView, imageClickListener);
            BindingUtils.setMarginBottom(this.rootLayout, rootMargin);
            BindingUtils.setOnClick(this.rootLayout, clickListener);
            BindingUtils.setVisible(this.liveTagBinding.getRoot(), liveTagVisible);
            this.liveTagBinding.setTagColor(tagColor);
            TextViewBindingAdapter.setText(this.titleView2, headline);
            BindingUtils.setVisible(this.titleView2, headlineVisible);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setTextColor(subtitleColor);
            BindingUtils.setSize(this.subtitleView, dimensions);
            BindingUtils.setVisible(this.subtitleView, subtitleVisible);
            BindingUtils.setLayoutHeight(this.playContainer, playContainerHeight);
            BindingUtils.setVisible(this.playContainer, playContainerVisible);
            BindingUtils.setMarginBottom(this.tagContainer, tagContainerMargin);
            TextViewBindingAdapter.setText(this.durationView, durationText);
            BindingUtils.setMarginTop(this.durationView, durationTopMargin);
            BindingUtils.setMarginEnd(this.durationView, durationEndMargin);
            BindingUtils.setVisible(this.durationView, durationVisible);
            BindingUtils.setSize(this.playImageView, dimensions);
            this.playImageView.setStyle(playIconStyle);
            BindingUtils.setVisible(this.playImageView, playIconVisible);
            this.tagView.setViewModel(tagViewModel);
            BindingUtils.setVisible(this.tagView, tagVisible);
            BindingUtils.setMarginStart(this.tagView, horizontalMargin);
            BindingUtils.setMarginTop(this.titleView, titleTopMargin);
            BindingUtils.setMarginStart(this.titleView, horizontalMargin);
            BindingUtils.setMarginEnd(this.titleView, titleEndMargin);
        }

        // Theme-bound setters run on every pass, since mask 7 covers every bit.
        if (themeDirty != 0L) {
            ImageBindings.bindTint(this.imageView, theme, imageTint);
            BindingUtils.setThemedBackground(this.rootLayout, theme, null);
            this.liveTagBinding.setTagTheme(theme);
            BaseTextView.bindTextTheme(this.titleView2, theme, headlineColor);
            BindingUtils.setThemedBackground(this.tagContainer, theme, tagColor);
            BaseTextView.bindTextTheme(this.durationView, theme, null);
            this.playImageView.setImageTheme(theme);
            TagViewBindings.bindTheme(this.titleView, theme, titleColors);
        }

        // Only invalidateAll sets bit 4, so the fixed alpha is applied once per full invalidation.
        if ((dirty & 4L) != 0L) {
            BindingUtils.setViewAlpha(this.playContainer, 0.3F);
        }

        // Runs after tagColor and theme have been pushed to the included binding.
        ViewDataBinding.executeBindingsOn(this.liveTagBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included binding also counts.
        if (this.liveTagBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Because 4 falls within masks 6 and 7, everything is rebound
            // anyway.
            this.dirtyFlags = 4L;
        }

        this.liveTagBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelTheme((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTheme(ObservableField themeField, int fieldId) {
        // Only whole-object notifications (BR._all, as ObservableField.set sends) mark the theme
        // dirty. Other field ids are ignored.
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }
    }

    @Override
    public void setLifecycleOwner(ze1 owner) {
        super.setLifecycleOwner(owner);
        // Forwarded so the included binding observes with the same owner.
        this.liveTagBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Any other variable id is reported as not handled.
        if (6 == variableId) {
            this.setViewModel((ViewModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Root view 0 includes live_tag at binding slot 11.
        sIncludes.setIncludes(0, new String[]{"live_tag"}, new int[]{11}, new int[]{R.layout.live_tag});
    }
}
