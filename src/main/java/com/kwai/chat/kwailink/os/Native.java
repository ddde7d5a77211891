/*
 * Loads native libraries either through System.loadLibrary or through the ReLinker library with an
 * Android Context, logging each attempt and turning a failure into a false return instead of a
 * thrown error. NativeException is an unchecked exception type declared alongside.
 */
package com.kwai.chat.kwailink.os;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

public class Native{

    private static final String TAG = "NativeLibraryLoader";

    public static class NativeException extends RuntimeException{

        private static final long serialVersionUID = 411247780482311098L;

        public NativeException(){
            super();
        }

        public NativeException(String cause){
            super(cause);
        }

        public NativeException(String cause, Throwable e){
            super(cause, e);
        }
    }

    /**
     * 加载so库
     *
     * @param libraryName 库的名字
     */
    public static boolean loadLibrary(String libraryName) {
        final String libname = "lib" + libraryName + ".so";
        try {
            KwaiLinkLog.d(TAG, "try to load library: " + libraryName);
            // System.loadLibrary takes the bare name and maps it to the platform file name, so on
            // Android passing foo loads libfoo.so.
            System.loadLibrary(libraryName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            KwaiLinkLog.e(TAG, "cannot load library:" + libraryName, e);
        } catch (Exception e) {
            KwaiLinkLog.e(TAG, "cannot load library:" + libraryName, e);
        } catch (Error e) {
            KwaiLinkLog.e(TAG, "cannot load library:" + libraryName, e);
        }
        return false;
    }

    public static boolean relinkeroadLibrary(Context context, String libraryName) {
        final String libname = "lib" + libraryName + ".so";
        try {
            KwaiLinkLog.d(TAG, "try to relinker load library: " + libraryName);
            // Same contract as loadLibrary except that the load goes through ReLinker with the
            // given Context; a missing library or any Exception or Error ends in a logged false.
            ReLinker.loadLibrary(context, libraryName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            KwaiLinkLog.e(TAG, "cannot relinker load library:" + libraryName, e);
        } catch (Exception e) {
            KwaiLinkLog.e(TAG, "cannot relinker load library:" + libraryName, e);
        } catch (Error e) {
            KwaiLinkLog.e(TAG, "cannot relinker load library:" + libraryName, e);
        }
        return false;
    }
}
