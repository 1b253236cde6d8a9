/*
 * Runtime-retained annotation naming a class, defaulting to Jackson's base PropertyNamingStrategy
 * when left unset.
 */
package app.annotations;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NamingStrategyRef {
    Class value() default PropertyNamingStrategy.class;
}
