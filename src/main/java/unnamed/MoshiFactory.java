package unnamed;

import java.util.Date;
import java.util.List;

public final class MoshiFactory extends mc1 implements rq0 {
    public static final MoshiFactory INSTANCE = new MoshiFactory();

    // Builds the Moshi instance from the adapter factories registered under the named qualifiers.
    public Object invoke(Object receiver, Object parameters) {
        // Both arguments are cast and checked non-null before any lookup.
        kk2 scope = (kk2) receiver;
        y22 params = (y22) parameters;
        f21.e(scope, "$this$single");
        f21.e(params, "it");
        // Each qualifier string must match the one its factory was registered under. The third
        // argument to scope.b is null.
        pv2 bodyQualifier = new pv2("MODULE_BODY_ADAPTER");
        com.squareup.moshi.k.e bodyFactory = (com.squareup.moshi.k.e) scope.b(ae2.a(com.squareup.moshi.k.e.class), bodyQualifier, null);
        pv2 headerQualifier = new pv2("MODULE_HEADER_ADAPTER");
        com.squareup.moshi.k.e headerFactory = (com.squareup.moshi.k.e) scope.b(ae2.a(com.squareup.moshi.k.e.class), headerQualifier, null);
        pv2 pageHeaderQualifier = new pv2("MODULE_PAGE_HEADER_ADAPTER");
        com.squareup.moshi.k.e pageHeaderFactory = (com.squareup.moshi.k.e) scope.b(ae2.a(com.squareup.moshi.k.e.class), pageHeaderQualifier, null);
        pv2 pageBannerQualifier = new pv2("MODULE_PAGE_BANNER_ADAPTER");
        com.squareup.moshi.k.e pageBannerFactory = (com.squareup.moshi.k.e) scope.b(ae2.a(com.squareup.moshi.k.e.class), pageBannerQualifier, null);
        pv2 articleContentQualifier = new pv2("ARTICLE_CONTENT_ADAPTER");
        com.squareup.moshi.k.e articleContentFactory = (com.squareup.moshi.k.e) scope.b(ae2.a(com.squareup.moshi.k.e.class), articleContentQualifier, null);
        pv2 mediaQualifier = new pv2("MEDIA_ADAPTER");
        com.squareup.moshi.k.e mediaFactory = (com.squareup.moshi.k.e) scope.b(ae2.a(com.squareup.moshi.k.e.class), mediaQualifier, null);
        pv2 actionQualifier = new pv2("ACTION_ADAPTER");
        com.squareup.moshi.k.e actionFactory = (com.squareup.moshi.k.e) scope.b(ae2.a(com.squareup.moshi.k.e.class), actionQualifier, null);
        pv2 durationQualifier = new pv2("DURATION_ADAPTER");
        com.squareup.moshi.k.e durationFactory = (com.squareup.moshi.k.e) scope.b(ae2.a(com.squareup.moshi.k.e.class), durationQualifier, null);
        pv2 progressQualifier = new pv2("PROGRESS_ADAPTER");
        com.squareup.moshi.k.e progressFactory = (com.squareup.moshi.k.e) scope.b(ae2.a(com.squareup.moshi.k.e.class), progressQualifier, null);
        pv2 searchResultQualifier = new pv2("QUALIFIER_SEARCH_RESULT_ADAPTER");
        com.squareup.moshi.k.e searchResultFactory = (com.squareup.moshi.k.e) scope.b(ae2.a(com.squareup.moshi.k.e.class), searchResultQualifier, null);
        com.squareup.moshi.x.a builder = new com.squareup.moshi.x.a();
        mh2 dateAdapter = new mh2();
        List<com.squareup.moshi.k.e> builtInFactories = com.squareup.moshi.x.d;
        // Moshi asks factories in the order they were added and uses the first adapter returned,
        // so this Date adapter wins for Date.
        builder.a(new com.squareup.moshi.w(Date.class, dateAdapter));
        builder.a(bodyFactory);
        builder.a(headerFactory);
        builder.a(pageHeaderFactory);
        builder.a(pageBannerFactory);
        builder.a(articleContentFactory);
        // Action is added before media, the reverse of the lookup order. Only this add order
        // decides which factory wins when both handle a type.
        builder.a(actionFactory);
        builder.a(mediaFactory);
        builder.a(durationFactory);
        builder.a(progressFactory);
        builder.a(searchResultFactory);
        // pb1 is added last, so it sees only types that no earlier factory handled. Moshi's
        // built-in adapters come after all added ones.
        builder.a(new pb1());
        return new com.squareup.moshi.x(builder);
    }

    public MoshiFactory() {
        super(2);
    }
}
