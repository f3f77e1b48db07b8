/*
 * Holds a copy of a builder's field values taken at construction time, so later changes to the
 * builder's fields do not affect it; the referenced objects themselves are not copied.
 */
package unnamed;

public final class ConfigSnapshot {
    public final String key;
    public final String label;
    public final String tag;
    public final String summary;
    public final Payload kind;
    public final String link;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean active;
    public final Integer priority;
    public final Integer limit;

    public ConfigSnapshot(Builder builder) {
        this.key = builder.key;
        this.label = builder.label;
        this.tag = builder.tag;
        this.summary = builder.summary;
        // The builder's kind is cast to Payload here, so a builder holding any other type fails
        // with ClassCastException at construction.
        this.kind = (Payload) builder.kind;
        this.link = builder.link;
        this.enabled = builder.enabled;
        this.visible = builder.visible;
        this.active = builder.active;
        this.priority = builder.priority;
        this.limit = builder.limit;
    }
}
