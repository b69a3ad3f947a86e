/*
 * A Koin definition lambda that builds the Moshi instance. It fetches ten JsonAdapter.Factory
 * instances from the scope by string qualifier. It then registers an RFC 3339 Date adapter, then
 * those factories, then KotlinJsonAdapterFactory. Because Moshi consults factories in the order
 * they were added, that order sets which adapter wins for any type.
 */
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
    /**
     * A single shared instance is enough, since the lambda keeps no state.
     */
    public static final MoshiFactory INSTANCE = new MoshiFactory();

    // Builds the Moshi instance from the adapter factories registered under the named qualifiers.
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder params = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Each qualifier string must match the one its factory was registered under. The third
        // argument to scope.get is null.
        JsonAdapter.Factory bodyFactory = scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), new StringQualifier("MODULE_BODY_ADAPTER"), null);
        JsonAdapter.Factory headerFactory = scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), new StringQualifier("MODULE_HEADER_ADAPTER"), null);
        JsonAdapter.Factory pageHeaderFactory = scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), new StringQualifier("MODULE_PAGE_HEADER_ADAPTER"), null);
        JsonAdapter.Factory pageBannerFactory = scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), new StringQualifier("MODULE_PAGE_BANNER_ADAPTER"), null);
        JsonAdapter.Factory articleContentFactory = scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), new StringQualifier("ARTICLE_CONTENT_ADAPTER"), null);
        JsonAdapter.Factory mediaFactory = scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), new StringQualifier("MEDIA_ADAPTER"), null);
        JsonAdapter.Factory actionFactory = scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), new StringQualifier("ACTION_ADAPTER"), null);
        JsonAdapter.Factory durationFactory = scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), new StringQualifier("DURATION_ADAPTER"), null);
        JsonAdapter.Factory progressFactory = scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), new StringQualifier("PROGRESS_ADAPTER"), null);
        JsonAdapter.Factory searchResultFactory = scope.get(Reflection.getOrCreateKotlinClass(JsonAdapter.Factory.class), new StringQualifier("QUALIFIER_SEARCH_RESULT_ADAPTER"), null);
        Moshi.Builder builder = new Moshi.Builder();
        // Added first, so java.util.Date values always use the RFC 3339 adapter ahead of any
        // factory.
        builder.add(Date.class, new Rfc3339DateJsonAdapter());
        builder.add(bodyFactory);
        builder.add(headerFactory);
        builder.add(pageHeaderFactory);
        builder.add(pageBannerFactory);
        builder.add(articleContentFactory);
        // The action factory is added before the media factory, the reverse of the fetch order. A
        // type that both factories handle therefore gets the action adapter.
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
        // Arity 2 matches the two-argument Function2 invoke.
        super(2);
    }
}
