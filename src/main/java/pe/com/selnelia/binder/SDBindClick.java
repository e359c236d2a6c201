/*
 * Method annotation with no members, kept at runtime so it can be found by reflection.
 */
package pe.com.selnelia.binder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SDBindClick {
}
