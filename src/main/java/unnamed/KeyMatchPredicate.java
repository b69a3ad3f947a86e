package unnamed;

/** Accepts names that are not the root and whose parent is the given key. */
public final class KeyMatchPredicate extends LambdaBase implements OneArgFunction {
	public final QualifiedName key;

	public KeyMatchPredicate(QualifiedName key) {
		super(1);
		this.key = key;
	}

	@Override
	public Object invoke(Object o) {
		QualifiedName it = (QualifiedName) o;
		ParamChecks.checkParameter(it, "it");
		// isRoot is checked first, so parent() is never called on the root name.
		return !it.isRoot() && ParamChecks.areEqual(it.parent(), this.key);
	}
}
