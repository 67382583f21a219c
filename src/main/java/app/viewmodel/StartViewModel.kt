package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model of the start screen; it keeps no state.
 */
class StartViewModel : ViewModel()
