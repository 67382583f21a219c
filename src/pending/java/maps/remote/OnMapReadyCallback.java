package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote callback invoked with the map delegate once the map is ready.
 */
public interface OnMapReadyCallback extends IInterface {
	/**
	 * The delegate may be null when no map binder was received.
	 */
	void onMapReady(MapDelegate delegate) throws RemoteException;
}
