// Stand-in for ML Kit's Text (the recognition result), filled from tesseract's output.
package unnamed;


public final class RecognizedText {
    private final String text;

    public RecognizedText(String text) {
        this.text = text;
    }

    /** The recognized text, one line per line. */
    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
