/*
 * Supplies CreationExtras for ViewModel creation: the given producer's result when a producer
 * exists, otherwise the activity's default extras.
 */
package com.galnolix.jaltero.ui.maps

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
