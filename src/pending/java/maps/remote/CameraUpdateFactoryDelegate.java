package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Remote factory for map camera updates.
 */
public interface CameraUpdateFactoryDelegate extends IInterface {

	/**
	 * Returns a camera update for the given position and zoom level.
	 */
	t8.b_2 newLatLngZoom(LatLng center, float zoom) throws RemoteException;
}
