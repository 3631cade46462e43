/*
 * Marker annotation with no elements, placed on types and kept at runtime for reflective lookup.
 */
package be.telmemex.spawners.core.command.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeveloperOnly {

}
