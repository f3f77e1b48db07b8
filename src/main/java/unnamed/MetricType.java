/*
 * Lists metric kinds, each with a fixed lowercase label, such as "avg" for AVERAGE.
 */
package unnamed;

public enum MetricType {
    DURATION("duration"),
    AVERAGE("avg"),
    MINIMUM("min"),
    MAXIMUM("max"),
    TOTAL("total"),
    COUNT("count");

    public final String label;

    MetricType(String str) {
        this.label = str;
    }
}
