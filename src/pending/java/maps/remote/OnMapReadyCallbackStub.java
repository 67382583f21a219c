package maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Application implements this stub to be called when the map is ready.
 */
public abstract class OnMapReadyCallbackStub extends c9.e_2 implements OnMapReadyCallback {
	@Override
	protected final boolean n(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch(code) {
			case 1:
				IBinder binder = data.readStrongBinder();
				MapDelegate delegate;
				if (binder == null) {
					delegate = null;
				} else {
					// Use the local implementation when available, otherwise a remote proxy
					IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
					delegate = local instanceof MapDelegate ? (MapDelegate) local : new MapDelegateProxy(binder);
				}
				c9.f_2.a(data);
				this.onMapReady(delegate);
				reply.writeNoException();
				return true;
			default:
				return false;
		}
	}

	public OnMapReadyCallbackStub() {
		super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
	}
}
