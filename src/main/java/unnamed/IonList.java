/*
 * Holds a list as given, without copying it.
 */
package unnamed;

import java.util.List;

public final class IonList
{
    public List items;

    public IonList(List items)
    {
        this.items = items;
    }
}
