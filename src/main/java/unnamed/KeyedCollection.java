package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A {@link KeyedItemProvider} whose items are held in a collection. */
public final class KeyedCollection implements KeyedItemProvider {
  public final Collection<KeyedItem> items;

  @SuppressWarnings("unchecked")
  public KeyedCollection(Collection<? extends KeyedItem> items) {
    // The given collection itself is stored, not a copy; the cast only widens how the element type
    // is seen.
    this.items = (Collection<KeyedItem>) items;
  }

  @Override
  public List<KeyedItem> getItemsByKey(QualifiedName key) {
    // Always a new list, empty when nothing matches.
    final List<KeyedItem> matches = new ArrayList<>();
    for (final KeyedItem item : this.items) {
      if (ParamChecks.areEqual(item.getQualifiedName(), key)) {
        matches.add(item);
      }
    }

    return matches;
  }

  @Override
  public void collectByKey(QualifiedName key, Collection<KeyedItem> destination) {
    for (final KeyedItem item : this.items) {
      if (ParamChecks.areEqual(item.getQualifiedName(), key)) {
        destination.add(item);
      }
    }
  }

  /** Returns true when no item has the given key. */
  @Override
  public boolean isEmptyFor(QualifiedName key) {
    for (final KeyedItem item : this.items) {
      if (ParamChecks.areEqual(item.getQualifiedName(), key)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public Collection<QualifiedName> findKeys(QualifiedName key, OneArgFunction<? super SimpleName, Boolean> accept) {
    return SequenceHelpers.toList(
        SequenceHelpers.filter(
            SequenceHelpers.map(CollectionHelpers.asSequence(items), KeySelector.INSTANCE),
            new KeyMatchPredicate(key)));
  }
}
