// Stand-in for Play Services' Task base (renamed); only the type is used.
package unnamed;

public abstract class TaskBase {
}
