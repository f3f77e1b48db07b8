// Stand-in for Kotlin's collection and array extension functions (kotlin.collections.CollectionsKt, ArraysKt, SetsKt; renamed).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

/** Collection helpers; the work is done by kotlin-stdlib. Raw types, because callers cast the results. */
public class CollectionUtils {
    protected CollectionUtils() {
    }

    /** A fixed-size list view of the array (kotlin Array.asList). */
    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }

    /** An Iterable over the array (kotlin Array.asIterable). */
    public static Iterable asIterable(Object[] array) {
        return ArraysKt.asIterable(array);
    }

    /** A one-element immutable list (kotlin listOf(element)). */
    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** A read-only list of the elements (kotlin listOf(vararg)). */
    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** A new ArrayList of the elements (kotlin arrayListOf(vararg)). */
    public static <T> ArrayList<T> of(T[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    /** A read-only, insertion-ordered set of the elements (kotlin setOf(vararg)). */
    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }

    /** A new ArrayList holding the array's non-null elements in order (kotlin filterNotNull). */
    public static ArrayList nonNulls(Object[] elements) {
        return (ArrayList) ArraysKt.filterNotNullTo(elements, new ArrayList());
    }

    /** Throws the ArithmeticException kotlin raises when an index overflows Int. */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /** Adds every element of the iterable to the collection; true if it changed. */
    public static boolean addAll(Collection target, Iterable elements) {
        return CollectionsKt.addAll(target, elements);
    }

    /** The first element; NoSuchElementException when empty. */
    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    /** The first element, or null when empty. */
    public static Object firstOrNull(Iterable iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    /** The last element; NoSuchElementException when empty. */
    public static Object last(List list) {
        return CollectionsKt.last(list);
    }

    /** A new list sorted with the comparator (stable). */
    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** The first n elements (callers pass the count first); IllegalArgumentException when n is negative. */
    public static List take(int n, Iterable iterable) {
        return CollectionsKt.take(iterable, n);
    }

    /** A read-only list copy of the elements. */
    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** A read-only, insertion-ordered set of the elements. */
    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** A new ArrayList with a's elements followed by b's (kotlin Iterable.plus(Iterable)). */
    public static ArrayList plus(Iterable a, Iterable b) {
        ArrayList result;
        if (a instanceof Collection) {
            result = new ArrayList(((Collection) a).size() + (b instanceof Collection ? ((Collection) b).size() : 10));
            result.addAll((Collection) a);
        } else {
            result = new ArrayList();
            CollectionsKt.addAll(result, a);
        }
        CollectionsKt.addAll(result, b);
        return result;
    }

    /** Pairs the elements of a and b by position, as LabeledEntry(a[i], b[i]), up to the shorter length. */
    public static ArrayList zip(Iterable a, Iterable b) {
        return new ArrayList(CollectionsKt.zip(a, b, (x, y) -> new LabeledEntry(x, y)));
    }

    /**
     * joinToString with kotlin's default-argument mask: bit 0 separator, 1 prefix, 2 postfix,
     * 5 transform (limit and truncated always take their defaults).
     */
    public static String join(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Object transform, int mask) {
        return CollectionsKt.joinToString(iterable,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                -1, "...",
                (mask & 32) != 0 ? null : (Function1) transform);
    }

    /** The iterable's size when it is a Collection, otherwise 10 (a capacity hint). */
    public static int sizeOf(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    /** A read-only view of the list. */
    public static List build(List list) {
        // Wraps any list in a read-only view, whereas kotlin's build casts to its ListBuilder and
        // freezes that builder itself.
        return Collections.unmodifiableList(list);
    }
}
