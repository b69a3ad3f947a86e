/*
 * Converts longs and Number collections to ints and int arrays, and offers a fixed-size List view
 * over a slice of an int array. toIntArray takes a shortcut for an IntArrayList, copying its
 * backing range directly instead of unboxing each element. Other collections go through toArray
 * and are unboxed one by one. The view shares its backing array, so set writes through to the
 * array and to any other view over it.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Ints {
  public static int checkedCast(long value) {
    int result = (int) value;
    // The narrowing cast keeps only the low 32 bits, and comparing back to the long detects any
    // loss. For example, 4294967296L casts to 0, which differs, so it throws.
    if (result != value) {
      throw new IllegalArgumentException(
          com.google.common.base.Strings.lenientFormat("Out of range: %s", Long.valueOf(value)));
    }
    return result;
  }

  public static int[] toIntArray(Collection<? extends Number> collection) {
    if (collection instanceof IntArrayList) {
      IntArrayList list = (IntArrayList) collection;
      // Copies only the start-to-end slice; for example, start 2 and end 5 give a 3-element array.
      return Arrays.copyOfRange(list.array, list.start, list.end);
    }
    Object[] boxedArray = collection.toArray();
    int len = boxedArray.length;
    int[] array = new int[len];
    for (int i = 0; i < len; i++) {
      // A null element makes requireNonNull throw NullPointerException. A non-integral Number such
      // as 2.7 is truncated to 2 by intValue.
      array[i] = ((Number) Objects.requireNonNull(boxedArray[i])).intValue();
    }
    return array;
  }

  /** A non-empty list view over a range of an int array. */
  public static class IntArrayList extends AbstractList
      implements RandomAccess, Serializable {
    /**
     * The array is held by reference. The view covers indices from start inclusive to end
     * exclusive.
     */
    public final int[] array;
    public final int start;
    public final int end;

    public IntArrayList(int[] array, int start, int end) {
      this.array = array;
      this.start = start;
      this.end = end;
    }

    @Override
    public int size() {
      return end - start;
    }

    @Override
    public boolean isEmpty() {
      // Hard-wired to false, so a view must cover at least one element; subList keeps this by
      // returning emptyList for an empty range.
      return false;
    }

    @Override
    public Object get(int index) {
      com.google.common.base.Preconditions.checkElementIndex(index, size());
      // The index is relative to the view; for example, start 3 and index 1 read array[4].
      return array[start + index];
    }

    @Override
    public boolean contains(Object target) {
      // Only Integer targets can match, so a Long with an equal value gives false.
      if (target instanceof Integer) {
        int value = (Integer) target;
        for (int i = start; i < end; i++) {
          if (array[i] == value) {
            return true;
          }
        }
      }
      return false;
    }

    @Override
    public int indexOf(Object target) {
      if (target instanceof Integer) {
        int value = (Integer) target;
        for (int i = start; i < end; i++) {
          if (array[i] == value) {
            // Returns a position relative to start, not an index into the backing array.
            return i - start;
          }
        }
      }
      return -1;
    }

    @Override
    public int lastIndexOf(Object target) {
      if (target instanceof Integer) {
        int value = (Integer) target;
        for (int i = end - 1; i >= start; i--) {
          if (array[i] == value) {
            return i - start;
          }
        }
      }
      return -1;
    }

    @Override
    public Object set(int index, Object element) {
      // The cast comes before the index check, so a non-Integer element throws ClassCastException
      // even when the index is also bad. A null element passes the cast and then fails in
      // requireNonNull.
      Integer value = (Integer) element;
      com.google.common.base.Preconditions.checkElementIndex(index, size());
      int oldValue = array[start + index];
      array[start + index] = Objects.requireNonNull(value);
      return oldValue;
    }

    @Override
    public List<Integer> subList(int fromIndex, int toIndex) {
      int size = size();
      // toIndex may equal size; for example, size 4 accepts the range 0 to 4.
      com.google.common.base.Preconditions.checkPositionIndexes(fromIndex, toIndex, size);
      if (fromIndex == toIndex) {
        return Collections.emptyList();
      }
      // The sub-view shares the same array, with both bounds offset by start.
      return new IntArrayList(array, start + fromIndex, start + toIndex);
    }

    @Override
    public boolean equals(@NullableDecl Object object) {
      if (object == this) {
        return true;
      }
      if (object instanceof IntArrayList) {
        IntArrayList that = (IntArrayList) object;
        int size = size();
        if (that.size() != size) {
          return false;
        }
        for (int i = 0; i < size; i++) {
          if (array[start + i] != that.array[that.start + i]) {
            return false;
          }
        }
        return true;
      }
      // Any object that is not an IntArrayList goes to AbstractList.equals, which compares element
      // by element.
      return super.equals(object);
    }

    @Override
    public int hashCode() {
      int hash = 1;
      for (int i = start; i < end; i++) {
        // Uses the List.hashCode formula, so equal lists of another List class hash alike. For
        // example, [1, 2] gives (31*1+1)*31+2 = 994.
        hash = 31 * hash + array[i];
      }
      return hash;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder(size() * 5);
      // Reserves about five characters per element. array[start] is appended without a check,
      // which relies on the view being non-empty.
      builder.append('[').append(array[start]);
      for (int i = start + 1; i < end; i++) {
        builder.append(", ").append(array[i]);
      }
      builder.append(']');
      return builder.toString();
    }
  }
}
