/*
 * Client-side binder proxy for a camera update factory; newLatLngZoom writes the center and then
 * the zoom into a parcel, hands it with code 9 to n, and builds the result from the binder read
 * back before recycling the reply.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

final class CameraUpdateFactoryProxy extends c9.a_2 implements CameraUpdateFactoryDelegate {
	//package access
	CameraUpdateFactoryProxy(IBinder binder) {
		super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
	}

	public final t8.b_2 newLatLngZoom(LatLng center, float zoom) throws RemoteException {
		Parcel data = this.o();
		c9.f_2.b(data, center);
		data.writeFloat(zoom);
		Parcel reply = this.n(9, data);
		t8.b_2 result = t8.b_2.a_2.o(reply.readStrongBinder());
		reply.recycle();
		return result;
	}
}
