/*
 * Precomputes everything an article row needs for display: title, formatted publish date, lead,
 * media texts, three click listeners and its pixel height. Each has-flag is derived in the
 * constructor from whether the matching value is null. The height comes from measuring the texts
 * at screen width minus two side paddings. As a result, getHeight returns a fixed number without
 * laying the row out. The layout id and both heights are set once and never change afterwards.
 */
package unnamed;

import android.view.View;

import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType;
import dk.tallazo.tv2regionerne.core_ui.views.TextIconButton;
import dk.tallazo.tv2regionerne.shared_entities.UtilsKt;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import dk.tallazo.tv2regionerne.R;

public final class ArticleListItem extends BaseListItem {
    public final Article article;

    /**
     * Height of the title, date and lead blocks plus the share button and one fixed gap, without
     * the outer spacing that totalHeight adds.
     */
    public final int contentHeight;

    public final String dateText;

    public final boolean hasAction;

    public final boolean hasDate;

    public final String lead;

    public final boolean hasLead;

    public final boolean hasLink;

    public final View.OnClickListener onPrimaryClick;

    public final View.OnClickListener onSecondaryClick;

    public final View.OnClickListener onTertiaryClick;

    public final String title;

    public final boolean hasTitle;
    /**
     * contentHeight plus four more dimension values; this is the value getHeight reports.
     */
    public final int totalHeight;
    public final int layoutResId;

    public final String mediaTitle;

    public final String mediaCaption;

    public final String mediaCredit;

    public ArticleListItem(Article article) {
        // Every article row gets the dark theme, whatever the article contains.
        super(new Style(Theme.DARK));
        this.article = article;
        this.layoutResId = 2131558612;
        this.title = this.article.title;
        this.hasTitle = this.title != null;
        LocalDateTime localDateTime = this.article.publishedAt;
        // Null when the article has no publish time; otherwise the pattern comes from a string
        // resource and is applied with a Danish locale, so month and day names follow that locale.
        this.dateText = localDateTime == null ? null : localDateTime.format(DateTimeFormatter.ofPattern(ResourceUtils.getString(2131820850), UtilsKt.getDanishLocale()));
        this.hasDate = this.dateText != null;
        this.lead = this.article.lead;
        this.hasLead = this.lead != null;
        // All three listeners are one class with this item and differ only by the index 0, 1 or 2
        // passed along.
        this.onPrimaryClick = new ArticleClickListener(this, 0);
        this.hasAction = this.article.action != null;
        this.onSecondaryClick = new ArticleClickListener(this, 1);
        ArticleMedia media = this.article.media;
        // hasLink is true whenever media exists, even if its title, caption and credit are all
        // null.
        this.hasLink = media != null;
        this.onTertiaryClick = new ArticleClickListener(this, 2);
        this.mediaTitle = media == null ? null : media.title;
        this.mediaCaption = media == null ? null : media.caption;
        this.mediaCredit = media != null ? media.credit : null;
        // Each optional text block only adds its height when it is present.
        int textWidth = ScreenUtils.getScreenSize().width - ResourceUtils.getDimensionPixelSize(2131165701) * 2;
        // Title and lead share the DESCRIPTION style, while the date is measured with CAPTION_3.
        TextStyleType textStyleType = TextStyleType.DESCRIPTION;
        int titleHeight = TextMeasurer.measureHeight(this.title, textStyleType, textWidth, 0, false, 0, 0, 0, 0, 504);
        int titleSpacing = ResourceUtils.getDimensionPixelSize(2131165702);
        int titleFactor = this.hasTitle ? 1 : 0;
        int dateHeight = TextMeasurer.measureHeight(this.dateText, TextStyleType.CAPTION_3, textWidth, 0, false, 0, 0, 0, 0, 504);
        int dateSpacing = ResourceUtils.getDimensionPixelSize(2131165700);
        int dateFactor = this.hasDate ? 1 : 0;
        int leadHeight = TextMeasurer.measureHeight(this.lead, textStyleType, textWidth, 0, false, 0, 0, 0, 0, 504);
        int leadSpacing = ResourceUtils.getDimensionPixelSize(2131165692);
        int leadFactor = this.hasLead ? 1 : 0;
        int buttonHeight = TextIconButton.measureHeight(ResourceUtils.getString(R.string.share), ResourceUtils.getDrawable(R.drawable.ic_share));
        // Example: title 40 plus spacing 8, no date, lead 60 plus spacing 12, fixed gap 16 and
        // button 48 give 48 + 0 + 72 + 16 + 48 = 184; the gap and the button count even when all
        // three texts are absent.
        this.contentHeight = (leadSpacing + leadHeight) * leadFactor + ((dateSpacing + dateHeight) * dateFactor + (titleHeight + titleSpacing) * titleFactor) + ResourceUtils.getDimensionPixelSize(2131165699) + buttonHeight;
        // One of the four dimension ids is added twice, so its value enters the total two times.
        this.totalHeight = this.contentHeight + ResourceUtils.getDimensionPixelSize(2131165695) + ResourceUtils.getDimensionPixelSize(2131165697) + ResourceUtils.getDimensionPixelSize(2131165693) + ResourceUtils.getDimensionPixelSize(2131165697);
    }

    @Override
    public int getLayoutResId() {
        return this.layoutResId;
    }

    @Override
    public int getHeight() {
        return this.totalHeight;
    }
}
