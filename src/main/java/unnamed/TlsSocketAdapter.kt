package unnamed

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class TlsSocketAdapter(
	sslSocketClass: Class<in SSLSocket>,
	sslSocketFactoryClass: Class<in SSLSocketFactory>,
	paramClass: Class<*>,
) : w4(sslSocketClass) {
	companion object {}
}
