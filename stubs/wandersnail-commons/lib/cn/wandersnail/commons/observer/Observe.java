// Stand-in for wandersnail commons' @Observe (cn.wandersnail.commons.observer): marks a method an
// observable (the BLE layer) calls by reflection.
package cn.wandersnail.commons.observer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Observe {
}
