/*
 * Wraps one list that trimPath reads as TrimPathContent entries and the AnimatableValue methods
 * read as Keyframe entries. createAnimation chooses the animation type by whether the first
 * keyframe is static.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

public class ShapeKeyframeList implements AnimatableValue {
    public List<TrimPathContent> keyframes;

    public ShapeKeyframeList(List list) {
        this.keyframes = list;
    }

    // Applies each visible trim's start, end and offset to the given path.
    public void trimPath(Path path) {
        // Walks the list from last to first. Null entries and hidden entries are
        // skipped.
        for (int i = this.keyframes.size() - 1; i >= 0; i--) {
            TrimPathContent content = keyframes.get(i);
            ThreadLocal<PathMeasure> threadLocal = Utils.threadLocalPathMeasure;
            if (!(content == null || content.hidden)) {
                // Start and end are percentages turned into fractions, so 25 gives 0.25. Offset is
                // in degrees turned into a fraction of a turn, so 90 gives 0.25.
                float start = ((FloatKeyframeAnimation) content.startAnimation).getFloatValue() / 100.0f;
                float end = ((FloatKeyframeAnimation) content.endAnimation).getFloatValue() / 100.0f;
                float offset = ((FloatKeyframeAnimation) content.offsetAnimation).getFloatValue() / 360.0f;
                // Every visible entry trims the same Path in turn, so the trims stack, with later
                // list entries applied first.
                Utils.applyTrimPathIfNeeded(path, start, end, offset);
            }
        }
    }

    @Override
    public boolean isStatic() {
        // True only for exactly one keyframe that is static. An empty list gives false.
        return this.keyframes.size() == 1 && ((Keyframe) this.keyframes.get(0)).isStatic();
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // A static first keyframe gives an it0 built with 1. Otherwise a PathKeyframeAnimation
        // runs over the whole list. An empty list throws at get(0).
        return ((Keyframe) this.keyframes.get(0)).isStatic() ? (BaseKeyframeAnimation<PointF, PointF>) (BaseKeyframeAnimation) new it0(this.keyframes, 1) : new PathKeyframeAnimation((List) this.keyframes);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return (List<Keyframe<PointF>>) (List) this.keyframes;
    }

    /**
     * Starts with an empty mutable list.
     */
    public ShapeKeyframeList(int kind) {
        this.keyframes = new ArrayList();
    }
}
