package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import java.util.Date;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

public final class MoshiFactory extends Lambda implements Function2 {
    public static final MoshiFactory INSTANCE = new MoshiFactory();

    // Builds the Moshi instance from the adapter factories registered under the named qualifiers.
    public Object invoke(Object receiver, Object parameters) {
        // Both arguments are cast and checked non-null before any lookup.
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Each qualifier string must match the one its factory was registered under. The third
        // argument to scope.get is null.
        StringQualifier bodyQualifier = new StringQualifier("MODULE_BODY_ADAPTER");
        JsonAdapter.Factory bodyFactory = (JsonAdapter.Factory) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), bodyQualifier, null);
        StringQualifier headerQualifier = new StringQualifier("MODULE_HEADER_ADAPTER");
        JsonAdapter.Factory headerFactory = (JsonAdapter.Factory) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), headerQualifier, null);
        StringQualifier pageHeaderQualifier = new StringQualifier("MODULE_PAGE_HEADER_ADAPTER");
        JsonAdapter.Factory pageHeaderFactory = (JsonAdapter.Factory) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), pageHeaderQualifier, null);
        StringQualifier pageBannerQualifier = new StringQualifier("MODULE_PAGE_BANNER_ADAPTER");
        JsonAdapter.Factory pageBannerFactory = (JsonAdapter.Factory) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), pageBannerQualifier, null);
        StringQualifier articleContentQualifier = new StringQualifier("ARTICLE_CONTENT_ADAPTER");
        JsonAdapter.Factory articleContentFactory = (JsonAdapter.Factory) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), articleContentQualifier, null);
        StringQualifier mediaQualifier = new StringQualifier("MEDIA_ADAPTER");
        JsonAdapter.Factory mediaFactory = (JsonAdapter.Factory) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), mediaQualifier, null);
        StringQualifier actionQualifier = new StringQualifier("ACTION_ADAPTER");
        JsonAdapter.Factory actionFactory = (JsonAdapter.Factory) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), actionQualifier, null);
        StringQualifier durationQualifier = new StringQualifier("DURATION_ADAPTER");
        JsonAdapter.Factory durationFactory = (JsonAdapter.Factory) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), durationQualifier, null);
        StringQualifier progressQualifier = new StringQualifier("PROGRESS_ADAPTER");
        JsonAdapter.Factory progressFactory = (JsonAdapter.Factory) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), progressQualifier, null);
        StringQualifier searchResultQualifier = new StringQualifier("QUALIFIER_SEARCH_RESULT_ADAPTER");
        JsonAdapter.Factory searchResultFactory = (JsonAdapter.Factory) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), searchResultQualifier, null);
        Moshi.Builder builder = new Moshi.Builder();
        Rfc3339DateJsonAdapter dateAdapter = new Rfc3339DateJsonAdapter();
        // Moshi asks factories in the order they were added and uses the first adapter returned,
        // so this Date adapter wins for Date.
        builder.add(Date.class, dateAdapter);
        builder.add(bodyFactory);
        builder.add(headerFactory);
        builder.add(pageHeaderFactory);
        builder.add(pageBannerFactory);
        builder.add(articleContentFactory);
        // Action is added before media, the reverse of the lookup order. Only this add order
        // decides which factory wins when both handle a type.
        builder.add(actionFactory);
        builder.add(mediaFactory);
        builder.add(durationFactory);
        builder.add(progressFactory);
        builder.add(searchResultFactory);
        // KotlinJsonAdapterFactory is added last, so it sees only types that no earlier factory handled. Moshi's
        // built-in adapters come after all added ones.
        builder.add(new KotlinJsonAdapterFactory());
        return builder.build();
    }

    public MoshiFactory() {
        super(2);
    }
}
