package com.galtenor.lbsdk.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * A constructor of a framework class, with the parameter types of the field's signature
 * annotation; the constructor throws when the class has no such constructor.
 */
public class RefConstructor<T> {
    private final Constructor<?> constructor;

    public RefConstructor(Class<?> cls, Field field) throws NoSuchMethodException, ClassNotFoundException {
        constructor = cls.getDeclaredConstructor(ReflectHelper.resolveSignature(field).second);
        constructor.setAccessible(true);
    }
}
