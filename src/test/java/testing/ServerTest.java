package testing;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import app.util.SharedPrefs;
import contentserver.TestServer;

/** What the tests against the content stand-in share: the server, and fresh settings for each test. */
public abstract class ServerTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** SharedPrefs keeps its first preferences object in a static field: give it this test's. */
    @Before
    public void freshPrefs() {
        SharedPrefs.preferences = null;
        SharedPrefs.init(RuntimeEnvironment.getApplication());
    }
}
