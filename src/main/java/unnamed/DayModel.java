/*
 * Turns one JSON snapshot into final fields: colours, strings, events, task and vote items,
 * habits, shopping, lists, list steps, countdowns and display flags. All parsing happens in the
 * constructor. The query methods then read those fields: getItemsBetween picks timed items for a
 * window and uses isVisible to drop hidden tasks and habits. getThemeColors picks a colour set by
 * night mode, while formatString and plural fill placeholders from the strings object. Any
 * failure, checked or not, leaves through rethrow unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DayModel {
    public final boolean agendaHabits;
    public final boolean agendaTasks;
    public final ArrayList events;
    public final Set hiddenHabits;
    public final Map lists;
    public final Map steps;
    public final ArrayList taskAndVoteItems;
    public final List habits;
    public final List shopping;
    public final List countdowns;
    public final boolean compact;
    public final boolean showDone;
    public final JSONObject colors;
    public final JSONObject strings;
    public final boolean showRamo;

    /**
     * The keys "colors", "strings" and "events" are required, and a missing one ends construction
     * with a JSONException. Every other key is optional and falls back to false, true or an empty
     * collection.
     */
    public DayModel(JSONObject json) {
        try {
            this.colors = json.getJSONObject("colors");
            JSONObject stringsObject = json.getJSONObject("strings");
            stringsObject.getClass();
            this.strings = stringsObject;
            JSONObject look = json.optJSONObject("look");
            int i = 0;
            // With no "look" object, showRamo and compact are both false.
            this.showRamo = look != null ? look.optBoolean("ramo") : false;
            JSONObject look2 = json.optJSONObject("look");
            this.compact = look2 != null ? look2.optBoolean("compact") : false;
            JSONArray eventsArray = json.getJSONArray("events");
            int length = eventsArray.length();
            ArrayList eventList = new ArrayList<>(length);
            for (int index = 0; index < length; index++) {
                // Events are built with false as the second argument, while tasks, votes and
                // shopping items are built with true.
                eventList.add(new AgendaItem(Objects.requireNonNull(eventsArray.getJSONObject(index)), false));
            }
            this.events = eventList;
            // These three flags default to true when their keys are absent, unlike the "look"
            // flags.
            this.showDone = json.optBoolean("showDone", true);
            this.agendaTasks = json.optBoolean("agendaTasks", true);
            this.agendaHabits = json.optBoolean("agendaHabits", true);
            JSONArray hiddenHabitsArray = json.optJSONArray("hiddenHabits");
            Set hiddenHabitsSet;
            if (hiddenHabitsArray != null) {
                // Hidden habit names are gathered as strings into a set, so duplicate names
                // collapse into one entry.
                IndexRange range = MathUtils.until(0, hiddenHabitsArray.length());
                ArrayList habitNames = new ArrayList<>(CollectionUtils.sizeOf(range));
                Iterator rangeIterator = range.iterator();
                while (true) {
                    IndexIterator indexIterator = (IndexIterator) rangeIterator;
                    if (!indexIterator.hasNext) {
                        break;
                    }
                    habitNames.add(hiddenHabitsArray.getString(indexIterator.nextInt()));
                }
                hiddenHabitsSet = CollectionUtils.toSet(habitNames);
            } else {
                hiddenHabitsSet = EmptySets.INSTANCE;
            }
            this.hiddenHabits = hiddenHabitsSet;
            // Tasks are added before votes, so taskAndVoteItems keeps that order. A key with no
            // array adds nothing.
            Iterable keys = CollectionUtils.listOf(new String[]{"tasks", "votes"});
            ArrayList taskAndVoteItemsList = new ArrayList<>();
            Iterator keyIterator = keys.iterator();
            // Holds the empty list once the loop ends; reused below as the default for missing arrays.
            List listOrEmpty;
            while (true) {
                boolean hasNext = keyIterator.hasNext();
                // This is reset on every pass so that a missing array adds the empty list, not the
                // previous key's items.
                listOrEmpty = EmptyList.INSTANCE;
                if (!hasNext) {
                    break;
                }
                JSONArray itemsArray = json.optJSONArray((String) keyIterator.next());
                if (itemsArray != null) {
                    int itemCount = itemsArray.length();
                    ArrayList items = new ArrayList<>(itemCount);
                    for (int index = 0; index < itemCount; index++) {
                        items.add(new AgendaItem(Objects.requireNonNull(itemsArray.getJSONObject(index)), true));
                    }
                    listOrEmpty = items;
                }
                CollectionUtils.addAll(taskAndVoteItemsList, listOrEmpty);
            }
            this.taskAndVoteItems = taskAndVoteItemsList;
            JSONArray habitsArray = json.optJSONArray("habits");
            List habitsList;
            if (habitsArray != null) {
                int habitCount = habitsArray.length();
                ArrayList habitObjects = new ArrayList<>(habitCount);
                habitsList = habitObjects;
                for (int index = 0; index < habitCount; index++) {
                    // Habits are kept as raw JSON objects, not as AgendaItem.
                    habitObjects.add(habitsArray.getJSONObject(index));
                }
            } else {
                habitsList = listOrEmpty;
            }
            this.habits = habitsList;
            JSONArray shoppingArray = json.optJSONArray("shopping");
            List shoppingList;
            if (shoppingArray != null) {
                int shoppingCount = shoppingArray.length();
                ArrayList shoppingItems = new ArrayList<>(shoppingCount);
                shoppingList = shoppingItems;
                for (int index = 0; index < shoppingCount; index++) {
                    shoppingItems.add(new AgendaItem(Objects.requireNonNull(shoppingArray.getJSONObject(index)), true));
                }
            } else {
                shoppingList = listOrEmpty;
            }
            this.shopping = shoppingList;
            JSONArray listsArray = json.optJSONArray("lists");
            Map mapOrEmpty = EmptyMaps.INSTANCE;
            Map listsMap;
            if (listsArray != null) {
                IndexRange range = MathUtils.until(0, listsArray.length());
                int capacity = MapBuilders.mapCapacity(CollectionUtils.sizeOf(range));
                // The map capacity never drops below 16.
                int initialCapacity = capacity < 16 ? 16 : capacity;
                listsMap = new LinkedHashMap<>(initialCapacity);
                Iterator rangeIterator = range.iterator();
                while (true) {
                    IndexIterator indexIterator = (IndexIterator) rangeIterator;
                    if (!indexIterator.hasNext) {
                        break;
                    }
                    JSONObject listObject = listsArray.getJSONObject(indexIterator.nextInt());
                    // A repeated id overwrites the earlier title but keeps the position where that
                    // id was first inserted.
                    listsMap.put(listObject.getString("id"), listObject.getString("title"));
                }
            } else {
                listsMap = mapOrEmpty;
            }
            this.lists = listsMap;
            // The same "lists" array is read a second time, here for each list's optional "step".
            JSONArray stepsArray = json.optJSONArray("lists");
            if (stepsArray != null) {
                IndexRange range = MathUtils.until(0, stepsArray.length());
                ArrayList stepPairs = new ArrayList<>();
                Iterator rangeIterator = range.iterator();
                while (true) {
                    IndexIterator indexIterator = (IndexIterator) rangeIterator;
                    if (!indexIterator.hasNext) {
                        break;
                    }
                    JSONObject listObject = stepsArray.getJSONObject(indexIterator.nextInt());
                    String step = listObject.optString("step");
                    int stepLength = step.length();
                    LabeledEntry labeledStep = null;
                    // optString gives "" for a missing step, so lists with a missing or empty step
                    // are left out. For example, [{id:"a",step:"x"},{id:"b"}] yields only a→x.
                    if (stepLength <= 0) {
                        step = null;
                    }
                    if (step != null) {
                        String id = listObject.getString("id");
                        labeledStep = new LabeledEntry(id, step);
                    }
                    if (labeledStep != null) {
                        stepPairs.add(labeledStep);
                    }
                }
                mapOrEmpty = MapBuilders.toMap(stepPairs);
            }
            this.steps = mapOrEmpty;
            JSONArray countdownsArray = json.optJSONArray("countdowns");
            if (countdownsArray != null) {
                int countdownCount = countdownsArray.length();
                ArrayList countdownList = new ArrayList<>(countdownCount);
                // When "countdowns" is absent, this still holds the empty list from the task loop,
                // because the habit and shopping branches never assign it.
                listOrEmpty = countdownList;
                // Here i is still 0 from its declaration at the top of the constructor.
                for (; i < countdownCount; i++) {
                    JSONObject itemJson = countdownsArray.getJSONObject(i);
                    String title = itemJson.getString("title");
                    Long day = itemJson.getLong("day");
                    countdownList.add(new LabeledEntry(title, day));
                }
            }
            this.countdowns = listOrEmpty;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Items that are not tasks, and tasks whose taskId starts with "vote:", are always visible. A
     * task tagged "routine…" needs agendaHabits on and a habit id that is not in hiddenHabits. Any
     * other task follows agendaTasks.
     */
    public final boolean isVisible(AgendaItem item) {
        String tag = item.taskId;
        if (item.isTask && (tag == null || !tag.startsWith("vote:"))) {
            if (tag != null && tag.startsWith("routine")) {
                if (this.agendaHabits) {
                    // The habit id is the trimmed text that afterDelimiter takes from the tag at
                    // ':'. For example, a tag "routine: walk" with hiddenHabits {"walk"} is
                    // hidden.
                    String habitId = TextOps.trim(TextOps.afterDelimiter(tag, ':'));
                    if (!this.hiddenHabits.contains(habitId)) {
                        return true;
                    }
                }
                return false;
            }
            return this.agendaTasks;
        }
        return true;
    }

    /**
     * Returns the matching events first, followed by the matching task and vote items.
     */
    public final ArrayList getItemsBetween(long start, long end, boolean includeDone) {
        ArrayList arrayList = new ArrayList();
        Iterator it2 = this.events.iterator();
        while (it2.hasNext()) {
            Object element = it2.next();
            AgendaItem event = (AgendaItem) element;
            Long eventStart = event.start;
            // Events use an overlap test, and events without a start are skipped. With the window
            // 100–200, an event from 50 to 150 is kept, but one from 200 to 250 is not, since 200
            // < 200 fails.
            if (eventStart != null && eventStart < end && event.end > start) {
                arrayList.add(element);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator iterator = this.taskAndVoteItems.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            AgendaItem item = (AgendaItem) element;
            Long itemStart = item.start;
            // A task or vote must start inside the half-open window [start, end). Done items are
            // excluded unless includeDone is set, and isVisible must pass.
            if (itemStart != null && itemStart >= start && item.start < end && (includeDone || !item.done) && isVisible(item)) {
                arrayList2.add(element);
            }
        }
        return CollectionUtils.plus(arrayList, arrayList2);
    }

    public final MaterialColorScheme getThemeColors(Context context) {
        try {
            context.getClass();
            int i = 0;
            // UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO both pick "light".
            if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                i = 1;
            }
            String str = i != 0 ? "dark" : "light";
            // The colours object must hold a "dark" or "light" object for the chosen mode,
            // otherwise a JSONException escapes through rethrow.
            return new MaterialColorScheme(Objects.requireNonNull(this.colors.getJSONObject(str)));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Arguments replace "{0}", "{1}" and so on in order, using their toString. For example, "{0}
     * of {1}" with (3, "a") becomes "3 of a". A missing key gives "", and a null argument throws a
     * NullPointerException.
     */
    public final String formatString(String key, Object... args) {
        key.getClass();
        String mainStringValue = this.strings.optString(key);
        int i = 0;
        for (Object arg : args) {
            mainStringValue.getClass();
            mainStringValue = TextOps.replace(mainStringValue, "{" + i + "}", arg.toString());
            i++;
        }
        mainStringValue.getClass();
        return mainStringValue;
    }

    /**
     * The string under key for the count n: either a plain string, or an object with "one" (used
     * when n is 1) and "other". "{0}" is replaced by n.
     */
    public final String plural(String key, int n) {
        JSONObject forms = this.strings.optJSONObject(key);
        String text = forms == null ? this.strings.optString(key)
                : forms.optString(n == 1 && forms.has("one") ? "one" : "other");
        return TextOps.replace(text, "{0}", String.valueOf(n));
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is only a type parameter, the cast does not change the object, so the original
        // throwable is thrown as is. Callers write "throw rethrow(th)" so the method still ends in
        // a throw.
        throw (T) thrown;
    }
}
