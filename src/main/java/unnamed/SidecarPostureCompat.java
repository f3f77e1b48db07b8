/*
 * Reads and writes fields of window sidecar objects that may differ between library versions. Each
 * accessor first uses the field directly. If the runtime class lacks it, linking throws
 * NoSuchFieldError, and the accessor tries a public getter or setter found by reflection. When
 * that fails too, reads return a default (posture 0 or an empty list) and writes do nothing.
 */
package unnamed;

import androidx.window.sidecar.SidecarDeviceState;
import androidx.window.sidecar.SidecarWindowLayoutInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class SidecarPostureCompat {
    public static int getPosture(SidecarDeviceState sidecarDeviceState) {
        sidecarDeviceState.getClass();
        try {
            return sidecarDeviceState.posture;
        } catch (NoSuchFieldError missingField) {
            try {
                // Passing null as the argument array calls the no-argument getPosture method.
                Object invoke = SidecarDeviceState.class.getMethod("getPosture").invoke(sidecarDeviceState, null);
                invoke.getClass();
                return ((Integer) invoke).intValue();
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException reflectionError) {
                // Reflection failures map to posture 0, the same value getValidPosture uses for
                // out-of-range postures.
                return 0;
            }
        }
    }

    public static int getValidPosture(SidecarDeviceState sidecarDeviceState) {
        sidecarDeviceState.getClass();
        int posture = getPosture(sidecarDeviceState);
        // Only postures 0 to 4 pass through. A posture of 5 or -1 becomes 0.
        if (posture < 0 || posture > 4) {
            return 0;
        }
        return posture;
    }

    public static List getDisplayFeatures(SidecarWindowLayoutInfo sidecarWindowLayoutInfo) {
        EmptyList empty = EmptyList.INSTANCE;
        sidecarWindowLayoutInfo.getClass();
        try {
            List list = sidecarWindowLayoutInfo.displayFeatures;
            // A null field value is replaced by the shared empty list, so callers never get null
            // from the field path.
            return list != null ? list : empty;
        } catch (NoSuchFieldError missingField) {
            try {
                Object invoke = SidecarWindowLayoutInfo.class.getMethod("getDisplayFeatures").invoke(sidecarWindowLayoutInfo, null);
                invoke.getClass();
                return (List) invoke;
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException reflectionError) {
                // If neither the field nor the getter can be used, callers get the empty list.
                return empty;
            }
        }
    }

    public static void setPosture(SidecarDeviceState sidecarDeviceState, int posture) {
        try {
            // A failed write is silent. Without the field and without a usable setter, the posture
            // stays as it was and no error reaches the caller.
            sidecarDeviceState.posture = posture;
        } catch (NoSuchFieldError missingField) {
            try {
                SidecarDeviceState.class.getMethod("setPosture", Integer.TYPE).invoke(sidecarDeviceState, Integer.valueOf(posture));
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException reflectionError) {
            }
        }
    }
}
