package contentserver;

import java.io.File;
import java.io.IOException;

/**
 * One content server stand-in per test JVM, on stubs/server-data. start() sets the system
 * property "dorreto.server" that GlobalApplication reads, so call it before the application
 * starts (in a @BeforeClass). Robolectric loads this class once per sandbox, so the server's
 * address is kept in a system property, not a field.
 */
public final class TestServer {
    private static final String KEY = "contentserver.test.url";

    private TestServer() {
    }

    public static synchronized String start() {
        String url = System.getProperty(KEY);
        if (url == null) {
            try {
                url = ContentServer.start(new File("stubs/server-data")).baseUrl();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(KEY, url);
        }
        System.setProperty("dorreto.server", url);
        return url;
    }
}
