/*
 * For each case, starts VersionServer on a free port serving that case's line and points the JVM's
 * HTTP proxy properties at it, so VersionChecker's request reaches it. It captures System.out
 * while checkForUpdate runs and expects either no output or exactly one line with the expected
 * start. By the cases, only stable versions after 1.1.432 are reported, and lines without a stable
 * and beta part are ignored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** VersionChecker against the stand-in VersionServer, reached as the proxy. */
public class VersionCheckerTest {
    /** Served line and the start of the expected log, or "" for no log at all. */
    private static final String[][] CASES = {
        {"stable-1.2.0|beta-1.3.0", "New stable version 1.02.0000 available on "},
        {"stable-2.0.0|beta-2.1.0", "New stable version 2.00.0000 available on "},
        {"stable-1.1.433|beta-1.2.0", "New stable version 1.01.0433 available on "},
        {"stable-1.1.432|beta-1.2.0", ""},
        {"stable-1.0.999|beta-1.2.0", ""},
        {"stable-0.9.0|beta-1.0.0", ""},
        {"garbage", ""},
        {"stable-1.2.0", ""},
    };

    @Test
    public void logsOnlyNewerStableVersions() throws Exception {
        // The real stdout is kept so it can be restored after each capture.
        PrintStream stdout = System.out;
        try {
            for (String[] c : CASES) {
                HttpServer server = VersionServer.start(0, c[0]);
                ByteArrayOutputStream captured = new ByteArrayOutputStream();
                try {
                    System.setProperty("http.proxyHost", "127.0.0.1");
                    // The actual port is read back because port 0 asks the system for any free
                    // one.
                    System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
                    System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
                    VersionChecker.checkForUpdate();
                } finally {
                    // Restoring stdout and stopping the server in finally keeps a throwing check
                    // from leaving later output captured or the port open.
                    System.setOut(stdout);
                    server.stop(0);
                }
                String out = captured.toString(StandardCharsets.UTF_8);
                if (c[1].isEmpty()) {
                    // The served line is the message, so a failure shows which case broke.
                    assertEquals(c[0], "", out);
                } else {
                    // The expected text shows the formatting: 1.1.433 is printed as 1.01.0433.
                    assertTrue(c[0] + ": " + out, out.startsWith(c[1]));
                    // Exactly one line means the notice is printed once and nothing else is
                    // logged.
                    assertEquals(c[0], 1, out.lines().count());
                }
            }
        } finally {
            // Clearing the proxy settings keeps later tests in the same JVM from being routed to
            // the stopped server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
