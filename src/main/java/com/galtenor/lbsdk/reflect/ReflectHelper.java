/*
 * Resolves method signatures from field annotations and fills the static accessor fields of a
 * holder class with reflective accessors bound to a runtime class. A holder calls bindHooks from a
 * static initializer. bindHooks scans the holder's declared static fields. For each field whose
 * type is exactly one of the five Ref accessor types, it builds the accessor from the runtime
 * class and that field and stores it back into the field. resolveSignature turns a field's
 * MethodParams or MethodReflectParams annotation into a name and an array of parameter types.
 */
package com.galtenor.lbsdk.reflect;

import android.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ReflectHelper {

    public static Pair<String, Class[]> resolveSignature(Field f) throws ClassNotFoundException, NoSuchMethodException {
        String name;
        Class[] args;
        if (f.isAnnotationPresent(MethodParams.class)) {
            MethodParams methodRef = f.getAnnotation(MethodParams.class);
            name = methodRef.name();
            args = methodRef.params();
        } else if (f.isAnnotationPresent(MethodReflectParams.class)) {
            MethodReflectParams reflectParams = f.getAnnotation(MethodReflectParams.class);
            ParamTypes[] paramGroups = reflectParams.params();
            List<Class> methodArgs = new ArrayList<Class>();
            // Groups are flattened in declaration order. Kind 0 contributes its Class objects,
            // kind 1 loads each name with Class.forName, and any other kind adds nothing. For
            // example, the groups {name IApplicationThread}, {IBinder, Intent, String}, {name
            // IServiceConnection} and {int} yield a six-entry array in that order.
            for (int i = 0; i < paramGroups.length; ++i) {
                ParamTypes paramGroup = paramGroups[i];
                if (paramGroup.kind() == 0     /* Class */) {
                    Class[] paramTypes = paramGroup.classes();
                    for (int j = 0; j < paramTypes.length; ++j) {
                        methodArgs.add(paramTypes[j]);
                    }
                } else if (paramGroup.kind() == 1 /* String */) {
                    String[] paramTypeNames = paramGroup.classNames();
                    for (int j = 0; j < paramTypeNames.length; ++j) {
                        methodArgs.add(Class.forName(paramTypeNames[j]));
                    }
                }
            }
            name = reflectParams.name();
            args = methodArgs.toArray(new Class[methodArgs.size()]);
        } else {
            // A field with neither annotation has no signature, and the exception message is the
            // field name.
            throw new NoSuchMethodException(f.getName());
        }
        return new Pair<>(name, args);
    }

    public static Class bindHooks(Class hostObject, Class rtClass) {
        Field[] fields = hostObject.getDeclaredFields();
        if (fields == null || fields.length == 0) {
            return rtClass;
        }
        for (Field f : fields) {
            Class fType = f.getType();
            if ((f.getModifiers() & Modifier.STATIC) != 0) {
                // Any exception while building or storing an accessor is swallowed and leaves that
                // field null, so holders must null-check accessors that may not resolve.
                try {
                    Object accessor = null;
                    // Field types are compared with ==, so subclasses of the accessor types are
                    // not bound.
                    if (fType == RefMethod.class) {
                        accessor = new RefMethod(rtClass, f);
                    } else if (fType == RefStaticMethod.class) {
                        accessor = new RefStaticMethod(rtClass, f);
                    } else if (fType == RefObject.class) {
                        accessor = new RefObject(rtClass, f);
                    } else if (fType == RefStaticObject.class) {
                        accessor = new RefStaticObject(rtClass, f);
                    } else if (fType == RefConstructor.class) {
                        accessor = new RefConstructor(rtClass, f);
                    }
                    if (accessor != null) {
                        f.setAccessible(true);
                        f.set(null, accessor);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Returning the class lets a holder assign it to a static field in the same initializer.
        return rtClass;
    }

    public static Class bindHooks(Class hostObject, String rtClassName) {
        try {
            // Returns null when loading the class fails, and the holder's accessor fields then
            // stay null.
            Class rtClass = Class.forName(rtClassName);
            return bindHooks(hostObject, rtClass);
        } catch (Exception e) {
            return null;
        }
    }

}
