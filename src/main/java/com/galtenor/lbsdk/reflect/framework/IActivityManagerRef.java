/*
 * Reflective bindings onto the framework's IActivityManager interface, set up when the class
 * initializes. Three bindService accessors describe signatures that share the same first five
 * parameters and differ only in their trailing arguments. Framework types are named by string, so
 * they are loaded at bind time. invokeBindService forwards to the first accessor that was bound,
 * and unbindServiceMethod is exposed directly.
 */
package com.galtenor.lbsdk.reflect.framework;

import android.content.Intent;
import android.os.IBinder;

import com.galtenor.lbsdk.reflect.MethodReflectParams;
import com.galtenor.lbsdk.reflect.ParamTypes;
import com.galtenor.lbsdk.reflect.RefMethod;
import com.galtenor.lbsdk.reflect.ReflectHelper;

public class IActivityManagerRef {

    public static Class activityManagerClass = ReflectHelper.bindHooks(IActivityManagerRef.class, "android.app.IActivityManager");

    /**
     * If binding this accessor fails, bindHooks leaves it null and invokeBindService moves on to
     * the next variant.
     */
    @MethodReflectParams(name = "bindService", params = {
            @ParamTypes(kind = 1 /* String */, classNames = "android.app.IApplicationThread"),
            @ParamTypes(classes = {IBinder.class, Intent.class, String.class}),
            @ParamTypes(kind = 1 /* String */, classNames = "android.app.IServiceConnection"),
            @ParamTypes(classes = {int.class})
    })
    private static RefMethod<Integer> bindServiceInt;

    @MethodReflectParams(name = "bindService", params = {
            @ParamTypes(kind = 1 /* String */, classNames = "android.app.IApplicationThread"),
            @ParamTypes(classes = {IBinder.class, Intent.class, String.class}),
            @ParamTypes(kind = 1 /* String */, classNames = "android.app.IServiceConnection"),
            @ParamTypes(classes = {int.class, int.class})
    })
    private static RefMethod<Integer> bindServiceIntInt;

    @MethodReflectParams(name = "bindService", params = {
            @ParamTypes(kind = 1 /* String */, classNames = "android.app.IApplicationThread"),
            @ParamTypes(classes = {IBinder.class, Intent.class, String.class}),
            @ParamTypes(kind = 1 /* String */, classNames = "android.app.IServiceConnection"),
            @ParamTypes(classes = {int.class, String.class, int.class})
    })
    private static RefMethod<Integer> bindServiceIntStringInt;

    /**
     * Tries the overloads in a fixed order: trailing int only, then an extra int 0, then
     * packageName followed by int 0. flags is always the first trailing argument. Returns -1 when no
     * overload resolved.
     */
    public static Integer invokeBindService(Object iActivityManager,
                                            Object iApplicationThread,
                                            IBinder iBinder, Intent intent,
                                            String resolvedType,
                                            Object iServiceConnection,
                                            int flags,
                                            String packageName) {
        // Only one call is made, through the first non-null accessor. The literal 0 fills the
        // extra trailing int, and packageName is used only by the third variant.
        Integer result = -1;
        if (bindServiceInt != null) {
            result = bindServiceInt.call(iActivityManager, new Object[]{iApplicationThread, iBinder, intent, resolvedType, iServiceConnection, flags});
        } else if (bindServiceIntInt != null) {
            result = bindServiceIntInt.call(iActivityManager, new Object[]{iApplicationThread, iBinder, intent, resolvedType, iServiceConnection, flags, 0});
        } else if (bindServiceIntStringInt != null) {
            result = bindServiceIntStringInt.call(iActivityManager, new Object[]{iApplicationThread, iBinder, intent, resolvedType, iServiceConnection, flags, packageName, 0});
        }
        return result;
    }

    /**
     * A single parameter group of kind 1, so its one type is loaded by name when the class binds.
     */
    @MethodReflectParams(name = "unbindService", params = @ParamTypes(kind = 1, classNames = "android.app.IServiceConnection"))
    public static RefMethod<Object> unbindServiceMethod;
}
