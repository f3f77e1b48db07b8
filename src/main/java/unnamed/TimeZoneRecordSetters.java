/*
 * Static wrappers that set zone offsets on Health Connect record builders: the start and end
 * offsets for a hydration record, and the single offset for an ovulation test record.
 */
package unnamed;

import android.health.connect.datatypes.HydrationRecord;
import android.health.connect.datatypes.OvulationTestRecord;

import java.time.ZoneOffset;

public abstract class TimeZoneRecordSetters {

  public static void setEndZoneOffset(HydrationRecord.Builder builder, ZoneOffset zoneOffset) {
    builder.setEndZoneOffset(zoneOffset);
  }

  public static void setStartZoneOffset(HydrationRecord.Builder builder, ZoneOffset zoneOffset) {
    builder.setStartZoneOffset(zoneOffset);
  }

  public static void setZoneOffset(OvulationTestRecord.Builder builder, ZoneOffset zoneOffset) {
    builder.setZoneOffset(zoneOffset);
  }
}
