// Stand-in for an outside options base class (renamed); it has no called members.
package unnamed;

public class OptionsBase {
    public OptionsBase() {
    }
}
