// Stand-in for the Aegon library's guard around its native calls (part of the native library's
// jar, not available here): a missing native library gives null, -1 or nothing instead of an
// UnsatisfiedLinkError.
package com.kuaishou.aegon.utils;

import java.util.function.LongSupplier;
import java.util.function.Supplier;

public class SafeNativeFunctionCaller {
    public static <T> T EnsureResult(Supplier<T> call) {
        try {
            return call.get();
        } catch (UnsatisfiedLinkError e) {
            return null;
        }
    }

    public static long EnsureResult(LongSupplier call) {
        try {
            return call.getAsLong();
        } catch (UnsatisfiedLinkError e) {
            return -1;
        }
    }

    public static void Ensure(Runnable call) {
        try {
            call.run();
        } catch (UnsatisfiedLinkError ignored) {
        }
    }
}
