/*
 * Answers a waiting method-channel reply with recognized text. accept casts target to
 * MethodChannelResult and value to RecognizedText, so other types throw ClassCastException.
 */
package unnamed;

/** Success consumers by route; 9 answers the OCR reply with the recognized text. */
public final class OcrTextCallback implements SuccessCallback {
    public final Object target;

    public OcrTextCallback(int route, Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        ((MethodChannelResult) target).success(((RecognizedText) value).getText());
    }
}
