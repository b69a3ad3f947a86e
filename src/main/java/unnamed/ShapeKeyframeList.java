package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeKeyframeList implements k5 {
    public List<w53> keyframes;

    public ShapeKeyframeList(List list) {
        this.keyframes = list;
    }

    // Applies each visible trim's start, end and offset to the given path.
    public void trimPath(Path path) {
        // Walks the list from last to first. Null entries and entries whose flag a is set are
        // skipped.
        for (int i = this.keyframes.size() - 1; i >= 0; i--) {
            w53 content = keyframes.get(i);
            ThreadLocal<PathMeasure> threadLocal = uc3.a;
            if (!(content == null || content.a)) {
                // Start and end are divided by 100 and offset by 360, so values of 25, 75 and 90
                // become 0.25, 0.75 and 0.25.
                float start = ((km0) content.d).k() / 100.0f;
                float end = ((km0) content.e).k() / 100.0f;
                float offset = ((km0) content.f).k() / 360.0f;
                uc3.a(path, start, end, offset);
            }
        }
    }

    @Override
    public boolean p() {
        // True only for exactly one keyframe whose d() holds. An empty list gives false.
        return this.keyframes.size() == 1 && ((pa1) this.keyframes.get(0)).d();
    }

    @Override
    public th<PointF, PointF> q() {
        // Reads the first element without a size check, so an empty list throws here.
        return ((pa1) this.keyframes.get(0)).d() ? (th<PointF, PointF>) (th) new it0(this.keyframes, 1) : new k32((List) this.keyframes);
    }

    @Override
    public List<pa1<PointF>> r() {
        return (List<pa1<PointF>>) (List) this.keyframes;
    }

    /**
     * The int argument is ignored, and the list starts empty.
     */
    public ShapeKeyframeList(int i) {
        this.keyframes = new ArrayList();
    }
}
