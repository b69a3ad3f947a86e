/*
 * Builds an OkHttp AndroidSocketAdapter for the given SSL socket class, with an empty companion
 * object.
 */
package unnamed

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import okhttp3.internal.platform.android.AndroidSocketAdapter

class TlsSocketAdapter(
	sslSocketClass: Class<in SSLSocket>,
	sslSocketFactoryClass: Class<in SSLSocketFactory>,
	paramClass: Class<*>,
) : AndroidSocketAdapter(sslSocketClass) {
	companion object {}
}
