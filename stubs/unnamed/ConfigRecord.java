// Stand-in for a Play Services record (renamed): its fields by wire id, written by SafeParcelableBase.
package unnamed;

import android.os.Parcelable;

public final class ConfigRecord extends SafeParcelableBase {
    public static final Parcelable.Creator<ConfigRecord> CREATOR = new ParcelCreatorSwitch(23);

    public ConfigRecord(ConfigSection section, ExtendedRecord record, String text, boolean firstFlag, int number, AuthTokenRequest request, FlagName name, boolean secondFlag) {
        super(section, record, text, firstFlag, number, request, name, secondFlag);
    }
}
