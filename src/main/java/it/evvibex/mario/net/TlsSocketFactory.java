/*
 * Builds sockets that enable exactly one TLS protocol version. Every createSocket overload
 * delegates to the socket factory of one SSLContext and then passes the socket through
 * enableTlsProtocol, and the cipher-suite queries delegate to that same factory. If the
 * constructor fails, the failure is logged and sslContext stays null, which isTlsSupported reports
 * as false.
 */
package it.evvibex.mario.net;

import android.os.Build;

import it.evvibex.mario.Utils2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

@Singleton
public final class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Chosen once when the class loads: API levels below 16 get "TLSv1", all others "TLSv1.2", and
     * the same string is used both for the context and for each socket's enabled protocols.
     */
    private static final String PROTOCOL = Build.VERSION.SDK_INT < 16 ? "TLSv1" : "TLSv1.2";

    private SSLContext sslContext;

    @Inject
    public TlsSocketFactory() {
        try {
            sslContext = SSLContext.getInstance(PROTOCOL);
            // Null arguments make the context use the default key managers, trust managers and
            // random source.
            sslContext.init(null, null, null);
        } catch (NoSuchAlgorithmException e) {
            Utils2.logException("TLSSocketFactory", "Unsupported protocol!", e);
        } catch (KeyManagementException e) {
            Utils2.logException("TLSSocketFactory", "Can not create SSL context!", e);
        }
    }

    public boolean isTlsSupported() {
        // False when the constructor failed; otherwise the context reports the protocol name it
        // was created with, e.g. "TLSv1.2", which starts with "TLS".
        return sslContext != null && sslContext.getProtocol().startsWith("TLS");
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
        return enableTlsProtocol(socket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
        return enableTlsProtocol(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
        return enableTlsProtocol(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
        return enableTlsProtocol(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
        return enableTlsProtocol(socket);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return sslContext.getSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return sslContext.getSocketFactory().getSupportedCipherSuites();
    }

    private Socket enableTlsProtocol(final SSLSocket socket) {
        // Replaces the socket's enabled list with a single entry, so on API 16 or above a socket
        // from these overloads negotiates only TLSv1.2 and never TLSv1 or TLSv1.1.
        socket.setEnabledProtocols(new String[]{PROTOCOL});
        return socket;
    }
}
