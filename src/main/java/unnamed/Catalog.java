package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Modifications by id, in the order given. */
public final class Catalog {
    public final Map byId = new LinkedHashMap();

    public Catalog(List entries) {
        for (Iterator it = entries.iterator(); it.hasNext();) {
            ModificationEntry entry = (ModificationEntry) it.next();
            byId.put(entry.id, entry);
        }
    }
}
