package unnamed;

/**
 * Stand-in for the vendor's licence lookup, which can't be had here: it always refuses, so
 * current() gives no licence and the banner shows no trial line.
 */
public final class LicenseInfo {
    /** 1 for a trial licence. */
    public int type;
    public boolean willExpire;
    public String expiryDate;

    private LicenseInfo() {
    }

    /** The licence of this installation: none. */
    public static LicenseInfo current() {
        return null;
    }
}
