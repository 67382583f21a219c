/*
 * A SupervisorJob parent lets one child fail without cancelling its siblings; cancelChildren
 * leaves the parent usable again.
 */
package app.viewtag

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/** The parent of the coroutine jobs started for one view; cancel stops them all. */
class ViewJobHolder {
    val job: Job = SupervisorJob()

    fun cancel() = job.cancelChildren()
}
