package unnamed;

/** Success consumers by route; 9 answers the OCR reply with the recognized text. */
public final class SlotFilter implements SuccessCallback {
    public final int route;
    public final Object target;

    public SlotFilter(int route, Object target) {
        this.route = route;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        switch (route) {
            case 9:
                ((PermissionCallback) target).success(((RecognizedText) value).getText());
                return;
            default:
                throw new IllegalStateException("No success route " + route);
        }
    }
}
