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

    /** A message that ends a step, such as why the run stops. */
    public static void error(String message) {
        System.out.println(message);
    }

    /** A notice of something done on the user's files. */
    public static void notice(String message) {
        System.out.println(message);
    }
}
