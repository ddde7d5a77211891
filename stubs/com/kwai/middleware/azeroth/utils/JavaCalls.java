// Stand-in for Azeroth's reflection helpers (maker's library).
package com.kwai.middleware.azeroth.utils;

import java.lang.reflect.Field;

public final class JavaCalls {
    private JavaCalls() {
    }

    /** Value of a static field (of the class or a superclass); throws when there is none. */
    public static Object getStaticFieldOrThrow(Class<?> clazz, String fieldName) throws Exception {
        if (fieldName == null) {
            throw new NoSuchFieldException("null");
        }
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(null);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(clazz.getName() + "." + fieldName);
    }
}
