/*
 * Maps this module's layouts to their bindings through two static tables keyed by each layout's
 * tag, filled once when the class loads. getDataBinder looks up the view's tag, checks that the
 * tag maps to the layout id asked for, and then calls the matching maker; getLayoutId reads the
 * layout id alone. Tags, layout ids and makers must stay paired, which add ensures by writing both
 * tables under the same key. Lookups for layouts outside these tables fall through to null or 0,
 * and the core UI mapper is declared as a dependency.
 */
package dk.tallazo.tv2regionerne.feature_modules;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dk.tallazo.tv2regionerne.R;
import unnamed.ArticleWebEmbedBinding;
import unnamed.FragmentArticleBinding;
import unnamed.FragmentModulePageBinding;
import unnamed.FragmentSeriesListBinding;
import unnamed.FragmentTvDetailsPageBinding;
import unnamed.HeaderViewBindingImpl;
import unnamed.ItemViewBinding;
import unnamed.ProgressBindingImpl;
import unnamed.ThemeLabelBinding;
import unnamed.AutoScrollTabsBinding;
import unnamed.CarouselItemBindingImpl;
import unnamed.LiveTagBinding;
import unnamed.AppLinkModuleBinding;
import unnamed.CompositeTickerBinding;
import unnamed.PlainModuleBinding;
import unnamed.PlainModuleEntryBinding;
import unnamed.TableCellBinding;
import unnamed.TableRowBinding;
import unnamed.TickerItemBinding;
import unnamed.SettingsOnboardingBinding;
import unnamed.OnboardingIncludeBinding;
import unnamed.MyNewsOnboardingBinding;

/**
 * Binding lookup for the modules' layouts: each layout's tag names its binding's maker.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Any binding class with a (DataBindingComponent, View) constructor fits this shape, so a
   * constructor reference such as ItemViewBinding::new can serve as a maker.
   */
  interface Maker {
    ViewDataBinding make(DataBindingComponent bindingComponent, View view);
  }

  /**
   * Both maps are static and written only in the static block; later reads do not change them.
   */
  private static final Map<String, Maker> MAKERS = new HashMap<>();
  private static final Map<String, Integer> LAYOUTS = new HashMap<>();

  /**
   * A repeated tag would overwrite the earlier entry in both maps, so the last add for a tag wins.
   */
  private static void add(String tag, int layoutId, Maker maker) {
    MAKERS.put(tag, maker);
    LAYOUTS.put(tag, layoutId);
  }

  static {
    // Several layouts share ItemViewBinding; each still has its own tag and layout id, so
    // getLayoutId tells them apart.
    add("layout/item_page_footer_0", R.layout.item_page_footer, ItemViewBinding::new);
    add("layout/item_page_error_0", R.layout.item_page_error, ItemViewBinding::new);
    add("layout/item_page_loading_0", R.layout.item_page_loading, ProgressBindingImpl::new);
    add("layout/item_settings_module_0", R.layout.item_settings_module, ItemViewBinding::new);
    add("layout/item_page_onboarding_0", R.layout.item_page_onboarding, ItemViewBinding::new);
    add("layout/fragment_settings_0", R.layout.fragment_settings, SettingsOnboardingBinding::new);
    add("layout/my_news_onboarding_0", R.layout.my_news_onboarding, OnboardingIncludeBinding::new);
    add("layout/dialog_my_news_onboarding_0", R.layout.dialog_my_news_onboarding, MyNewsOnboardingBinding::new);
    add("layout/item_page_header_0", R.layout.item_page_header, ItemViewBinding::new);
    add("layout/item_page_banner_0", R.layout.item_page_banner, ItemViewBinding::new);
    add("layout/theme_label_0", R.layout.theme_label, ThemeLabelBinding::new);
    add("layout/module_header_0", R.layout.module_header, HeaderViewBindingImpl::new);
    add("layout/fragment_module_page_0", R.layout.fragment_module_page, FragmentModulePageBinding::new);
    add("layout/auto_scroll_tabs_0", R.layout.auto_scroll_tabs, AutoScrollTabsBinding::new);
    add("layout/carousel_item_0", R.layout.carousel_item, CarouselItemBindingImpl::new);
    add("layout/live_tag_0", R.layout.live_tag, LiveTagBinding::new);
    add("layout/composite_ticker_0", R.layout.composite_ticker, CompositeTickerBinding::new);
    add("layout/ticker_item_0", R.layout.ticker_item, TickerItemBinding::new);
    add("layout/plain_module_0", R.layout.plain_module, PlainModuleBinding::new);
    add("layout/plain_module_entry_0", R.layout.plain_module_entry, PlainModuleEntryBinding::new);
    add("layout/app_link_module_0", R.layout.app_link_module, AppLinkModuleBinding::new);
    add("layout/fragment_article_0", R.layout.fragment_article, FragmentArticleBinding::new);
    add("layout/article_block_0", R.layout.article_block, ItemViewBinding::new);
    add("layout/article_web_embed_0", R.layout.article_web_embed, ArticleWebEmbedBinding::new);
    add("layout/table_row_0", R.layout.table_row, TableRowBinding::new);
    add("layout/table_cell_0", R.layout.table_cell, TableCellBinding::new);
    add("layout/fragment_tv_details_page_0", R.layout.fragment_tv_details_page, FragmentTvDetailsPageBinding::new);
    add("layout/tv_details_tab_0", R.layout.tv_details_tab, ItemViewBinding::new);
    add("layout/tv_video_item_0", R.layout.tv_video_item, ItemViewBinding::new);
    add("layout/fragment_series_list_0", R.layout.fragment_series_list, FragmentSeriesListBinding::new);
    add("layout/series_grid_item_0", R.layout.series_grid_item, ItemViewBinding::new);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.singletonList(new dk.tallazo.tv2regionerne.core_ui.DataBinderMapperImpl());
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    Object tag = view.getTag();
    // A view with no tag, or with a tag that is not a String, gets null here and the method
    // returns null; a view tagged layout/table_row_0 but asked for R.layout.table_cell finds
    // table_row, not table_cell, and also gets null.
    Integer known = LAYOUTS.get(tag);
    // The == unboxes known only after the null check, so an unknown tag never reaches MAKERS.get.
    return known != null && known == layoutId ? MAKERS.get(tag).make(bindingComponent, view) : null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer layoutId = LAYOUTS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 6 has a name here; every other id returns null.
    return localId == 6 ? "viewModel" : null;
  }
}
