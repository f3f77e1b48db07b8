// Stand-in for an outside library element interface (renamed); it has no called members.
package unnamed;

public interface Element {
}
