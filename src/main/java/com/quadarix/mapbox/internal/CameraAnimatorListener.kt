/*
 * Turns Mapbox camera animation callbacks into IDLE events for the wrapped camera listener. Only
 * animators with no owner that drive CENTER or BEARING report, when they end; cancelling,
 * interrupting and starting are ignored.
 */
package com.quadarix.mapbox.internal

import android.animation.ValueAnimator
import com.mapbox.maps.plugin.animation.CameraAnimationsLifecycleListener
import com.mapbox.maps.plugin.animation.CameraAnimatorType
import com.quadarix.core.models.MPCameraEvent
import com.quadarix.core.models.MPCameraEventListener

class CameraAnimatorListener(private val iIsCameraMovingListener: MPCameraEventListener): CameraAnimationsLifecycleListener {

    /**
     * A cancelled animator reports nothing here, so this hook sends no IDLE for it.
     */
    override fun onAnimatorCancelling(type: CameraAnimatorType, animator: ValueAnimator, owner: String?) {}

    override fun onAnimatorEnding(type: CameraAnimatorType, animator: ValueAnimator, owner: String?) {
        // Only callback on desired animators
        if(owner == null && (type == CameraAnimatorType.CENTER || type == CameraAnimatorType.BEARING)) {
            // A CENTER and a BEARING animator ending in the same move each reach this line, so
            // IDLE can arrive twice.
            iIsCameraMovingListener.onCameraEvent(MPCameraEvent.IDLE)
        }
    }

    override fun onAnimatorInterrupting(type: CameraAnimatorType, runningAnimator: ValueAnimator, runningAnimatorOwner: String?, newAnimator: ValueAnimator, newAnimatorOwner: String?) {}

    override fun onAnimatorStarting(type: CameraAnimatorType, animator: ValueAnimator, owner: String?) {}
}
