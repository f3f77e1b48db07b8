/*
 * Builds the RemoteViews for a shopping-list home-screen widget. The data comes from a JSON
 * snapshot in shared preferences. The items of the list chosen in the widget settings are
 * filtered, sorted and counted. The header shows the list title, the number of open items and an
 * optional done label. One row view is made per item; a preview adds the rows inline, while a live
 * widget binds them as a collection with a shared tap template. updateWidget pushes the live
 * version to AppWidgetManager.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import it.quavovio.app.R;
import it.quavovio.app.ShoppingWidget;
import it.quavovio.app.WidgetTapActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


import org.json.JSONObject;

public abstract class ShoppingWidgetRenderer {
    public static RemoteViews buildRemoteViews(Context applicationContext, int widgetId, WidgetSettings widgetSettings, boolean preview) {
        applicationContext.getClass();
        // With no snapshot, or one that fails to parse into a DayModel, the result is null and the
        // method returns the loading layout.
        String string = applicationContext.getSharedPreferences("nido_widgets", Context.MODE_PRIVATE).getString("snapshot", null);
        DayModel agendaConfig;
        if (string != null) {
            Object result;
            try {
                result = Result.constructor_impl(new DayModel(new JSONObject(string)));
            } catch (Throwable th) {
                result = Errors.createFailure(th);
            }
            agendaConfig = (DayModel) (Result.isFailure_impl(result) ? null : result);
        } else {
            agendaConfig = null;
        }
        if (agendaConfig == null) {
            return new RemoteViews(applicationContext.getPackageName(), R.layout.widget_loading);
        }
        Map listNames = agendaConfig.lists;
        MaterialColorScheme mdColorScheme = agendaConfig.getThemeColors(applicationContext);
        RemoteViews remoteViews = new RemoteViews(applicationContext.getPackageName(), R.layout.widget_day);
        String listId = widgetSettings.list;
        // A list id missing from the snapshot's lists falls back to "". That selects the items
        // whose listId is "" and looks up the title under "".
        if (!listNames.containsKey(listId)) {
            listId = null;
        }
        String doneSuffix = "";
        if (listId == null) {
            listId = "";
        }
        Iterable items = agendaConfig.shopping;
        ArrayList filtered = new ArrayList<>();
        for (Object item : items) {
            if (ObjectUtils.areEqual(((AgendaItem) item).listId, listId)) {
                filtered.add(item);
            }
        }
        List sorted = CollectionUtils.sortedWith(filtered, new ItemComparator(9));
        int doneCount;
        if (sorted.isEmpty()) {
            doneCount = 0;
        } else {
            Iterator iterator = sorted.iterator();
            doneCount = 0;
            while (iterator.hasNext()) {
                // The pre-increment inside the test makes each done item count once. A count that
                // wraps past Integer.MAX_VALUE turns negative and throws instead of returning a
                // bad number.
                if (((AgendaItem) iterator.next()).done && ++doneCount < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        String title = (String) listNames.get(listId);
        if (title == null) {
            title = agendaConfig.formatString("shopping");
        }
        // The open-item count is sorted size minus done count. For 5 items with 2 done, the
        // remaining part is built from " · " and 3, and the done part below becomes " · <label>
        // 2".
        String remaining = sorted.size() > doneCount ? StringConcat.concat(" · ", sorted.size() - doneCount) : "";
        String doneLabel = (String) agendaConfig.steps.get(listId);
        if (doneLabel != null) {
            // A done label is only shown when at least one item is done, so lists with none done
            // get no done suffix.
            if (doneCount <= 0) {
                doneLabel = null;
            }
            if (doneLabel != null) {
                doneSuffix = " · " + doneLabel + " " + doneCount;
            }
        }
        String headerText = title + remaining + doneSuffix;
        WidgetViews.bindNavigation(remoteViews, applicationContext, ShoppingWidget.class, widgetId, mdColorScheme, widgetSettings.opacity, headerText, 0L);
        // The shopping view has no day paging or tabs, so the prev, next and tabs controls and the
        // clock are hidden.
        for (Number number : (List<Number>) CollectionUtils.listOf(new Integer[]{R.id.prev, R.id.next, R.id.tabs})) {
            remoteViews.setViewVisibility(number.intValue(), View.GONE);
        }
        remoteViews.setViewVisibility(R.id.clock_box, View.GONE);
        // Request codes are the widget id times 100 plus a fixed offset (1, 4, 8). Widget 7 uses
        // 701, 704 and 708, so pending intents of different widgets do not replace one another.
        int requestBase = widgetId * 100;
        remoteViews.setOnClickPendingIntent(R.id.title, WidgetRefresher.actionIntent(applicationContext, requestBase + 1, "shopping", 0L, listId));
        remoteViews.setOnClickPendingIntent(R.id.add, WidgetRefresher.actionIntent(applicationContext, requestBase + 4, "shopping", 0L, listId));
        remoteViews.setContentDescription(R.id.add, agendaConfig.formatString("shoppingAdd"));
        WidgetItemsBuilder collectionBuilder = new WidgetItemsBuilder(1);
        collectionBuilder.viewTypeCount = 2;
        ArrayList rows = new ArrayList<>(CollectionUtils.sizeOf(sorted));
        for (AgendaItem agendaItem : (List<AgendaItem>) sorted) {
            // Each row's fill-in intent carries the action, day 0 and the list id. It is merged
            // into the template set on R.id.list when a row is tapped.
            Intent fillIn = new Intent().putExtra("nido_action", "shopping").putExtra("nido_day", 0L).putExtra("nido_task", listId);
            fillIn.getClass();
            RemoteViews row = WidgetViews.createItemViews(applicationContext, agendaConfig, mdColorScheme, agendaItem, null, 0, false, false, fillIn, 224);
            row.setOnClickFillInIntent(R.id.block, fillIn);
            rows.add(row);
        }
        int size = rows.size();
        int position = 0;
        int index = 0;
        while (index < size) {
            Object row = rows.get(index);
            index++;
            int nextPosition = position + 1;
            // The check guards the position counter against int overflow before each row is added
            // to the collection builder.
            if (position < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            collectionBuilder.addItem(position, (RemoteViews) row);
            position = nextPosition;
        }
        boolean empty = sorted.isEmpty();
        // With no items, the empty text takes the list's place. That text and its colour are set
        // on every path, whether preview or live.
        remoteViews.setViewVisibility(R.id.list, empty ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.empty, empty ? View.VISIBLE : View.GONE);
        int previewIndex = 0;
        remoteViews.setTextViewText(R.id.empty, agendaConfig.formatString("noShopping"));
        remoteViews.setTextColor(R.id.empty, mdColorScheme.onSurfaceVariant);
        // Previews show the rows inline; live widgets bind them as a remote collection.
        if (preview) {
            remoteViews.setViewVisibility(R.id.list, View.GONE);
            // Previews always hide the collection view. The inline rows container is shown only
            // when there are rows, and each row view is added straight into it.
            if (!empty) {
                remoteViews.setViewVisibility(R.id.preview_rows, View.VISIBLE);
            }
            int rowCount = rows.size();
            while (previewIndex < rowCount) {
                Object row = rows.get(previewIndex);
                previewIndex++;
                remoteViews.addView(R.id.preview_rows, (RemoteViews) row);
            }
            return remoteViews;
        }
        // FLAG_MUTABLE is required so the system can merge each row's fill-in intent into this
        // template. FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same
        // request code.
        PendingIntent activity = PendingIntent.getActivity(applicationContext, requestBase + 8, new Intent(applicationContext, WidgetTapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        activity.getClass();
        remoteViews.setPendingIntentTemplate(R.id.list, activity);
        WidgetCollectionBinder.bind(applicationContext, remoteViews, widgetId, R.id.list, collectionBuilder.build());
        return remoteViews;
    }

    public static void updateWidget(Context context, int widgetId) {
        context.getClass();
        // Settings are loaded for this widget id, and the views are always built in live mode,
        // with the preview flag false.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, buildRemoteViews(context, widgetId, new WidgetSettings(context, widgetId), false));
    }
}
