package unnamed;

import android.content.res.ColorStateList;

public class CardRoundRectDelegate implements vp {
    public final uh2 getCardBackground(up cardView) {
        return (uh2) cardView.d();
    }

    // The padding that e stores.
    public float b(up cardView) {
        return getCardBackground(cardView).b;
    }

    // The corner radius, as f reads it.
    public float c(up cardView) {
        return getCardBackground(cardView).a;
    }

    public void d(up cardView, ColorStateList color) {
        getCardBackground(cardView).setColor(color);
    }

    /**
     * Stores the new padding and the card's two flags, then applies the padding. When nothing has
     * changed, only the padding is applied again.
     */
    public void e(up cardView, float padding) {
        uh2 cardBackground = getCardBackground(cardView);
        boolean useCompatPadding = cardView.c();
        boolean preventCornerOverlap = cardView.b();
        if (padding == cardBackground.b && cardBackground.c == useCompatPadding && cardBackground.d == preventCornerOverlap) {
            f(cardView);
            return;
        }
        cardBackground.b = padding;
        cardBackground.c = useCompatPadding;
        cardBackground.d = preventCornerOverlap;
        cardBackground.b(null);
        f(cardView);
    }

    /**
     * Without compat padding the card gets zero padding. Otherwise two values are computed from
     * the padding and the radius and rounded up, e.g. 4.2 becomes 5. The first and third arguments
     * share one value, and the second and fourth share the other.
     */
    public void f(up cardView) {
        if (!cardView.c()) {
            cardView.a(0, 0, 0, 0);
            return;
        }
        float padding = getCardBackground(cardView).b;
        float radius = getCardBackground(cardView).a;
        int ceil = (int) Math.ceil(vh2.a(padding, radius, cardView.b()));
        int ceil2 = (int) Math.ceil(vh2.b(padding, radius, cardView.b()));
        cardView.a(ceil, ceil2, ceil, ceil2);
    }
}
