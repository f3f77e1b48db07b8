/*
 * Holds a piece of text with its start and end positions and an optional group id.
 */
package unnamed;

public final class TextToken {
    public final String text;
    public final int start;
    public final int end;
    public final int groupId;

    public TextToken(int start, int end, String text) {
        this.text = text;
        this.start = start;
        this.end = end;
        // The three-argument constructor marks the token as having no group by setting groupId to
        // -1.
        this.groupId = -1;
    }

    public TextToken(int start, int end, int groupId, String text) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.groupId = groupId;
    }
}
