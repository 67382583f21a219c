/*
 * Rebuilds ParcelableItem objects from marshalled Parcel bytes, taken either from one byte-array
 * extra of an Intent or from a serializable list of such arrays.
 */
package parcels;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;

public final class ParcelUtils {
	public static<T extends ParcelableItem> T unmarshal(byte[] bytes, Parcelable.Creator<T> parcelableCreator)
	{
		Preconditions.checkNotNull(parcelableCreator);
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		// unmarshall leaves the read position at the end of the data; rewinding to 0 lets the
		// creator read from the start.
		parcel.setDataPosition(0);
		T result = parcelableCreator.createFromParcel(parcel);
		// The parcel goes back to the pool only after the object is built, so the creator must
		// copy what it needs out of it.
		parcel.recycle();
		return result;
	}

	/**
	 * Reads a marshalled item from the intent's byte array extra, or null when the extra is missing.
	 */
	public static <T extends ParcelableItem> T getExtra(Intent intent, String name, Parcelable.Creator<T> creator){
		byte[] bytes = intent.getByteArrayExtra(name);
		if (bytes == null)
			return null;
		return unmarshal(bytes, creator);
	}

	@Deprecated
	public static <T extends ParcelableItem> ArrayList<T> getExtraList(Intent intent, String name, Parcelable.Creator<T> creator){
		ArrayList<byte[]> marshalledItems = (ArrayList<byte[]>)intent.getSerializableExtra(name);
		// A missing extra gives null, not an empty list; items keep their order.
		if (marshalledItems == null)
			return null;
		ArrayList<T> list = new ArrayList<>(marshalledItems.size());
		for (int i = 0, size = marshalledItems.size(); i < size; i++) {
			list.add(unmarshal(marshalledItems.get(i), creator));
		}
		return list;
	}
}
