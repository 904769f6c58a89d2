package unnamed;

/** A modification id or residue name that is not known. */
public class InvalidModificationException extends RuntimeException {
    public InvalidModificationException(String message) {
        super(message);
    }
}
