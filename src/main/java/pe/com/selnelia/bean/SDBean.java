/*
 * Both methods walk the runtime class and its superclasses up to SDBean, which is left out, and
 * read each declared instance field through reflection. The fields of a subclass and of every bean
 * between it and SDBean are therefore covered.
 */
package pe.com.selnelia.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the library's plain beans. setDefaults fills the unset text and number fields with ""
 * and 0; isEmpty tells a bean whose fields all hold nothing (null, "", 0 or false).
 */
public class SDBean {

    public void setDefaults() {
        for (Class<?> c = getClass(); c != SDBean.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // A primitive field is never null, so only String and boxed number or Boolean
                // fields get a default.
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                try {
                    // A field that is already set keeps its value; other reference types, such as
                    // lists or nested beans, stay null.
                    if (f.get(this) != null) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(this, "");
                    else if (t == Integer.class) f.set(this, 0);
                    else if (t == Long.class) f.set(this, 0L);
                    else if (t == Double.class) f.set(this, 0d);
                    else if (t == Float.class) f.set(this, 0f);
                    else if (t == Boolean.class) f.set(this, false);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isEmpty() {
        for (Class<?> c = getClass(); c != SDBean.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Synthetic fields, such as an inner class's reference to its outer instance,
                // would never be empty, so they are skipped.
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                try {
                    Object v = f.get(this);
                    if (v == null || v.equals("") || v.equals(false)) continue;
                    // A zero of any number type counts as empty; for example, a bean holding only
                    // 0.0 and "" is empty, while one holding 1 is not.
                    if (v instanceof Number && ((Number) v).doubleValue() == 0) continue;
                    return false;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
