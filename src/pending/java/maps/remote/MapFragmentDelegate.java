/*
 * Binder interface to a remote map fragment, with create, start, resume, pause and stop lifecycle
 * calls, a view getter and a map-ready callback setter.
 */
package maps.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote delegate of a map fragment.
 */
public interface MapFragmentDelegate extends IInterface {

	void onCreate(Bundle bundle) throws RemoteException;

	t8.b_2 getView() throws RemoteException;

	void onResume() throws RemoteException;
	void onPause() throws RemoteException;


	void onStart() throws RemoteException;
	void onStop() throws RemoteException;

	void setOnMapReady(OnMapReadyCallback callback) throws RemoteException;
}
