/*
 * Reflection helpers: one creates an instance of a class by name through an optional ClassLoader,
 * one only loads a class, and one renders a stack trace as text. A missing class is logged as an
 * unsupported plugin and yields null rather than an exception.
 */
package com.kwai.baseapi.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class JavaUtil {
    public static <T> T getInstance(String cls, Class<T> superCls, ClassLoader classLoader) {
        try {
            // With a null loader, Class.forName uses this class's own loader; otherwise
            // initialize=true runs static initializers in the given loader.
            Class clazz = classLoader == null ? Class.forName(cls) : Class.forName(cls, true, classLoader);
            // newInstance needs an accessible no-argument constructor. A class not assignable to
            // superCls throws ClassCastException, which is not caught and reaches the caller.
            return superCls.cast(clazz.newInstance());
        } catch (ClassNotFoundException e) {
            Log.w("No support plugin：", cls);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Class getClasses(String cls, ClassLoader classLoader) {
        Class clazz = null;

        try {
            if (classLoader == null) {
                clazz = Class.forName(cls);
            } else {
                clazz = Class.forName(cls, true, classLoader);
            }
        } catch (Throwable t) {
            Log.w("No support plugin：", cls);
        }

        return clazz;
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            throwable.printStackTrace(printWriter);
            return stringWriter.toString();
        } catch (Exception e) {
            // Returns an empty string if printing the trace fails.
            return "";
        } finally {
            printWriter.close();
        }
    }
}
