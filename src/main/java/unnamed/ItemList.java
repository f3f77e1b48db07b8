/*
 * A plain ArrayList of untyped elements; the capacity only presizes the storage and sets no limit.
 */
package unnamed;

import java.util.ArrayList;

/** A growable list (Kotlin's list builder); ListBuilders.build gives its read-only view. */
public final class ItemList extends ArrayList<Object> {
    public ItemList(int capacity) {
        super(capacity);
    }
}
