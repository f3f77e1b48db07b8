// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder; the field names are the code's.
package unnamed;

import java.util.Map;

public final class JsonDataEncoderBuilder {
    /** Class to ValueEncoder for types written as JSON objects through JsonEncoder.add. */
    public final Map indent;
    /** Class to ValueEncoder for types written as one value; the encoder gets the JsonWriter. */
    public final Map separator;
    /** Used for any other type; gets the JsonWriter. */
    public final ValueEncoder colon;
    /** Whether null fields are left out. */
    public final boolean sortKeys;

    public JsonDataEncoderBuilder(Map indent, Map separator, ValueEncoder colon, boolean sortKeys) {
        this.indent = indent;
        this.separator = separator;
        this.colon = colon;
        this.sortKeys = sortKeys;
    }
}
