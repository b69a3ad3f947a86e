/*
 * Abstract data binding for a media card that holds its media, image, play, tag and title views
 * and a bindable carousel item view model. Subclasses supply setViewModel to store the view model.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.core_ui.views.PlayImageView;
import dk.tallazo.tv2regionerne.core_ui.views.TagView;
import dk.tallazo.tv2regionerne.feature_media.ui.views.MediaView;

/**
 * Binding for a media card layout. The child view fields are fixed at construction; only the bound
 * view model changes.
 */
public abstract class ViewerBinding extends ViewDataBinding {
    public final MediaView mediaView;
    public final ImageView imageView;
    public final PlayImageView playImageView;
    public final TagView tagView;
    public final BaseTextView titleView;

    @Bindable
    public CarouselItemViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding and sets how many observable fields this binding can
     * register.
     */
    public ViewerBinding(Object bindingComponent, View view, int localFieldCount, MediaView mediaView, ImageView imageView, PlayImageView playImageView, TagView tagView, BaseTextView titleView) {
        super(bindingComponent, view, localFieldCount);
        this.mediaView = mediaView;
        this.imageView = imageView;
        this.playImageView = playImageView;
        this.tagView = tagView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(CarouselItemViewModel viewModel);
}
