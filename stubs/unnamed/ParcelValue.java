// Stand-in for a protobuf-lite generated message base (renamed).
package unnamed;

public abstract class ParcelValue extends Metadata {
}
