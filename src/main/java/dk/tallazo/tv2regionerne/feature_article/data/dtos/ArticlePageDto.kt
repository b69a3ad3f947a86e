package dk.tallazo.tv2regionerne.feature_article.data.dtos

/**
 * An article page: its blocks in reading order.
 */
data class ArticlePageDto(val content: List<ArticleContentDto>)
