// Stand-in for androidx.window.sidecar.SidecarDeviceState (the OEM sidecar's device state).
package androidx.window.sidecar;

/** The device posture (0 unknown .. 4). */
public final class SidecarDeviceState {
    public int posture;

    public SidecarDeviceState() {
    }
}
