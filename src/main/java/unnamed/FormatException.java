package unnamed;

import java.io.IOException;

/** Input that does not have the expected format. */
public class FormatException extends IOException {
    public FormatException(String message) {
        super(message);
    }

    public static void check(boolean condition, String message) throws FormatException {
        if (!condition) {
            throw new FormatException(message);
        }
    }
}
