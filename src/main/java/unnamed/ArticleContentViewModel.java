package unnamed;

import androidx.databinding.ObservableInt;

import kotlin.jvm.internal.Intrinsics;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.feature_article.domain.entities.ArticleContent;

public final class ArticleContentViewModel extends ContentItem {
    public final String url;
    public final int currentSize;
    public final int layoutId = R.layout.article_web_embed;
    public final HeightListener sizeObserver;
    public final ObservableInt height;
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
        Intrinsics.checkNotNullParameter(webViewUrl, "content");
        this.url = webViewUrl.getUrl();
        // The initial value is the block's height, in the density-independent pixels that the
        // page's reported heights are in.
        this.height = new ObservableInt(ViewsKt.dpToPx(webViewUrl.getHeight()));
        // Full-width content gets no top margin.
        this.topMargin = webViewUrl.getFullWidth() ? 0 : AppResources.dimenPixels(R.dimen.article_web_embed_top_margin);
        this.sizeObserver = new HeightListener() {
            @Override
            public void onHeightChanged(int size) {
                ArticleContentViewModel.this.height.set(size);
            }
        };
        // A snapshot of the initial value. Later onHeightChanged calls update height but not
        // currentSize, so getSize keeps returning this value.
        this.currentSize = this.height.get();
    }
}
