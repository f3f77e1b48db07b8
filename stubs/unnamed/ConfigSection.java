// Stand-in for a Play Services record (renamed) whose fields nothing reads.
package unnamed;

import android.os.Parcelable;

public final class ConfigSection extends SafeParcelableBase {
    public static final Parcelable.Creator<ConfigSection> CREATOR = new HeaderOnlyCreator<>(ConfigSection::new, ConfigSection[]::new);
}
