package com.galtenor.lbsdk.reflect;

import java.lang.reflect.Field;

/**
 * A static field of a framework class, found as RefObject finds it.
 */
public class RefStaticObject<T> extends RefObject<T> {

    public RefStaticObject(Class<?> cls, Field hostField) throws NoSuchFieldException {
        super(cls, hostField);
    }
}
