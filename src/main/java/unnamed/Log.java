package unnamed;

import java.util.logging.Logger;

/** Messages for the user on the console; debug lines go to java.util.logging at level FINE. */
public final class Log {
    private static final Logger LOGGER = Logger.getLogger("unnamed");

    public static void info(String message) {
        System.out.println(message);
    }

    public static void debug(String message) {
        LOGGER.fine(message);
    }

    public static void error(Throwable error) {
        error.printStackTrace(System.err);
    }
}
