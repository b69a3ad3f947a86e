package unnamed;

import java.util.List;

import com.airbnb.lottie.model.content.ShapeGroup;

public class CompositeKey {
    public final List<ShapeGroup> shapes;
    public final char character;
    public final double width;
    public final String style;
    public final String fontFamily;

    // The third argument is accepted but not stored.
    public CompositeKey(List<ShapeGroup> shapes, char character, double size, double width, String style, String fontFamily) {
        this.shapes = shapes;
        this.character = character;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    /**
     * Shapes and width don't affect the hash. A null style throws. The character enters as
     * character*31, e.g. ',' (44) gives 1364.
     */
    public static int hash(char character, String fontFamily, String style) {
        return style.hashCode() + HashHelper.combine(fontFamily, ((character + 0) * 31) + 0, 31);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return hash(this.character, this.fontFamily, this.style);
    }
}
