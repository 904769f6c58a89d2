/*
 * Background thread that fetches one line from a version endpoint and compares its "stable" entry
 * against a fixed version, logging a notice when the remote one is newer. checkForUpdate starts
 * the thread and waits at most 1.5 seconds. Any failure, from network to parsing, is silently
 * ignored.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public final class VersionChecker extends Thread
{
    private VersionChecker() { }

    @Override
    public final void run() {
        try (InputStream stream = new URL("http://api.sequencer.example/tool/version.php").openStream()) {
            String s = new BufferedReader(new InputStreamReader(stream)).readLine();
            // The line must split on '|' into exactly two entries, otherwise nothing is checked.
            String[] versions = s.split("[|]+");
            if (versions.length != 2) {
                return;
            }
            for (String ver : versions) {
                if (ver.startsWith("stable")) {
                    // substring(7) drops "stable" and one separator character, and the rest must
                    // split on dots into three numbers, e.g. "stable 2.0.5" gives 2, 0 and 5.
                    String[] parts = ver.substring(7).split("[.]+");
                    if (parts.length != 3) {
                        continue;
                    }
                    int major = Integer.parseInt(parts[0]);
                    int rev1 = Integer.parseInt(parts[1]);
                    int rev2 = Integer.parseInt(parts[2]);
                    boolean newVersionAvailable = false;
                    // Compares major first, then rev1, then rev2 against 1, 1 and 432; e.g. 1.2.0
                    // counts as newer because rev1 2 exceeds 1.
                    if (1 < major) {
                        newVersionAvailable = true;
                    } else if (1 == major) {
                        if (1 < rev1) {
                            newVersionAvailable = true;
                        } else if (1 == rev1) {
                            if (432 < rev2) {
                                newVersionAvailable = true;
                            }
                        }
                    }
                    if (newVersionAvailable) {
                        // The format pads the parts, so 1.2.0 prints as 1.02.0000; substring(0, 6)
                        // yields "stable".
                        Log.info(String.format("New %s version %d.%02d.%04d available on %s",
                                 ver.substring(0, 6), major, rev1, rev2, "http://www.sequencer.example/download/"));
                    }
                }
            }
        } catch (Exception x) {
            // then ignore all exceptions
        }
    }

    public static void checkForUpdate() {
        try {
            VersionChecker vc = new VersionChecker();
            vc.start();
            // The caller waits at most 1500 ms; if the thread is still running, it continues in
            // the background.
            vc.join(1500);
        } catch (InterruptedException x) {
            // ignore errors
        }
    }

}
