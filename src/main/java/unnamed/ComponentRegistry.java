/*
 * Holds a HashMap filled from a set of ApiComponent objects. Every value is stored under the
 * single key ApiMarker.class, so a later component replaces an earlier one's value and an empty
 * set leaves the map empty.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ComponentRegistry {
    public static ComponentRegistry instance;
    public final HashMap componentMap = new HashMap();

    public ComponentRegistry(Set components) {
        Iterator iterator = components.iterator();
        while (iterator.hasNext()) {
            ApiComponent component = (ApiComponent) iterator.next();
            // Throws NullPointerException here if the set contains a null element.
            component.getClass();
            componentMap.put(ApiMarker.class, component.component);
        }
    }

    public ComponentRegistry() {
    }

}
