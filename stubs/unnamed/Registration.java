// Stand-in for androidx.window's consumer Subscription (renamed).
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Undoes a reflective listener registration. */
public final class Registration {
    public final Method removeMethod;
    public final Object target;
    public final Object proxy;

    public Registration(Method removeMethod, Object target, Object proxy) {
        this.removeMethod = removeMethod;
        this.target = target;
        this.proxy = proxy;
    }

    /** Calls the remove method on the target with the registered proxy. */
    public void dispose() {
        try {
            removeMethod.invoke(target, proxy);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
