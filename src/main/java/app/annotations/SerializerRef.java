/*
 * Runtime-retained annotation whose required value element holds a Class reference.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializerRef {
    Class value();
}
