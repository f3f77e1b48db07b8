// Stand-in for ML Kit's TextRecognizerOptions: which tesseract binary and languages to use.
package unnamed;

public final class OcrSettings {
    /** Languages from system property ocr.lang (default ita+eng), binary from ocr.tesseract (default tesseract). */
    public static final OcrSettings DEFAULT = new OcrSettings(System.getProperty("ocr.lang", "ita+eng"),
            System.getProperty("ocr.tesseract", "tesseract"));

    public final String lang;
    public final String binary;

    public OcrSettings(String lang, String binary) {
        this.lang = lang;
        this.binary = binary;
    }
}
