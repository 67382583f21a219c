package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.UserRepository

/**
 * View model of the user screen over the user repository.
 */
class UserViewModel(private val userRepository: UserRepository) : ViewModel()
