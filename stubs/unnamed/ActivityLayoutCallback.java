// Stand-in for Kotlin's KClass (kotlin.reflect, renamed): a class token compared by its Java class.
package unnamed;

public final class ActivityLayoutCallback {
    public final Class<?> javaClass;

    public ActivityLayoutCallback(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public static ActivityLayoutCallback of(Class<?> javaClass) {
        return new ActivityLayoutCallback(javaClass);
    }

    public boolean isInstance(Object value) {
        return javaClass.isInstance(value);
    }

    public Object cast(Object value) {
        if (value != null && !javaClass.isInstance(value)) {
            throw new ClassCastException("Value cannot be cast to " + javaClass.getName());
        }
        return value;
    }

    public String getSimpleName() {
        return javaClass.getSimpleName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ActivityLayoutCallback && javaClass == ((ActivityLayoutCallback) other).javaClass;
    }

    @Override
    public int hashCode() {
        return javaClass.hashCode();
    }

    @Override
    public String toString() {
        return "class " + javaClass.getName();
    }
}
