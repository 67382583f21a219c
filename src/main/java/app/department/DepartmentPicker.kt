package app.department

import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.Department
import com.vodafone.officespaces.R
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Lets the user pick a department of the current company: the departments are loaded, the one
 * with [selectedDepartmentId] is checked, and the picked one is kept as the user's department and
 * handed to [onDepartmentSelected]. Nothing is shown when the departments can't be loaded.
 */
fun View.showDepartmentPicker(
    selectedDepartmentId: Int?,
    logDepartmentListed: Boolean,
    onDepartmentSelected: (Department) -> Unit
) {
    val owner = findViewTreeLifecycleOwner() ?: return
    val jalteroData = JalteroApplication.fromContext(context).appComponent.jalteroData()
    owner.lifecycleScope.launch {
        val departments = runCatching {
            jalteroData.departmentRepository.getDepartments(jalteroData.preferences.companyId)
        }.getOrElse {
            Logger.warn(it, "Departments not loaded")
            return@launch
        }
        if (logDepartmentListed) {
            Logger.log("Departments listed: %d", departments.size)
        }
        val names = departments.map { it.name() }.toTypedArray()
        val checked = departments.indexOfFirst { it.objectId() == selectedDepartmentId }
        AlertDialog.Builder(context)
            .setTitle(R.string.select_department)
            .setSingleChoiceItems(names, checked) { dialog, which ->
                val department = departments[which]
                jalteroData.preferences.departmentId = department.objectId()
                dialog.dismiss()
                onDepartmentSelected(department)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
