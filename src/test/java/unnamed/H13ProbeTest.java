package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import it.quavovio.app.R;
import it.quavovio.app.ShoppingWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H13ProbeTest {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + t);
        if (v instanceof ViewGroup && !(v instanceof ListView)) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void probe() {
        Context ctx = RuntimeEnvironment.getApplication();
        String snap = "{\"colors\":{\"light\":{\"surface\":-1,\"onSurface\":-16777216,\"onSurfaceVariant\":-12303292,\"primary\":-16776961,\"onPrimary\":-1,\"errorContainer\":-65536,\"onErrorContainer\":-1,\"members\":[[1,2,3],[4,5,6],[7,8,9],[10,11,12],[13,14,15]]}},\"strings\":{\"shopping\":\"Shop\",\"noShopping\":\"Nothing\"},\"events\":[],\"shopping\":[{\"id\":\"shop:1\",\"title\":\"Milk\",\"listId\":\"l1\"},{\"id\":\"shop:2\",\"title\":\"Eggs\",\"listId\":\"l1\",\"done\":true}],\"lists\":[{\"id\":\"l1\",\"title\":\"Groceries\",\"step\":\"in cart\"}]}";
        ctx.getSharedPreferences("nido_widgets", 0).edit().putString("snapshot", snap).putLong("lastAutoSync", System.currentTimeMillis()).putString("5.list", "l1").commit();
        AppWidgetManager awm = AppWidgetManager.getInstance(ctx);
        shadowOf(awm).bindAppWidgetId(5, new ComponentName(ctx, ShoppingWidget.class));
        ctx.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(ctx, ShoppingWidget.class)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{5}));
        shadowOf(Looper.getMainLooper()).idle();
        View v = shadowOf(awm).getViewFor(5);
        System.out.println("view " + v);
        if (v != null) {
            dump(v, "");
            ListView lv = v.findViewById(R.id.list);
            System.out.println("adapter " + lv.getAdapter());
            if (lv.getAdapter() != null) for (int i = 0; i < lv.getAdapter().getCount(); i++) dump(lv.getAdapter().getView(i, null, lv), "ROW ");
            v.findViewById(R.id.title).performClick();
            System.out.println("started " + shadowOf((android.app.Application) ctx).getNextStartedActivity());
        }
    }
}
