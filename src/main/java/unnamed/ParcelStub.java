/*
 * Binder proxy placeholder built with no binder and no descriptor.
 */
package unnamed;

import android.os.IInterface;

public final class ParcelStub extends BinderProxy implements IInterface {
    protected ParcelStub() {
        super(null, null);
    }
}
