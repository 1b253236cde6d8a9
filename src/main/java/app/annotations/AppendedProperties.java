/*
 * Runtime-visible annotation holding attribute and property arrays, empty by default, and a
 * prepend flag.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AppendedProperties {
    boolean prepend() default false;

    AppendedAttribute[] attrs() default {};

    AppendedProperty[] props() default {};
}
