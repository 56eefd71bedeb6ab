/*
 * Calls a remote binder service through the BinderProxy helpers. Each method starts a request
 * parcel with the interface token, adds any argument and runs one transaction by code. It then
 * reads one value from the reply and recycles the reply. Code 1 reads the ID string, code 6 reads
 * the limit-ad-tracking flag, and code 2 sends a new flag and reads back a boolean.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends BinderProxy implements AdvertisingIdService {

    @Override
    public final String getId() throws RemoteException {
        Parcel transactForResult = transactForResult(1, newInterfaceParcel());
        String readString = transactForResult.readString();
        transactForResult.recycle();
        return readString;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel transactForResult = transactForResult(6, newInterfaceParcel());
        boolean readBoolean = ParcelUtils.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    @Override
    public final boolean updateLimitAdTracking(boolean limited) throws RemoteException {
        Parcel newInterfaceParcel = newInterfaceParcel();
        ParcelUtils.writeBoolean(newInterfaceParcel, limited);
        Parcel transactForResult = transactForResult(2, newInterfaceParcel);
        boolean readBoolean = ParcelUtils.readBoolean(transactForResult);
        transactForResult.recycle();
        return readBoolean;
    }

    /**
     * The descriptor is written as the token of every request, so it must match what the remote
     * side expects.
     */
    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }
}
