// Stand-in for the Google Play services DynamiteModule that the library fragments in unnamed name; not the app's code.
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

public class DynamiteModule {
    public static Object b;

    public static DynamiteModule load(Context context, Object policy, String moduleId) throws Exception { return null; }

    public IBinder instantiate(String className) throws Exception { return null; }

    public Context getModuleContext() { return null; }
}
