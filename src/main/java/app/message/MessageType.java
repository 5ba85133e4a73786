/*
 * Runtime-visible annotation that tags a class with an integer message type (0 when unset) for
 * reflection.
 */
package app.message;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageType {
    int type() default 0;
}
