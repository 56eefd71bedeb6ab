/*
 * Remote calls that AdvertisingIdProxy implements: read the ID, read the tracking flag and set the
 * flag.
 */
package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean updateLimitAdTracking(boolean limited) throws RemoteException;
}
