/*
 * Serves package-fragment lookups from a fixed collection by linear scan, matching each item's
 * fqName to the requested key with areEqual. getPackageFragments and collectPackageFragments find
 * the same matches: the first returns a new list and the second appends to a caller's collection.
 * isEmpty stops at the first match. getSubPackagesOf maps items to names through KeySelector and
 * keeps those whose parent equals the key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** A {@link PackageFragmentProviderOptimized} whose items are held in a collection. */
public final class KeyedCollection implements PackageFragmentProviderOptimized {
  public final Collection<PackageFragmentDescriptor> items;

  @SuppressWarnings("unchecked")
  public KeyedCollection(Collection<? extends PackageFragmentDescriptor> items) {
    // The unchecked cast only widens the element type. The collection is kept by reference, so
    // later changes to it show up in lookups.
    this.items = (Collection<PackageFragmentDescriptor>) items;
  }

  @Override
  public List<PackageFragmentDescriptor> getPackageFragments(FqName key) {
    // A fresh list is built on each call, and it stays empty when nothing matches.
    final List<PackageFragmentDescriptor> matches = new ArrayList<>();
    for (final PackageFragmentDescriptor item : this.items) {
      if (Intrinsics.areEqual(item.getFqName(), key)) {
        matches.add(item);
      }
    }

    return matches;
  }

  @Override
  public void collectPackageFragments(FqName key, Collection<PackageFragmentDescriptor> destination) {
    for (final PackageFragmentDescriptor item : this.items) {
      if (Intrinsics.areEqual(item.getFqName(), key)) {
        // Matches are appended in iteration order, and entries already in destination are left
        // alone.
        destination.add(item);
      }
    }
  }

  /** Returns true when no item has the given key. */
  @Override
  public boolean isEmpty(FqName key) {
    for (final PackageFragmentDescriptor item : this.items) {
      if (Intrinsics.areEqual(item.getFqName(), key)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public Collection<FqName> getSubPackagesOf(FqName key, Function1<? super Name, Boolean> accept) {
    // KeyMatchPredicate drops the root name, which has no parent. A name appears once per item
    // carrying it, so several fragments with one fqName give repeated entries.
    return SequencesKt.toList(
        SequencesKt.filter(
            SequencesKt.map(CollectionsKt.asSequence(items), KeySelector.INSTANCE),
            new KeyMatchPredicate(key)));
  }
}
