/*
 * Holds certificate bytes that subclasses supply and compares them with other certificate objects
 * whose calls can throw RemoteException. The constructor only checks that its argument is 25 bytes
 * long and caches that array's hash. The cached hash serves as both c() and hashCode(). equals
 * uses it to reject quickly, then unwraps the other side's bytes from b() and compares them with
 * getCertificateBytes().
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public abstract class ByteArrayCertificate extends com.google.android.gms.common.internal.v {

    public int cachedHash;

    public ByteArrayCertificate(byte[] message) {
        // The message must be exactly 25 bytes, otherwise the argument check fails.
        Preconditions.checkArgument(message.length == 25);
        // The hash is computed once from the constructor bytes, which are not kept.
        cachedHash = Arrays.hashCode(message);
    }

    public static byte[] toLatin1Bytes(String s) {
        try {
            // Latin-1 maps each char from 0 to 255 to one byte. Chars outside that range become
            // the charset's replacement byte.
            return s.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java platform must support.
            throw new AssertionError(e);
        }
    }

    public abstract byte[] getCertificateBytes();

    @Override
    public final IObjectWrapper b() {
        byte[] certificateBytes = getCertificateBytes();
        return new ObjectWrapper<>(certificateBytes);
    }

    @Override
    public final int c() {
        return cachedHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && (obj instanceof com.google.android.gms.common.internal.t)) {
            try {
                final com.google.android.gms.common.internal.t certificate = (com.google.android.gms.common.internal.t) obj;

                // When the hashes differ, equals returns false without fetching any bytes.
                if (certificate.c() != cachedHash) {
                    return false;
                }

                IObjectWrapper remote = certificate.b();
                if (remote == null) {
                    return false;
                }

                byte[] bytes = (byte[]) ObjectWrapper.unwrap(remote);
                byte[] local = getCertificateBytes();
                return Arrays.equals(local, bytes);

            } catch (RemoteException remoteException) {
                // A remote failure is logged and treated as not equal.
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", remoteException);
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return cachedHash;
    }
}
