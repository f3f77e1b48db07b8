// Stand-in for a config builder whose fields ConfigSnapshot copies (renamed).
package unnamed;

/** Mutable config fields; boxed ones may be null. */
public class Builder {
    public String key;
    public String label;
    public String tag;
    public String summary;
    public String link;
    public Object kind;
    public Boolean enabled;
    public Boolean visible;
    public Boolean active;
    public Integer priority;
    public Integer limit;
}
