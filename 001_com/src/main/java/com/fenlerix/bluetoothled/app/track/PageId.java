/*
 * Runtime-retained annotation for tagging a class with a page name, plus optional remarks that
 * default to an empty string.
 */
package com.fenlerix.bluetoothled.app.track;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PageId {
    String value();
    String remarks() default "";
}
