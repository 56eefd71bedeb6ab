package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy. Flag 0 makes each call a blocking binder transaction that waits for the
 * reply.
 */
public final class AdvertisingIdProxy extends BinderProxy implements AdvertisingIdService {

    @Override
    public final String getId() throws RemoteException {
        // Transaction codes 1, 6 and 2 must match the remote service's numbering of these methods.
        Parcel reply = transactForResult(1, newInterfaceParcel());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = transactForResult(6, newInterfaceParcel());
        boolean enabled = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return enabled;
    }

    @Override
    public final boolean updateLimitAdTracking(boolean limited) throws RemoteException {
        Parcel data = newInterfaceParcel();
        ParcelUtils.writeBoolean(data, limited);
        // The reply is read before it is recycled; reading after recycling would be invalid.
        Parcel reply = transactForResult(2, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    /**
     * Package-private, so only code in app.ads.identifier can build a proxy.
     */
    AdvertisingIdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }
}
