/*
 * Binder interface for switching the map's UI controls and gestures on or off; each setter takes
 * one boolean and throws RemoteException when the remote call fails. UiSettingsProxy implements it
 * by sending each flag as an int.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote delegate of the map UI settings.
 */
public interface UiSettingsDelegate extends IInterface {

	void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;

    void setScrollGesturesEnabled(boolean enabled) throws RemoteException;
	void setTiltGesturesEnabled(boolean enabled) throws RemoteException;
    void setRotateGesturesEnabled(boolean enabled) throws RemoteException;

	void setZoomGesturesEnabled(boolean enabled) throws RemoteException;
	void setZoomControlsEnabled(boolean enabled) throws RemoteException;
	void setCompassEnabled(boolean enabled) throws RemoteException;

	void setIndoorEnabled(boolean enabled) throws RemoteException;
	void setMapToolbarEnabled(boolean enabled) throws RemoteException;
}
