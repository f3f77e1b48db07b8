// Stand-in for androidx.window's ConsumerAdapter invocation handler (renamed).
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Backs a java.util.function.Consumer proxy: accept(value) passes the cast value to the listener. */
public final class ProxyHandler implements InvocationHandler {
    public final KClass type;
    public final LayoutListener listener;

    public ProxyHandler(KClass type, LayoutListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        int count = args == null ? 0 : args.length;
        if (name.equals("accept") && count == 1) {
            listener.onLayout(JvmClassMappingKt.getJavaClass(type).cast(args[0]));
            return null;
        }
        if (name.equals("equals") && count == 1) {
            return proxy == args[0];
        }
        if (name.equals("hashCode") && count == 0) {
            return System.identityHashCode(listener);
        }
        if (name.equals("toString") && count == 0) {
            return "Consumer proxy for " + listener;
        }
        throw new UnsupportedOperationException("Unexpected method call object:" + proxy + ", method: " + name + ", args: " + count);
    }
}
