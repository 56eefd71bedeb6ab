package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    private final IBinder binder;
    private final String interfaceDescriptor;

    /**
     * The caller owns the returned parcel and must pass it to transactForResult, which recycles
     * it.
     */
    protected final Parcel newInterfaceParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(interfaceDescriptor);
        return data;
    }

    /**
     * The request parcel is always recycled. On success the caller must recycle the returned
     * reply.
     */
    protected final Parcel transactForResult(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Surfaces an exception written by the remote side before any result is read.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // The reply is never returned on this path, so it is released here.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.interfaceDescriptor = descriptor;
    }
}
