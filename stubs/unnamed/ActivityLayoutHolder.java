// Stand-in for Flutter's MethodCall (renamed): first = method name, second = arguments; a plain mutable pair.
package unnamed;

public class ActivityLayoutHolder {
    public Object first;
    public Object second;

    public ActivityLayoutHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
