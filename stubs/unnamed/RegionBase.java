// Stand-in for ML Kit's Text.TextBase (recognized text element; renamed).
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import java.util.List;

/** A recognized piece of text: its text, bounds, corner points, language and transform. */
public class RegionBase {
    public final String label;
    public final Rect bounds;
    public final List cornerPoints;
    public final String language;
    public final Matrix matrix;

    public RegionBase(String label, Rect bounds, List cornerPoints, String language, Matrix matrix) {
        this.label = label;
        this.bounds = bounds;
        this.cornerPoints = cornerPoints;
        this.language = language;
        this.matrix = matrix;
    }
}
