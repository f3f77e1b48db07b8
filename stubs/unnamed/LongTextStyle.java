// Stand-in for androidx's NotificationCompat.BigTextStyle (renamed).
package unnamed;

public final class LongTextStyle {
    /** The expanded text. */
    public CharSequence text;

    public LongTextStyle() {
    }
}
