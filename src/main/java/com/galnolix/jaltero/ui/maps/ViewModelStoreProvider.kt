/*
 * Hands out the activity's ViewModelStore on each call, as a function value.
 */
package com.galnolix.jaltero.ui.maps

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
