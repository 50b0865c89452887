package com.galtenor.lbsdk.reflect;

import java.lang.reflect.Field;

/**
 * A static method of a framework class, found from the field's signature annotation.
 */
public class RefStaticMethod<T> extends RefMethod<T> {

    public RefStaticMethod(Class<?> cls, Field field) throws NoSuchMethodException, ClassNotFoundException {
        super(cls, field);
    }

    /**
     * The method's answer, or null when the call fails.
     */
    public T call(Object... args) {
        return call(null, args);
    }
}
