/*
 * Client-side binder proxy for the map UI settings. Every setter follows one pattern: take a
 * parcel from o, write the flag as an int, and hand the parcel with a setter-specific code to r,
 * with no reply read. The codes are neither contiguous nor in declaration order, so a setter
 * copied from another needs its own code.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UiSettingsProxy extends c9.a_2 implements UiSettingsDelegate {

	/**
	 * Package-private, so only code in maps.remote builds it from a binder.
	 */
	UiSettingsProxy(IBinder binder) {
		super(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
	}

	public final void setRotateGesturesEnabled(boolean enabled) throws RemoteException {
		Parcel data = this.o();
		int ignored = c9.f_2.b;
		// Booleans travel as ints: true becomes 1 and false 0.
		data.writeInt(enabled ? 1 : 0);
		this.r(1, data);
	}

	public final void setCompassEnabled(boolean enabled) throws RemoteException {
		Parcel data = this.o();
		int ignored = c9.f_2.b;
		data.writeInt(enabled ? 1 : 0);
		this.r(2, data);
	}

	public final void setIndoorEnabled(boolean enabled) throws RemoteException {
		Parcel data = this.o();
		int ignored = c9.f_2.b;
		data.writeInt(enabled ? 1 : 0);
		this.r(3, data);
	}

	public final void setMyLocationButtonEnabled(boolean enabled) throws RemoteException {
		Parcel data = this.o();
		int ignored = c9.f_2.b;
		data.writeInt(enabled ? 1 : 0);
		// This setter uses 18, outside the run of 1 to 7 shared by most others.
		this.r(18, data);
	}

	public final void setZoomControlsEnabled(boolean enabled) throws RemoteException {
		Parcel data = this.o();
		int ignored = c9.f_2.b;
		data.writeInt(enabled ? 1 : 0);
		this.r(4, data);
	}

	public final void setScrollGesturesEnabled(boolean enabled) throws RemoteException {
		Parcel data = this.o();
		int ignored = c9.f_2.b;
		data.writeInt(enabled ? 1 : 0);
		this.r(6, data);
	}

	public final void setZoomGesturesEnabled(boolean enabled) throws RemoteException {
		Parcel data = this.o();
		int ignored = c9.f_2.b;
		data.writeInt(enabled ? 1 : 0);
		this.r(5, data);
	}

	public final void setTiltGesturesEnabled(boolean enabled) throws RemoteException {
		Parcel data = this.o();
		int ignored = c9.f_2.b;
		data.writeInt(enabled ? 1 : 0);
		this.r(7, data);
	}

	public final void setMapToolbarEnabled(boolean enabled) throws RemoteException {
		Parcel data = this.o();
		int ignored = c9.f_2.b;
		data.writeInt(enabled ? 1 : 0);
		this.r(16, data);
	}
}
