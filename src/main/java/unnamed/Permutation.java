/*
 * Describes an ordering of the indices 0 to length-1 that can be walked forward and backward and
 * rebuilt after ranges are inserted or removed. RandomPermutation keeps the order in shuffled and
 * its inverse in indexInShuffled, so the next and previous entries are found by array lookup.
 * Every change returns a new object whose Random is seeded from the current one, so a chain of
 * edits replays the same way from the same first seed.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public interface Permutation {
    int getLength();

    Permutation removeRange(int from, int to);

    int getNext(int index);

    Permutation insertRandom(int insertionIndex, int count);

    int first();

    int getPrevious(int index);

    int last();

    Permutation reshuffle();

    class RandomPermutation implements Permutation {

        public final int[] shuffled;

        public final Random random;

        // Position of each value within shuffled.
        public final int[] indexInShuffled;

        public RandomPermutation(int length, Random random) {
            this(createShuffledIndices(length, random), random);
        }

        /**
         * Inside-out shuffle: each new index goes to a random slot and that slot's old value moves
         * to the end. Example, length 3 with picks 0, 0, 1: [0], then [1,0], then [1,2,0].
         */
        private static int[] createShuffledIndices(int length, Random random) {
            int[] indices = new int[length];
            for (int index = 0; index < length; index++) {
                int swapIndex = random.nextInt(index + 1);
                indices[index] = indices[swapIndex];
                indices[swapIndex] = index;
            }
            return indices;
        }

        @Override
        public int getLength() {
            return this.shuffled.length;
        }

        @Override
        public Permutation removeRange(int from, int to) {
            // Requires 0 <= from <= to <= length. Values in [from, to) are dropped, higher values
            // are shifted down and the order is kept; example, [3,0,4,1,2] with (1,3) gives
            // [1,0,2].
            int removedCount = to - from;
            int[] remaining = new int[(this.shuffled.length - removedCount)];
            int index = 0;
            int skipped = 0;
            while (true) {
                int[] shuffled = this.shuffled;
                if (index >= shuffled.length) {
                    return new RandomPermutation(remaining, new Random(this.random.nextLong()));
                }
                if (shuffled[index] >= from && shuffled[index] < to) {
                    skipped++;
                } else {
                    remaining[index - skipped] = shuffled[index] >= from ? shuffled[index] - removedCount : shuffled[index];
                }
                index++;
            }
        }

        @Override
        public int getNext(int index) {
            // index must lie in 0 to length-1, or the lookup throws; the last entry in the order
            // has no next and yields -1.
            int nextIndex = this.indexInShuffled[index] + 1;
            int[] shuffled = this.shuffled;
            return nextIndex < shuffled.length ? shuffled[nextIndex] : -1;
        }

        @Override
        public int first() {
            int[] shuffled = this.shuffled;
            return shuffled.length > 0 ? shuffled[0] : -1;
        }

        @Override
        public Permutation reshuffle() {
            // Returns an empty order of length 0 with a freshly seeded Random.
            return new RandomPermutation(0, new Random(this.random.nextLong()));
        }

        @Override
        public Permutation insertRandom(int insertionIndex, int count) {
            int[] insertedValues = new int[count];
            int[] insertionPoints = new int[count];
            for (int index = 0; index < count; index++) {
                // Each new value gets a random insertion point in 0 to length, and the values
                // insertionIndex to insertionIndex+count-1 are shuffled among themselves by the
                // same inside-out method.
                insertionPoints[index] = this.random.nextInt(this.shuffled.length + 1);
                int swapIndex = this.random.nextInt(index + 1);
                insertedValues[index] = insertedValues[swapIndex];
                insertedValues[swapIndex] = index + insertionIndex;
            }
            Arrays.sort(insertionPoints);
            int[] result = new int[(this.shuffled.length + count)];
            int sourceIndex = 0;
            int insertedIndex = 0;
            for (int resultIndex = 0; resultIndex < this.shuffled.length + count; resultIndex++) {
                // Sorted points are merged in: when the next point equals sourceIndex, an inserted
                // value is taken, otherwise an old value, shifted up by count if it is at least
                // insertionIndex. Example, [1,0] with (1,1) and point 2 gives [2,0,1].
                if (insertedIndex >= count || sourceIndex != insertionPoints[insertedIndex]) {
                    result[resultIndex] = this.shuffled[sourceIndex];
                    if (result[resultIndex] >= insertionIndex) {
                        result[resultIndex] = result[resultIndex] + count;
                    }
                    sourceIndex++;
                } else {
                    result[resultIndex] = insertedValues[insertedIndex];
                    insertedIndex++;
                }
            }
            return new RandomPermutation(result, new Random(this.random.nextLong()));
        }

        @Override
        public int getPrevious(int index) {
            int previousIndex = this.indexInShuffled[index] - 1;
            if (previousIndex >= 0) {
                return this.shuffled[previousIndex];
            }
            return -1;
        }

        @Override
        public int last() {
            int[] shuffled = this.shuffled;
            return shuffled.length > 0 ? shuffled[shuffled.length - 1] : -1;
        }

        /**
         * shuffled is kept as given and must hold each of 0 to length-1 exactly once; a value
         * outside that range throws here, and a duplicate leaves the inverse wrong.
         */
        public RandomPermutation(int[] shuffled, Random random) {
            this.shuffled = shuffled;
            this.random = random;
            this.indexInShuffled = new int[shuffled.length];
            for (int index = 0; index < shuffled.length; index++) {
                this.indexInShuffled[shuffled[index]] = index;
            }
        }
    }
}
