/*
 * Base for a local Binder: the constructor registers this object under the given descriptor, and
 * onTransact hands calls to onTransactSpecific. Codes above 16777215 are offered to Binder's own
 * onTransact first; lower codes must carry this interface's token, checked by enforceInterface
 * before dispatch.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteBinderStub extends Binder implements IInterface {

	public RemoteBinderStub(String interfaceDescriptor) {
		this.attachInterface(this, interfaceDescriptor);
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code > 16777215) {
			if (super.onTransact(code, data, reply, flags)) {
				return true;
			}
		} else {
			data.enforceInterface(this.getInterfaceDescriptor());
		}

		return this.onTransactSpecific(code, data, reply, flags);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	public abstract boolean onTransactSpecific(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
