/*
 * Method annotation kept at runtime so that RxBus can read it by reflection when an object
 * registers; code picks which posts reach the method.
 */
package cn.com.privemex.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that RxBus calls with the values posted under code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int code();
}
