// Stand-in for androidx.window.sidecar.SidecarWindowLayoutInfo (the OEM sidecar's layout info).
package androidx.window.sidecar;

import java.util.List;

/** The display features of a window; may be null. */
public final class SidecarWindowLayoutInfo {
    public List displayFeatures;

    public SidecarWindowLayoutInfo() {
    }
}
