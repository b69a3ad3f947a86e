/*
 * A stateless function that turns package fragments into names, as used by
 * KeyedCollection.getSubPackagesOf, so one shared INSTANCE is enough.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;

/** Maps a package fragment to its fqName. */
public final class KeySelector extends Lambda implements Function1 {

	public static final KeySelector INSTANCE = new KeySelector();

	public KeySelector() {
		super(1);
	}

	@Override
	public Object invoke(Object o) {
		PackageFragmentDescriptor it = (PackageFragmentDescriptor) o;
		// A null argument throws here, before getFqName is called, and any other type fails the
		// cast first.
		Intrinsics.checkNotNullParameter(it, "it");
		return it.getFqName();
	}
}
