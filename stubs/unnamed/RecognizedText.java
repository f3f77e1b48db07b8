// Stand-in for ML Kit's Text (the recognition result), filled from tesseract's output.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RecognizedText {
    private final String text;

    public RecognizedText(String text) {
        this.text = text;
    }

    /** The recognized text, one line per line. */
    public String getText() {
        return text;
    }

    public List<String> getLines() {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.isEmpty()) lines.add(line);
        }
        return lines;
    }

    @Override
    public String toString() {
        return text;
    }
}
