/*
 * Base binder object that registers itself under a descriptor and passes each incoming transaction
 * through framework handling first, then through an overridable local hook.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    private static TransactionInterceptor sInstance;

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    protected boolean onLocalTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * Codes above the user range go to the platform handler; user codes must carry this
     * descriptor's interface token, and returning false passes them on.
     */
    protected boolean onFrameworkTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return false;
    }

    /**
     * Returns true only if one of the two stages handled the call; the default local hook handles
     * nothing.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (onFrameworkTransact(code, data, reply, flags)) {
            return true;
        }
        return onLocalTransact(code, data, reply, flags);
    }
}
