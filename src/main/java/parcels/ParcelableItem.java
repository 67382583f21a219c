package parcels;

import android.os.Parcelable;

/**
 * An item ParcelUtils restores from marshalled bytes.
 */
public interface ParcelableItem extends Parcelable {
}
