/*
 * Finds the type argument a callback class declares for its generic interface or superclass, so
 * parsing code can get that type at run time.
 */
package com.renlara.sdk.common.utils_base.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type argument a callback class gives its generic interface or superclass.
 */
public class TTypeUtils {

    private TTypeUtils() {
    }

    /**
     * @return the first type argument, e.g. List&lt;EventSwitch&gt; for an IBaseCallBack&lt;List&lt;EventSwitch&gt;&gt;,
     * or null when the class gives none
     */
    public static Type getTType(Class<?> clazz) {
        // Walks from the class up through its superclasses, stopping before Object, so a subclass
        // of a generic callback is found too.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType) {
                    // The first parameterized interface wins and is checked before the superclass,
                    // so any other generic interface listed first supplies the result.
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
