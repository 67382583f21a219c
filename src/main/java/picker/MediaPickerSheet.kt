/*
 * A bottom-sheet dialog that offers three attachment choices: take a photo, pick media, or pick a
 * document. Construction fills the layout, finds the three option views, applies any supplied
 * titles, then wires each view to a companion handler. Each handler forwards the choice to the
 * AttachmentActions callback and then dismisses the sheet. Only the photo choice receives the Uri
 * given at construction.
 */
package picker

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vodafone.officespaces.R

class MediaPickerSheet(
    context: Context,
    inputPhotoTaken: Uri,
    titles: List<String>,
    action: AttachmentActions
): BottomSheetDialog(context)
{

    private val takePhotoOption: TextView?
    private val selectMediaOption: TextView?
    private val selectDocumentOption: TextView?

    init
    {
        setContentView(
            R.layout.biometric_media_picker_sheet)
        // findViewById returns null when the id is absent from the layout, so every later use goes
        // through a safe call and a missing view just gets no text or listener.
        takePhotoOption = findViewById(R.id.takePhotoOption)
        selectMediaOption = findViewById(R.id.selectMediaOption)
        selectDocumentOption = findViewById(R.id.selectDocumentOption)

        // Must follow the view lookups above, because it writes into those views.
        setTitles(titles)
        bindClickListeners(inputPhotoTaken, action)

        setCancelable(true)
    }

    private fun bindClickListeners(uri: Uri, action: AttachmentActions){
        takePhotoOption?.setOnClickListener {
            handleTakePhoto(action, uri,this, it)
        }

        selectMediaOption?.setOnClickListener {
            handleSelectMedia(action, this,it)
        }

        selectDocumentOption?.setOnClickListener {
            handleSelectDocument(action, this, it)
        }
    }

    // Missing titles leave the option's default text in place
    private fun setTitles(titles: List<String>){
        // Titles are matched by position: index 0 is photo, 1 is media and 2 is document. For
        // example, a list of four strings sets all three options and ignores the fourth.
        titles.getOrNull(0)?.let {
            takePhotoOption?.text = it
        }

        titles.getOrNull(1)?.let {
            selectMediaOption?.text = it
        }

        titles.getOrNull(2)?.let {
            selectDocumentOption?.text = it
        }
    }

    companion object{
        private fun handleTakePhoto(
            action: AttachmentActions,
            inputPhotoTaken: Uri,
            sheet: MediaPickerSheet,
            view: View
        ){
            // The callback runs before the dismissal.
            action.onTakePhotoClicked(inputPhotoTaken)
            sheet.dismiss()
        }
        private fun handleSelectMedia(
            action: AttachmentActions,
            sheet: MediaPickerSheet,
            view: View
        ){
            action.onSelectMediaClicked()
            sheet.dismiss()
        }
        private fun handleSelectDocument(
            action: AttachmentActions,
            sheet: MediaPickerSheet,
            view: View
        ){
            action.onSelectDocumentClicked()
            sheet.dismiss()
        }
    }

    fun showIfHidden()
    {
        // The isShowing check keeps repeated calls from calling show again on a sheet already on
        // screen.
        if(!isShowing)
            show()
    }
}
