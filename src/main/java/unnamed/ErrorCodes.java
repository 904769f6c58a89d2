package unnamed;

/** The exit status of a run that stops on an error. */
public final class ErrorCodes {
    public static final int status = 1;
}
