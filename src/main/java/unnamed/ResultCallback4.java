/*
 * Callback interface whose single method receives one result object.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzal;

public interface ResultCallback4 {
    void onResult(zzal result);
}
