package com.galtenor.lbsdk.reflect;

import android.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * An instance method of a framework class, found from the field's signature annotation; the
 * constructor throws when the class has no such method.
 */
public class RefMethod<T> {
    private final Method method;

    public RefMethod(Class<?> cls, Field field) throws NoSuchMethodException, ClassNotFoundException {
        Pair<String, Class[]> signature = ReflectHelper.resolveSignature(field);
        method = cls.getDeclaredMethod(signature.first, signature.second);
        method.setAccessible(true);
    }

    /**
     * The method's answer on the receiver, or null when the call fails.
     */
    public T call(Object receiver, Object... args) {
        try {
            return (T) method.invoke(receiver, args);
        } catch (Exception e) {
            return null;
        }
    }
}
