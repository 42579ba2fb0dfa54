// Replacement of com.zcx.helper's @AppInit (the library is served by no registry): the application
// settings that AppApplication reads from its own class.
package com.zcx.helper.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppInit {

    /** Whether the framework logs its requests. */
    boolean log() default false;

    /** The application's name, used as the log tag. */
    String name() default "";

    /** Not read by this replacement. */
    boolean initialize() default false;

    /** Width in px of the design the layouts are drawn for (ScaleScreenHelperFactory). */
    int width() default 750;
}
