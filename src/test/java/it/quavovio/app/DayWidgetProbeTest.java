package it.quavovio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class DayWidgetProbeTest {
    static void dump(View v, String ind) {
        String s = ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility();
        if (v instanceof TextView) s += " text='" + ((TextView) v).getText() + "'";
        System.out.println("DUMP " + s);
        if (v instanceof AdapterView) {
            Adapter a = ((AdapterView) v).getAdapter();
            System.out.println("DUMP " + ind + " adapter=" + a + " n=" + (a == null ? -1 : a.getCount()));
            if (a != null) for (int i = 0; i < a.getCount(); i++) dump(a.getView(i, null, (ViewGroup) v), ind + "  [" + i + "]");
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }
    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/h12-example.json")));
        app.getSharedPreferences("nido_widgets", 0).edit().putString("snapshot", json).commit();
        AppWidgetManager m = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager sm = shadowOf(m);
        int id = sm.createWidget(DayWidget.class, R.layout.widget_loading);
        shadowOf(Looper.getMainLooper()).idle();
        View v = sm.getViewFor(id);
        dump(v, "");
        v.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("PROBE broadcasts=" + shadowOf(app).getBroadcastIntents());
        System.out.println("PROBE offset=" + app.getSharedPreferences("nido_widgets", 0).getAll());
        dump(sm.getViewFor(id), "");
    }
}
