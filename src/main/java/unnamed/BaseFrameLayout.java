/*
 * Abstract FrameLayout base whose protected constructor passes FrameLayout a null Context.
 */
package unnamed;

import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout {
      protected BaseFrameLayout() { super(null);}
}
