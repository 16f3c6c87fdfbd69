/*
 * Puts the Bundle given at construction into any Bundle passed to apply, under the key
 * "shared_pref"; apply casts its argument to Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class BundlePrefWriter implements BundleAction {
    public final Bundle bundle;

    public BundlePrefWriter(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void apply(Object obj) {
        ((Bundle) obj).putBundle("shared_pref", this.bundle);
    }

}
