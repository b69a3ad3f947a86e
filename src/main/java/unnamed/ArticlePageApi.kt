package unnamed

import dk.tallazo.tv2regionerne.feature_article.data.dtos.ArticlePageDto

interface ArticlePageApi {
    @or0
    fun fetchArticlePage(
        @vb3 path: String,
        @i92("screenWidth") screenWidth: Int,
        @i92("padding") padding: Int
    ): ir2<ArticlePageDto>
}
