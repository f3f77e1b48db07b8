// Stand-in for a Health Connect/credential result base (renamed); only the type is used.
package unnamed;

public class BaseResult {
}
