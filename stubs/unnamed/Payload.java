// Stand-in for an outside library type named by the small fragments (renamed); it has no called members.
package unnamed;

public class Payload {
}
