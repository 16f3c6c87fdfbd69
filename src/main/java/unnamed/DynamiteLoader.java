/*
 * Loads the Google Play services ads dynamite module. From it, the code either instantiates a
 * binder by name and converts it through the given creator, or returns the module's context.
 * Module loading failures, and failures during instantiation and conversion, surface as zzccq.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.ads.zzccq;

public final class DynamiteLoader {

    public static <T> T loadRemoteInterface(Context context, String moduleId, BinderConverter<IBinder, T> creator) throws zzccq {
        try {
            IBinder binder = loadDynamiteModule(context).instantiate(moduleId);

            // Exceptions thrown by the converter are wrapped too, so callers of
            // loadRemoteInterface only need to catch zzccq.
            return creator.convert(binder);
        } catch (Exception e) {
            throw new zzccq(e);
        }
    }


    public static Context getModuleContext(Context context) throws zzccq {

        return loadDynamiteModule(context).getModuleContext();
    }


    public static DynamiteModule loadDynamiteModule(Context context) throws zzccq {
        try {
            return DynamiteModule.load(context, DynamiteModule.b, "com.google.android.gms.ads.dynamite");
        } catch (Exception e) {
            throw new zzccq(e);
        }
    }

}
