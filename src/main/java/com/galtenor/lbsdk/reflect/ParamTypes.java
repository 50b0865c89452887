package com.galtenor.lbsdk.reflect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One group of parameter types of a MethodReflectParams: kind 0 gives them as classes, kind 1
 * as class names.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamTypes {
    int kind() default 0;

    Class[] classes() default {};

    String[] classNames() default {};
}
