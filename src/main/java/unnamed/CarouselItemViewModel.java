package unnamed;

import android.content.res.Resources;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType;
import dk.tallazo.tv2regionerne.core_ui.views.PlayImageView;
import dk.tallazo.tv2regionerne.feature_media.ui.views.MediaView;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Dimensions;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Size;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One page of a carousel: the item's image, and its video when its play action plays one, with
 * the title and description below. The carousel fades it by its page offset, plays it while it
 * is selected and stops it when it leaves.
 */
public final class CarouselItemViewModel {
    /** The image's width:height when the image gives no size. */
    private static final float DEFAULT_RATIO = 16f / 9f;

    public final ModuleBody.Carousel.CarouselItem item;
    public final ObservableField<Theme> themeField;
    public final boolean singleItem;

    /** Resets every other item of the carousel; run when this one plays. */
    public final Function0<Unit> resetOtherItems;

    public final ObservableFloat imageAlpha = new ObservableFloat(0f);
    public final ObservableFloat textAlpha = new ObservableFloat(0f);

    /** Set by the carousel when it pauses or stops this item's video; play() clears it. */
    public boolean playbackInterrupted;

    private final PublishSubject<Unit> videoEnded = PublishSubject.create();
    private final PublishSubject<Unit> taps = PublishSubject.create();

    /** A unit each time the item's video has played to its end. */
    public final Observable<Unit> itemEvents = videoEnded;

    /** A unit each time the user taps the item, before its action runs. */
    public final Observable<Unit> selectionEvents = taps;

    public final MediaView.MediaViewModel mediaViewModel;

    /** The video of the item's play action, or null. */
    private final VideoMedia video;

    public final ObservableField<String> headline = new ObservableField<>();
    public final ObservableField<Boolean> headlineVisible = new ObservableField<>(false);
    public final ObservableField<Boolean> durationVisible = new ObservableField<>(false);
    public final ObservableField<Boolean> subtitleVisible;

    public final boolean playIconVisible;
    public final int playContainerHeight;
    public final int subtitleColor;
    public final int titleTopMargin = ViewsKt.getDp(12);
    public final int durationTopMargin = 0;
    public final ThemeColorPair headlineColor = null;
    public final ThemeColorPair imageTint = ThemeColors.DEFAULT_COLORS;
    public final ThemeColorPair tagColor = null;

    private final int horizontalMargin = ViewsKt.getDp(16);
    private final int bottomPadding = ViewsKt.getDp(16);
    private final int mediaHeight;
    private final int itemHeight;

    public CarouselItemViewModel(ModuleBody.Carousel.CarouselItem item, ObservableField<Theme> themeField,
                                 boolean singleItem, Function0<Unit> resetOtherItems) {
        this.item = item;
        this.themeField = themeField;
        this.singleItem = singleItem;
        this.resetOtherItems = resetOtherItems;

        Media media = item.getMedia();
        Media.Image image = media instanceof Media.Image ? (Media.Image) media : null;
        Action playAction = item.getPlayAction();
        this.video = playAction instanceof Action.PlayVideo
                ? new VideoMedia(((Action.PlayVideo) playAction).getVideoUrl(), null, null)
                : null;
        CastPlaybackViewModel playback = null;
        if (this.video != null) {
            playback = new CastPlaybackViewModel();
            playback.addStateListener(new PlayerStateListener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_ENDED) {
                        videoEnded.onNext(Unit.INSTANCE);
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                }
            });
        }
        this.mediaViewModel = new MediaView.MediaViewModel(image != null ? image.getImageUrl() : null, playback);
        if (playback != null) {
            // The poster of the video when it goes full screen.
            playback.setPosterImageUrl(mediaViewModel.imageUrl);
        }

        this.subtitleVisible = new ObservableField<>(item.getDescription() != null);
        this.playIconVisible = playAction != null;
        PlayImageView.Style playIconStyle = getPlayIconStyle();
        this.playContainerHeight = playIconStyle.getSize().getHeight();
        Theme theme = themeField.get();
        this.subtitleColor = ThemeColors.resolveBaseColor(theme != null ? theme : ThemeColors.currentTheme());

        // The media fills the width, in the image's proportions.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        Size size = image != null ? image.getSize() : null;
        float ratio = size != null && size.getWidth() > 0 && size.getHeight() > 0
                ? (float) size.getWidth() / size.getHeight()
                : DEFAULT_RATIO;
        this.mediaHeight = ViewsKt.aspectHeight(width, ratio);

        int textWidth = width - horizontalMargin - getTitleEndMargin();
        int titleHeight = TextMeasurer.INSTANCE.measureHeight(item.getTitle(), TextStyleType.HEADER_2, textWidth, 0, 0, 0, 0);
        int subtitleHeight = item.getDescription() == null ? 0
                : TextMeasurer.INSTANCE.measureHeight(item.getDescription(), TextStyleType.LABEL, width - 2 * horizontalMargin, 0, 0, 0, 0);
        this.itemHeight = mediaHeight + titleTopMargin + titleHeight + subtitleHeight + bottomPadding;
    }

    /**
     * Readies the video, if any, so that it can start at once: its player is made when the media
     * view binds it.
     */
    public void preload() {
        CastPlaybackViewModel playback = mediaViewModel.playback;
        if (playback != null && playback.getPlayer() == null) {
            playback.setMedia(video, false, true, false, 0L, false);
        }
    }

    /**
     * Plays the video, if any, through its playback's playAction, and resets the other items. A
     * video whose player is not made yet starts once the media view binds it.
     */
    public void play() {
        playbackInterrupted = false;
        resetOtherItems.invoke();
        CastPlaybackViewModel playback = mediaViewModel.playback;
        if (playback == null) {
            return;
        }
        if (playback.getPlayer() == null) {
            playback.setMedia(video, true, true, false, 0L, false);
        } else {
            playback.getPlayAction().get().run();
        }
    }

    public void pause() {
        CastPlaybackViewModel playback = mediaViewModel.playback;
        if (playback != null) {
            playback.pause();
        }
    }

    /**
     * Back to the start: the video, if any, stops at its beginning.
     */
    public void reset() {
        playbackInterrupted = false;
        CastPlaybackViewModel playback = mediaViewModel.playback;
        if (playback != null) {
            playback.stop();
        }
    }

    /**
     * Lets go of the video's player.
     */
    public void dispose() {
        CastPlaybackViewModel playback = mediaViewModel.playback;
        if (playback != null) {
            playback.release(null);
        }
    }

    /**
     * How far the page is scrolled out of view, 0 to 1: the item fades out as it goes.
     */
    public void setPageOffset(float offset) {
        imageAlpha.set(1f - offset);
        textAlpha.set(1f - offset);
    }

    /** The height of the whole item, in pixels: media, title, description and spacing. */
    public int getItemHeight() {
        return itemHeight;
    }

    public String getTitle() {
        return item.getTitle();
    }

    public String getSubtitle() {
        return item.getDescription();
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public int getMediaMargin() {
        return 0;
    }

    public MediaView.MediaViewModel getMediaViewModel() {
        return mediaViewModel;
    }

    /** The see-more icon shows when the item has a see-more action. */
    public boolean isImageVisible() {
        return item.getSeeMoreAction() != null;
    }

    public View.OnClickListener getImageClickListener() {
        Action seeMore = item.getSeeMoreAction();
        return seeMore == null ? null : view -> ActionHandler.INSTANCE.handleAction(seeMore);
    }

    public View.OnClickListener getClickListener() {
        Action action = item.getAction();
        return action == null ? null : view -> {
            taps.onNext(Unit.INSTANCE);
            ActionHandler.INSTANCE.handleAction(action);
        };
    }

    public boolean isPlayContainerVisible() {
        return item.getPlayAction() != null;
    }

    public PlayImageView.Style getPlayIconStyle() {
        return PlayImageView.Style.Large.INSTANCE;
    }

    /** The item has no spacing of its own around the subtitle and the play icon. */
    public Dimensions getDimensions() {
        return null;
    }

    public int getRootMargin() {
        return 0;
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    /** Room at the end of the title for the see-more icon when it shows. */
    public int getTitleEndMargin() {
        return isImageVisible() ? 3 * horizontalMargin : horizontalMargin;
    }

    public int getTagContainerMargin() {
        return 0;
    }

    public boolean isTagVisible() {
        return false;
    }

    public TagViewModel getTagViewModel() {
        return null;
    }

    public boolean isLiveTagVisible() {
        return false;
    }

    public String getDurationText() {
        return null;
    }

    public int getDurationEndMargin() {
        return 0;
    }

    public ThemeColorPair getTitleColors() {
        return null;
    }
}
