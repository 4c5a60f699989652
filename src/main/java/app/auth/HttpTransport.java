/*
 * Request abstraction: callers set the URI and headers, write body bytes (which returns an int)
 * and read body bytes back.
 */
package app.auth;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface HttpTransport {
    byte[] getBody();

    void setHeaders(Map map);

    void setUri(Uri uri);

    int writeBody(byte[] bArr) throws IOException;
}
