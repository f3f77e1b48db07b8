/*
 * Static wrappers, mostly one-liners, that forward their arguments directly to Android framework
 * calls. They cover building font families and Typeface custom fallbacks, creating an empty
 * WindowInsets builder, setting or clearing the NotificationManager delegate, and placing a
 * SurfaceControl layer. The two performNoOp methods have empty bodies.
 */
package unnamed;

import android.app.NotificationManager;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class CompatHelpers {

  public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily familyId) {
    return new Typeface.CustomFallbackBuilder(familyId);
  }

  public static FontFamily.Builder createFontFamilyBuilder(Font font) {
    return new FontFamily.Builder(font);
  }

  public static WindowInsets.Builder createWindowInsetsBuilder() {
    return new WindowInsets.Builder();
  }

  public static void performNoOpL() {
  }

  public static void setNotificationDelegateToGms(NotificationManager notificationManager) {
    // Lets the fixed package named here post notifications on this app's behalf, replacing any
    // earlier delegate.
    notificationManager.setNotificationDelegate("com.google.android.gms");
  }

  public static void addCustomFallback(Typeface.CustomFallbackBuilder customFallbackBuilder, FontFamily fontFamily) {
    customFallbackBuilder.addCustomFallback(fontFamily);
  }

  public static void setSystemFallback(Typeface.CustomFallbackBuilder customFallbackBuilder, String name) {
    customFallbackBuilder.setSystemFallback(name);
  }

  public static void setLayerOnTop(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
    // Layer 1000 orders this surface within its parent, and higher layers draw above lower ones.
    transaction.setLayer(surfaceControl, 1000);
  }

  public static FontFamily.Builder createFontFamilyBuilderAlt(Font font) {
    return new FontFamily.Builder(font);
  }

  public static void performNoOpT() {
  }

  public static void clearNotificationDelegate(NotificationManager notificationManager) {
    // Passing null removes whatever delegate was set before.
    notificationManager.setNotificationDelegate(null);
  }
}
