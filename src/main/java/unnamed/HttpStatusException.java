/*
 * An IOException whose message gets the HTTP status code appended and which keeps the cause.
 */
package unnamed;

import java.io.IOException;

public final class HttpStatusException extends IOException {

    public HttpStatusException(String message, int statusCode, Throwable cause) {
        // For example, "Not found" with 404 becomes "Not found, status code: 404".
        super(message + ", status code: " + statusCode, cause);
    }
}
