/*
 * A Koin definition lambda that produces the VideoTrackingApi implementation from the Retrofit
 * instance the scope resolves. It ignores the parameters apart from the null check, so resolution
 * fails if no Retrofit is bound in the graph.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

public final class ServiceResolver extends Lambda implements Function2 {
    /**
     * It holds no state, so this single instance can serve every resolution.
     */
    public static final ServiceResolver INSTANCE = new ServiceResolver();

    @Override
    public Object invoke(Object p1, Object p2) {
        // Koin passes the scope as the receiver and the ParametersHolder second.
        Scope scope = (Scope) p1;
        ParametersHolder it = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Builds the VideoTrackingApi from the Retrofit that the scope resolves.
        return ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(VideoTrackingApi.class);
    }

    public ServiceResolver() {
        super(2);
    }
}
