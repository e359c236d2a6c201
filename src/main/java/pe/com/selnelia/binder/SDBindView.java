package pe.com.selnelia.binder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field with the id of its view; kept at runtime, the base activities and fragments
 * read it through reflection and set the field to findViewById(value).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SDBindView {
    int value();
}
