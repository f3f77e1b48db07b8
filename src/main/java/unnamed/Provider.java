/*
 * Element that also exposes a Descriptor through getDescriptor.
 */
package unnamed;

public interface Provider extends Element {
    Descriptor getDescriptor();
}
