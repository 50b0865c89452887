package com.galtenor.lbsdk.reflect;

import java.lang.reflect.Field;

/**
 * A field of a framework class, named by the host field's FieldName (else its own name); the
 * constructor throws when the class has no such field.
 */
public class RefObject<T> {
    protected final Field field;

    public RefObject(Class<?> cls, Field hostField) throws NoSuchFieldException {
        FieldName name = hostField.getAnnotation(FieldName.class);
        field = cls.getDeclaredField(name != null ? name.name() : hostField.getName());
        field.setAccessible(true);
    }
}
