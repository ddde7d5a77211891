package com.ixnevio;

import java.lang.reflect.Field;

/** Puts a class's static field back to its start value: the app's singletons outlive each test's Application. */
public class TestStatics {

	public static Object set(Class<?> type, String field, Object value) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		Object old = f.get(null);
		f.set(null, value);
		return old;
	}
}
