// Stand-in for the Google Play services process behind the Maps wrappers (Marker, Polyline,
// Polygon, UiSettings, Projection): each wrapper is handed a delegate made here instead of the
// service's remote object. The shadows in this folder answer the members that the programs call.
package standin.gms;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

final class Delegates {

    private Delegates() {
    }

    /** A wrapper of the maps library built around a delegate that the given handler answers. */
    static <T> T wrap(Class<T> type, InvocationHandler handler) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructors()[0];
            for (Constructor<?> c : type.getDeclaredConstructors()) {
                if (c.getParameterCount() == 1 && c.getParameterTypes()[0].isInterface()) constructor = c;
            }
            constructor.setAccessible(true);
            Class<?> delegate = constructor.getParameterTypes()[0];
            return type.cast(constructor.newInstance(
                    Proxy.newProxyInstance(delegate.getClassLoader(), new Class<?>[]{delegate}, handler)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A delegate that does nothing: setters are dropped, getters answer zero, and a delegate is
     * equal to itself only (the wrappers' equals and hashCode ask their delegates).
     */
    static <T> T wrap(Class<T> type) {
        return wrap(type, (proxy, method, args) -> inert(proxy, method, args));
    }

    /** A delegate's answers: it keeps what its setX(value) members are given and answers isX() / getX() from it. */
    static InvocationHandler settings(boolean unset) {
        Map<String, Object> values = new HashMap<>();
        return (proxy, method, args) -> {
            String name = method.getName();
            if (name.startsWith("set") && args != null && args.length == 1) {
                values.put(name.substring(3), args[0]);
                return null;
            }
            String key = name.startsWith("is") ? name.substring(2) : name.startsWith("get") ? name.substring(3) : null;
            if (key != null && values.containsKey(key)) return values.get(key);
            if (method.getReturnType() == boolean.class && method.getParameterCount() == 0) return unset;
            return inert(proxy, method, args);
        };
    }

    static Object inert(Object proxy, Method method, Object[] args) {
        Class<?> returns = method.getReturnType();
        int count = method.getParameterCount();
        if (method.getName().equals("equals") && count == 1) return proxy == args[0];
        if (method.getName().equals("hashCode") && count == 0) return System.identityHashCode(proxy);
        if (method.getName().equals("toString") && count == 0) return "stand-in " + method.getDeclaringClass().getSimpleName();
        if (returns == boolean.class) return count == 1 && args[0] == proxy;
        if (returns == int.class) return count == 0 ? System.identityHashCode(proxy) : 0;
        if (returns == float.class) return 0f;
        if (returns == double.class) return 0.0;
        if (returns == long.class) return 0L;
        if (returns == String.class) return "stand-in-" + Integer.toHexString(System.identityHashCode(proxy));
        return null;
    }
}
