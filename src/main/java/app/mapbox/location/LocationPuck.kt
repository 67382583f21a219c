package app.mapbox.location

import android.os.Parcelable

/**
 * The base class for all puck models.
  */
sealed class LocationPuck : Parcelable
