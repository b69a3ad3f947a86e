package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Accepts names that are not the root and whose parent is the given key. */
public final class KeyMatchPredicate extends Lambda implements Function1 {
	public final FqName key;

	public KeyMatchPredicate(FqName key) {
		super(1);
		this.key = key;
	}

	@Override
	public Object invoke(Object o) {
		FqName it = (FqName) o;
		Intrinsics.checkNotNullParameter(it, "it");
		// isRoot is checked first, so parent() is never called on the root name.
		return !it.isRoot() && Intrinsics.areEqual(it.parent(), this.key);
	}
}
