package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model of the launch screen, which hands over to the home right away and keeps no state.
 */
class LaunchViewModel : ViewModel()
