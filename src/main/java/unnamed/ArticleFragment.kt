/*
 * Hosts one article page: the fragment reads the article path from its arguments, starts the load
 * once per view model, and binds the fragment_article layout to that view model each time its view
 * is made.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.core_ui.base.BaseFragment

/**
 * An article page (argument arg_article_path), bound by FragmentArticleBinding.
 */
class ArticleFragment : BaseFragment() {
    /**
     * Assigned in onCreate, so onCreateView can use it.
     */
    lateinit var viewModel: ArticleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider hands back the same view model after the fragment is recreated, for example
        // on rotation.
        viewModel = ViewModelProvider(this, KoinViewModelFactory).get(ArticleViewModel::class.java)
        // An empty path marks a new view model, so a recreated fragment does not load again; a
        // missing argument leaves the path empty, and the next onCreate loads again.
        if (viewModel.path.isEmpty()) {
            viewModel.path = requireArguments().getString(ARG_ARTICLE_PATH, "")
            viewModel.loadArticle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each new view gets a new binding on the same view model, so items already loaded show
        // again.
        val binding = DataBindingUtil.inflate<FragmentArticleBinding>(inflater, R.layout.fragment_article, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    companion object {
        /**
         * The argument key that holds the article's path.
         */
        const val ARG_ARTICLE_PATH = "arg_article_path"
    }
}
