package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.ColleaguesRepository

/**
 * View model of the colleagues screen over the colleagues repository.
 */
class ColleaguesViewModel(private val colleaguesRepository: ColleaguesRepository) : ViewModel()
