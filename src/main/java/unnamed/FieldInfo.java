/*
 * Holds a message's field names and a flags value decoded from the leading chars of an info
 * string, and maps those flags to a numeric kind.
 */
package unnamed;

public final class FieldInfo {
    public final MessageInfo info;
    public final Object[] objects;
    public final int flags;
    public final String text;

    public FieldInfo(InfoProvider infoProvider, String text, Object[] objects) {
        this.info = infoProvider;
        this.text = text;
        this.objects = objects;
        // The flags are packed 13 bits per char; chars at or above 0xD800 continue the value.
        char first = text.charAt(0);
        if (first < '\ud800') {
            this.flags = first;
            return;
        }
        // As an example, the chars 0xE005 then 0x0003 give a value of 5; the loop then stops, and
        // the flags become 5 | (3 << 13) = 24581.
        int value = first & 8191;
        int shift = 13;
        int index = 1;
        char next;
        while (true) {
            int nextIndex = index + 1;
            next = text.charAt(index);
            if (next < '\ud800') {
                break;
            }
            value |= (next & '\u1fff') << shift;
            shift += 13;
            index = nextIndex;
        }
        this.flags = value | (next << shift);
    }

    public final int getKind() {
        int i = this.flags;
        if ((i & 1) != 0) {
            return 1;
        }
        // Bit 0 takes precedence: flags 5 returns 1, flags 4 returns 3, and flags 0 returns 2.
        return (i & 4) == 4 ? 3 : 2;
    }
}
