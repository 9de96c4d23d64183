package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base that registers itself under the given descriptor, so queryLocalInterface returns
 * this object in-process.
 */
public class BinderStub extends Binder implements IInterface {
    private static TransactionInterceptor sInstance;

    protected BinderStub(String str) {
        attachInterface(this, str);
    }

    /**
     * Handles nothing by default; subclasses override this to serve their own transaction codes.
     */
    protected boolean onLocalTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return false;
    }

    public IBinder asBinder() {
        return this;
    }

    protected boolean onFrameworkTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above IBinder.LAST_CALL_TRANSACTION (16777215) are system codes and get Binder's
        // default handling.
        if (i > 16777215) {
            return super.onTransact(i, parcel, parcel2, i2);
        }
        // User codes must carry the matching interface token; a mismatch throws before
        // onLocalTransact runs.
        parcel.enforceInterface(getInterfaceDescriptor());
        return false;
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (onFrameworkTransact(i, parcel, parcel2, i2)) {
            return true;
        }
        return onLocalTransact(i, parcel, parcel2, i2);
    }
}
