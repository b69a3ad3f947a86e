/*
 * Restores a queue of pending topic operations from shared preferences, stored as one comma-joined
 * string under a fixed key. load creates the queue, then clears and refills pendingOperations from
 * that string while holding the deque's lock.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TopicOperationQueue {

    public final SharedPreferences preferences;

    public final ArrayDeque<String> pendingOperations = new ArrayDeque<>();
    public final String separator;
    public final Executor executor;
    public final String queueKey;

    public TopicOperationQueue(SharedPreferences sharedPreferences, String name, Executor executor) {
        this.preferences = sharedPreferences;
        this.queueKey = "topic_operation_queue";
        this.separator = ",";
        this.executor = executor;
    }

    public static TopicOperationQueue load(SharedPreferences sharedPreferences, String name, Executor executor) {
        TopicOperationQueue topicOperationQueue = new TopicOperationQueue(sharedPreferences, "topic_operation_queue", executor);
        // Clearing and refilling happen under the deque's monitor, so code locking the same deque
        // sees them as one step.
        synchronized (topicOperationQueue.pendingOperations) {
            topicOperationQueue.pendingOperations.clear();
            String string = topicOperationQueue.preferences.getString(topicOperationQueue.queueKey, "");
            // A stored string with no comma is ignored, e.g. "a,b," restores [a, b] while a lone
            // "a" restores nothing.
            if (!TextUtils.isEmpty(string) && string.contains(topicOperationQueue.separator)) {
                // Limit -1 keeps empty pieces, which the loop then skips, so "a,,b," gives [a, b].
                String[] split = string.split(topicOperationQueue.separator, -1);
                if (split.length == 0) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String entry : split) {
                    if (!TextUtils.isEmpty(entry)) {
                        topicOperationQueue.pendingOperations.add(entry);
                    }
                }
            }
        }
        return topicOperationQueue;
    }
}
