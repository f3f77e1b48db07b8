// Stand-in for Flutter's MethodCall: first = method name, second = arguments; a plain mutable pair.
package unnamed;

public class MethodCall {
    public Object first;
    public Object second;

    public MethodCall(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
