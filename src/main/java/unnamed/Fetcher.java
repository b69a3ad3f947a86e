/*
 * Declares an RxJava Observable that fetches a FetchResult for a URL string.
 */
package unnamed;

import io.reactivex.Observable;

public interface Fetcher {
    Observable<FetchResult> fetch(String url);
}
