/*
 * The three on-event methods default to action methods, so an implementer writes only the five
 * abstract ones and can still override an event.
 */
package app.profile

import app.ui.base.ActivityContract

/**
 * The welcome wizard's name and photo screen as UserProfilePresenter drives it. A saved name moves
 * on to the visibility step; inputs stay disabled while a photo uploads.
 */
interface NameView : ActivityContract {
    fun disableInputs()
    fun enableInputs()
    fun openVisibilityScreen()
    fun showError(message: String)
    fun showLoading(show: Boolean)

    fun onFullNameSaved() = openVisibilityScreen()

    fun onPictureUploadStarted() = disableInputs()

    fun onPictureUploadFinished() = enableInputs()
}
