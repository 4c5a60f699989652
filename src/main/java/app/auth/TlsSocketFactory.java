/*
 * SSLSocketFactory wrapper whose delegate comes from a TLS SSLContext built around one supplied
 * trust manager. Every socket-creating call passes through to the delegate, and the enabled
 * protocols are then narrowed on each resulting SSL socket. Cipher-suite queries go straight to
 * the delegate unchanged.
 */
package app.auth;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class TlsSocketFactory extends SSLSocketFactory {
    private SSLSocketFactory delegate;

    public TlsSocketFactory(TrustManager trustManager) throws SSLException {
        try {
            TrustManager[] trustManagers = {trustManager};
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and null randomness let the installed providers choose defaults;
            // only the trust manager is fixed here.
            context.init(null, trustManagers, null);
            this.delegate = context.getSocketFactory();
        } catch (Exception exception) {
            // Any setup failure becomes an SSLException that carries only the message, so the
            // original cause is not attached.
            throw new SSLException(exception.getMessage());
        }
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        return enableTlsProtocols(this.delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTlsProtocols(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTlsProtocols(this.delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTlsProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layering TLS over an existing socket goes through the same protocol narrowing as a fresh
        // connection.
        return enableTlsProtocols(this.delegate.createSocket(socket, host, port, autoClose));
    }

    // Limits the socket to the supported protocols among TLSv1, TLSv1.1 and TLSv1.2.
    private static Socket enableTlsProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // The list is copied into an ArrayList because Arrays.asList is fixed-size and
            // retainAll must be able to remove entries.
            List enabledProtocols = new ArrayList(Arrays.asList(sslSocket.getSupportedProtocols()));
            // For example, a socket supporting TLSv1.2 and TLSv1.3 ends up with only TLSv1.2
            // enabled, and the order follows the supported list.
            enabledProtocols.retainAll(Arrays.asList("TLSv1.2", "TLSv1.1", "TLSv1"));
            sslSocket.setEnabledProtocols((String[]) enabledProtocols.toArray(new String[enabledProtocols.size()]));
        }
        // Sockets that are not SSL pass through untouched.
        return socket;
    }
}
