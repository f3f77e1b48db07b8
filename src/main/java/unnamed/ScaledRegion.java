/*
 * Final RegionBase subclass that adds no behaviour and passes every constructor argument straight
 * to RegionBase.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.List;

public final class ScaledRegion extends RegionBase {
    public ScaledRegion(String value, Rect coreArea, List drawableAreas, String text, Matrix matrix) {
        super(value, coreArea, drawableAreas, text, matrix);
    }
}
