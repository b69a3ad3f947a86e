package unnamed;

/** Maps an item to its qualified name. */
public final class KeySelector extends LambdaBase implements OneArgFunction {

	/**
	 * Holds no state, so one shared instance serves every caller.
	 */
	public static final KeySelector INSTANCE = new KeySelector();

	public KeySelector() {
		super(1);
	}

	@Override
	public Object invoke(Object o) {
		KeyedItem it = (KeyedItem) o;
		ParamChecks.checkParameter(it, "it");
		return it.getQualifiedName();
	}
}
