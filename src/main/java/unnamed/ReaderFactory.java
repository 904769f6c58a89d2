package unnamed;

import com.fenradex.novor.io.msdata.thirdparty.MS2FileIterator;
import com.fenradex.novor.io.msdata.thirdparty.MgfFileIterator;

/** Picks the reader by the file's extension, in any case; null for an unknown one. */
public final class ReaderFactory {
    public static SpectrumReader forPath(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".ms2")) {
            return new MS2FileIterator();
        } else if (name.endsWith(".mgf")) {
            return new MgfFileIterator();
        }
        return null;
    }
}
