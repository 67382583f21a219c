package rd

import android.view.View

import com.mapbox.maps.MapboxLifecycleObserver

import fd.l_2

/**
 *  Plugin that takes a MapboxLifecycleObserver together with a View
 */
interface b_2 : l_2 {
  /**
   * Links the observer to the given view's lifecycle.
   */
  fun m(view: View, observer: MapboxLifecycleObserver)
}
