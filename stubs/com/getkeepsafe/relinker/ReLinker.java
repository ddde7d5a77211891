// Stand-in for ReLinker (com.getkeepsafe.relinker, served only as an AAR): loads the library
// through the system loader, without ReLinker's unpacking from the APK.
package com.getkeepsafe.relinker;

import android.content.Context;

public class ReLinker {

    public static void loadLibrary(Context context, String library) {
        System.loadLibrary(library);
    }
}
