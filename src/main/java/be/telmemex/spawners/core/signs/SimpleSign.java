/*
 * An annotation that marks a method as a sign handler, giving the event type it serves, its
 * required permission and the leading sign lines it matches. It is read at runtime.
 */
package be.telmemex.spawners.core.signs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface SimpleSign {

	TYPE type();

	String permission() default "none";

	// By default only the first line is matched, and it must be empty once colours are removed.
	String[] lines() default {""};

	public enum TYPE {
		/**
		 * ALL matches creation, interaction and break events.
		 */
		CREATION, INTERACT, BREAK, ALL;
	}

}
