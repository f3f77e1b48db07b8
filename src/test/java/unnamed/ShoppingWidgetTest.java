/*
 * Places ShoppingWidget through the WidgetHost helpers over a snapshot of two lists and five
 * items. The list each widget instance shows is stored in preferences under its id. The tests read
 * the title, visibility and row order from the rendered view, and follow tap intents through
 * WidgetTapActivity to MainActivity.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WidgetHost.*;

import android.content.*;
import android.view.*;
import it.quavovio.app.*;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ShoppingWidgetTest {
    @Before
    public void setUp() {
        // l1 has the done label "in cart" and two done items; l2 has no done label.
        snapshot("'events':[],'shopping':[{'id':'shop:1','title':'Milk','listId':'l1','done':true},{'id':'shop:2','title':'Bread','listId':'l1'},"
                + "{'id':'shop:3','title':'Eggs','listId':'l1','done':true},{'id':'shop:4','title':'Apples','listId':'l1'},"
                + "{'id':'shop:5','title':'Nails','listId':'l2'}],'lists':[{'id':'l1','title':'Groceries','step':'in cart'},{'id':'l2','title':'Hardware'}]");
    }

    private static View placeWithList(int id, String list) {
        // The preference key is the widget id followed by ".list". It is committed before place
        // renders the widget.
        prefs().putString(id + ".list", list).commit();
        return place(ShoppingWidget.class, id, 320, 400);
    }

    @Test
    public void showsTheChosenListOpenItemsFirstWithCounts() {
        View w = placeWithList(7, "l1");
        // The title shows the list name, the open count, then the done label with the done count.
        assertEquals("Groceries · 2 · in cart 2", text(w, R.id.title));
        // Open items come first, keeping their snapshot order, followed by the done items.
        assertEquals(List.of("Bread", "Apples", "Milk", "Eggs"), texts(w, R.id.list, R.id.title));
        assertEquals(View.GONE, visibility(w, R.id.empty));
        assertEquals(View.GONE, visibility(w, R.id.prev));
        // A list without a done label shows only its open count.
        assertEquals("Hardware · 1", text(placeWithList(8, "l2"), R.id.title));
    }

    @Test
    public void unknownListShowsTheEmptyText() {
        View w = placeWithList(9, "deleted-list");
        // An unknown list id falls back to the generic title and shows the empty text in place of
        // the list.
        assertEquals("Shopping", text(w, R.id.title));
        assertEquals(View.GONE, visibility(w, R.id.list));
        assertEquals(View.VISIBLE, visibility(w, R.id.empty));
        assertEquals("List is empty", text(w, R.id.empty));
    }

    @Test
    public void tapsOpenTheListAndRowsGoThroughWidgetTapActivity() {
        View w = placeWithList(7, "l1");
        // Both the header title and the add button open MainActivity with action "shopping" and
        // the list id in nido_task.
        for (int id : new int[]{R.id.title, R.id.add}) {
            Intent open = tap(w.findViewById(id));
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("shopping", open.getStringExtra("nido_action"));
            assertEquals("l1", open.getStringExtra("nido_task"));
        }
        // A row tap goes instead to WidgetTapActivity, which forwards the same extras to
        // MainActivity and then finishes.
        Intent rowTap = tap(children(w, R.id.list).get(1).findViewById(R.id.title));
        assertEquals(WidgetTapActivity.class.getName(), rowTap.getComponent().getClassName());
        WidgetTapActivity tapActivity = Robolectric.buildActivity(WidgetTapActivity.class, rowTap).create().get();
        Intent opened = shadowOf(tapActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("shopping", opened.getStringExtra("nido_action"));
        assertEquals("l1", opened.getStringExtra("nido_task"));
        assertTrue(tapActivity.isFinishing());
    }
}
