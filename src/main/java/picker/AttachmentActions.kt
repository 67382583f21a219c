/*
 * Callbacks that the sheet invokes; implementers get a target Uri only for taking a photo.
 */
package picker

import android.net.Uri

/** What the attachment options of [MediaPickerSheet] do when tapped. */
interface AttachmentActions {
    /** Takes a photo into [photoUri]. */
    fun onTakePhotoClicked(photoUri: Uri)

    fun onSelectMediaClicked()

    fun onSelectDocumentClicked()
}
