/*
 * Builds an immutable color scheme from a JSON object and hands out per-member color arrays by
 * index. Keys read with getInt are required and throw JSONException when absent, while the
 * optional container and secondary colors fall back to colors read earlier.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MaterialColorScheme {
    public final int surface;
    public final int onSurface;
    public final int onSurfaceVariant;
    public final int primary;
    public final int errorContainer;
    public final int onErrorContainer;
    public final int secondary;
    public final int secondaryContainer;
    public final int onSecondaryContainer;
    public final int primaryContainer;
    public final int onPrimaryContainer;
    public final ArrayList<int[]> members;

    public MaterialColorScheme(final JSONObject object) throws JSONException {
        this.surface = object.getInt("surface");
        this.onSurface = object.getInt("onSurface");
        this.onSurfaceVariant = object.getInt("onSurfaceVariant");
        this.primary = object.getInt("primary");
        // onPrimary is read only so that a missing or non-integer value rejects the object; the
        // value itself is not kept.
        object.getInt("onPrimary");
        this.errorContainer = object.getInt("errorContainer");
        this.onErrorContainer = object.getInt("onErrorContainer");
        // These fallbacks use primary, surface and onSurface, so they must stay after those
        // assignments.
        this.secondary = object.optInt("secondary", this.primary);
        this.secondaryContainer = object.optInt("secondaryContainer", this.surface);
        this.onSecondaryContainer = object.optInt("onSecondaryContainer", this.onSurface);
        this.primaryContainer = object.optInt("primaryContainer", this.surface);
        this.onPrimaryContainer = object.optInt("onPrimaryContainer", this.onSurface);
        final JSONArray memberArray = object.getJSONArray("members");
        final int memberCount = memberArray.length();
        final ArrayList<int[]> memberList = new ArrayList<int[]>(memberCount);
        for (int m = 0; m < memberCount; ++m) {
            final JSONArray entry = memberArray.getJSONArray(m);
            // Each entry needs at least three ints; slot 3 defaults to slot 0 and slot 4 to
            // surface, so [a, b, c] becomes {a, b, c, a, surface}.
            memberList.add(new int[]{entry.getInt(0), entry.getInt(1), entry.getInt(2), entry.optInt(3, entry.getInt(0)), entry.optInt(4, this.surface)});
        }
        this.members = memberList;
    }

    public final int[] getMember(final int rawIndex) {
        // A non-negative index wraps modulo the member count (7 with 5 members gives 2); any
        // negative index maps to 4, which needs at least five members, and an empty list makes the
        // modulo throw ArithmeticException.
        final int safeIndex = rawIndex < 0 ? 4 : (rawIndex % this.members.size());
        return this.members.get(safeIndex);
    }
}
