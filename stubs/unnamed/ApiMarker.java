// Stand-in for the key class that ComponentRegistry files its component under (renamed).
package unnamed;

public final class ApiMarker {
}
