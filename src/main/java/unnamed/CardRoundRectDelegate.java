package unnamed;

import android.content.res.ColorStateList;
import androidx.cardview.widget.CardViewDelegate;
import androidx.cardview.widget.CardViewImpl;
import androidx.cardview.widget.RoundRectDrawable;
import androidx.cardview.widget.RoundRectDrawableWithShadow;

public class CardRoundRectDelegate implements CardViewImpl {
    public final RoundRectDrawable getCardBackground(CardViewDelegate cardView) {
        return (RoundRectDrawable) cardView.getCardBackground();
    }

    // The padding that setMaxElevation stores.
    public float getMaxElevation(CardViewDelegate cardView) {
        return getCardBackground(cardView).mPadding;
    }

    // The corner radius, as updatePadding reads it.
    public float getRadius(CardViewDelegate cardView) {
        return getCardBackground(cardView).mRadius;
    }

    public void setBackgroundColor(CardViewDelegate cardView, ColorStateList color) {
        getCardBackground(cardView).setColor(color);
    }

    /**
     * Stores the new padding and the card's two flags, then applies the padding. When nothing has
     * changed, only the padding is applied again.
     */
    public void setMaxElevation(CardViewDelegate cardView, float padding) {
        RoundRectDrawable cardBackground = getCardBackground(cardView);
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        if (padding == cardBackground.mPadding && cardBackground.mInsetForPadding == useCompatPadding && cardBackground.mInsetForRadius == preventCornerOverlap) {
            updatePadding(cardView);
            return;
        }
        cardBackground.mPadding = padding;
        cardBackground.mInsetForPadding = useCompatPadding;
        cardBackground.mInsetForRadius = preventCornerOverlap;
        cardBackground.b(null);
        updatePadding(cardView);
    }

    /**
     * Without compat padding the card gets zero padding. Otherwise two values are computed from
     * the padding and the radius and rounded upward, e.g. 4.2 becomes 5. The first and third
     * arguments share one value, and the second and fourth share the other.
     */
    public void updatePadding(CardViewDelegate cardView) {
        if (!cardView.getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float padding = getCardBackground(cardView).mPadding;
        float radius = getCardBackground(cardView).mRadius;
        int ceil = (int) Math.ceil(RoundRectDrawableWithShadow.calculateHorizontalPadding(padding, radius, cardView.getPreventCornerOverlap()));
        int ceil2 = (int) Math.ceil(RoundRectDrawableWithShadow.calculateVerticalPadding(padding, radius, cardView.getPreventCornerOverlap()));
        cardView.setShadowPadding(ceil, ceil2, ceil, ceil2);
    }
}
