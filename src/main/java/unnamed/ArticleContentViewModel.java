package unnamed;

import androidx.databinding.ObservableInt;

import dk.tallazo.tv2regionerne.feature_article.domain.entities.ArticleContent;

public final class ArticleContentViewModel extends ContentItem {
    public final String caption;
    public final int currentSize;
    public final int layoutId = 2131558449;
    public final SizeListener sizeObserver;
    public final ObservableInt textSize;
    public final int topMargin;

    @Override
    public int getSize() {
        return this.currentSize;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    public ArticleContentViewModel(ArticleContent.WebViewUrl webViewUrl) {
        super();
        ParamChecks.checkParameter(webViewUrl, "content");
        this.caption = webViewUrl.caption;
        // The initial value is display width times heightRatio, rounded up. For example, 1080 px
        // at ratio 0.5625 gives 608.
        ObservableInt observableInt = new ObservableInt((int) (float) Math.ceil(DisplayInfo.current().width() * webViewUrl.heightRatio));
        this.textSize = observableInt;
        // Full-width content gets no top margin.
        this.topMargin = webViewUrl.fullWidth ? 0 : ResourceUtils.dimensionPixels(2131165275);
        this.sizeObserver = new SizeListener() {
            @Override
            public void onSizeChanged(int size) {
                ArticleContentViewModel.this.textSize.set(size);
            }
        };
        // A snapshot of the initial value. Later onSizeChanged calls update textSize but not
        // currentSize, so getSize keeps returning this value.
        this.currentSize = observableInt.get();
    }
}
