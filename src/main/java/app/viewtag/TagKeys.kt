/*
 * The keys are resource ids, as View.setTag with a key requires.
 */
package app.viewtag

import com.vodafone.officespaces.R

/** The view tag keys under which a view keeps its job holder and its flag. */
object TagKeys {
    val holderTag: Int = R.id.view_job_holder_tag
    val flagTag: Int = R.id.view_flag_tag
}
