package backend;

/**
 * One backend replacement per test JVM. Robolectric leaves the package "backend" to the parent
 * class loader (see BackendTestRunner), so tests and the runner share this server.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("mario.backend.url", server.url());
        }
        return server;
    }
}
