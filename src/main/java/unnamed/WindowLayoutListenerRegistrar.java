/*
 * Hooks a LayoutListener up to an object by reflection. register loads java.util.function.Consumer
 * through the given class loader and builds a dynamic proxy of it that routes calls to a
 * ProxyHandler. It passes the activity and the proxy to the object's addWindowLayoutInfoListener,
 * then returns a Registration that holds the matching remove method, the object and that same
 * proxy, so the listener can later be detached.
 */
package unnamed;

import android.app.Activity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import kotlin.reflect.KClass;

public final class WindowLayoutListenerRegistrar {
    public final ClassLoader classLoader;

    public WindowLayoutListenerRegistrar(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * The unchecked generic cast lets checked exceptions such as ClassNotFoundException or
     * InvocationTargetException pass through unchanged, without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    @SuppressWarnings("unchecked")
    public Registration register(Object object, KClass type, Activity activity, LayoutListener listener) {
        Class<?> consumerClass;
        try {
            ProxyHandler invocationHandler = new ProxyHandler(type, listener);
            consumerClass = classLoader.loadClass("java.util.function.Consumer");


            Class<?>[] parameterTypes = {Activity.class, consumerClass};
            // The proxy is created in the same class loader that supplied consumerClass, so its
            // Consumer type is the one the target's methods declare.
            Object proxy = Proxy.newProxyInstance(classLoader, new Class[]{consumerClass}, invocationHandler);
            proxy.getClass();

            Method addLayoutInfoListener = object.getClass().getMethod("addWindowLayoutInfoListener", parameterTypes);
            Object args[] = {activity, proxy};
            addLayoutInfoListener.invoke(object, args);

            // Looked up after the add call, so if this lookup throws, the listener stays attached.
            Method removeLayoutInfoListener = object.getClass().getMethod("removeWindowLayoutInfoListener", consumerClass);

            return new Registration(removeLayoutInfoListener, object, proxy);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
}
