package unnamed;

import java.util.List;

import com.airbnb.lottie.model.content.ShapeGroup;

public class CompositeKey {
    public final List<ShapeGroup> items;
    public final char separator;
    public final double weight;
    public final String label;
    public final String tag;

    // The third argument is accepted but not stored.
    public CompositeKey(List<ShapeGroup> items, char separator, double size, double weight, String label, String tag) {
        this.items = items;
        this.separator = separator;
        this.weight = weight;
        this.label = label;
        this.tag = tag;
    }

    /**
     * Items and weight don't affect the hash. A null label throws. The separator enters as
     * separator*31, e.g. ',' (44) gives 1364.
     */
    public static int hash(char separator, String tag, String label) {
        return label.hashCode() + HashHelper.combine(tag, ((separator + 0) * 31) + 0, 31);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return hash(this.separator, this.tag, this.label);
    }
}
