/*
 * Base for binder proxies that holds the remote IBinder and its interface descriptor. A caller
 * takes a parcel from newInterfaceParcel, writes its arguments and passes the parcel to
 * transactForResult. transactForResult recycles the request on every path and returns a reply that
 * the caller must recycle.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    private final IBinder binder;
    private final String interfaceDescriptor;

    protected final Parcel newInterfaceParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(interfaceDescriptor);
        return obtain;
    }

    protected final Parcel transactForResult(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            binder.transact(code, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply, so results are read
            // only after a successful call.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected BinderProxy(IBinder iBinder, String descriptor) {
        this.binder = iBinder;
        this.interfaceDescriptor = descriptor;
    }
}
