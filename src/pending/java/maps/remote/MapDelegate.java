/*
 * Binder interface to a remote map: gets its UI settings delegate, adds a marker and sets a view
 * wrapper.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote delegate of a map.
 */
public interface MapDelegate extends IInterface {

	UiSettingsDelegate getUiSettings() throws RemoteException;

	c9.d_2 addMarker(l9.e_2 options) throws RemoteException;

	void setViewWrapper(t8.b_2 view) throws RemoteException;
}
