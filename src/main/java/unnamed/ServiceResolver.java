package unnamed;

public final class ServiceResolver extends Lambda implements Function2 {
    public static final ServiceResolver INSTANCE = new ServiceResolver();

    @Override
    public Object invoke(Object p1, Object p2) {
        DiScope factory = (DiScope) p1;
        DefinitionParameters it = (DefinitionParameters) p2;
        // Builds the VideoTrackingApi from the ApiClient that the scope resolves with this
        // definition's parameters.
        return (VideoTrackingApi) ApiFactory.create((ApiClient) DefinitionHelpers.resolve(factory, "$this$single", it, "it", ApiClient.class, null, null), VideoTrackingApi.class);
    }

    public ServiceResolver() {
        super(2);
    }
}
