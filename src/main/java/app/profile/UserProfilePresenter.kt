/*
 * Drives two profile-screen network actions, saving the full name and uploading a profile picture,
 * and reports progress and results to an attached NameView. Each method requires an attached view,
 * shows loading, then registers its Rx subscription through addDisposable so it can be disposed
 * with the presenter. Both the success and error paths hide loading. Errors show the parsed error
 * text when a code is present, and a generic localized message otherwise.
 */
package app.profile

import android.content.Context
import app.data.JalteroData
import app.evviza.EventBusHelper
import app.rx.ResultObserver
import app.ui.base.BaseActivity
import app.ui.base.BasePresenter
import app.userdata.UserDataField
import com.galnolix.jaltero.data.model.network.user_v3.UserResponseV3
import com.galnolix.jaltero.data.model.network.user_v3.UserV3ApiModel
import com.vodafone.officespaces.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import timber.log.Timber
import java.util.concurrent.TimeUnit

class UserProfilePresenter constructor(
  jalteroData: JalteroData,
  eventBus: EventBusHelper,
) :
  BasePresenter<NameView>(jalteroData, eventBus) {

  fun saveFullName(fullName: String, baseActivity: BaseActivity) {
    checkViewAttached()
    getView().showLoading(true)
    // Sends a map holding only the full-name field, so the update touches no other user data;
    // success reaches the view on the main thread one second after the response arrives.
    addDisposable(jalteroData.userService()
      .updateUser(hashMapOf<String, Any>(UserDataField.FULL_NAME.key to fullName))
      .observeOn(AndroidSchedulers.mainThread())
      .map { obj: UserResponseV3 -> obj.userV3ApiModel }
      .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
      .subscribeWith(object : ResultObserver<UserV3ApiModel>() {
        override fun onError(e: Throwable) {
          Timber.e(e, "Couldn't save account data")
          getView().showLoading(false)
          // The activity is only used to resolve the fallback string when parseError yields no
          // code, or yields null.
          val err = jalteroData.parseError(e)
          if (err?.code == null) getView().showError(baseActivity.getString(R.string.unknown_error_try_again)) else getView().showError(err.text)
        }

        override fun onResult(user: UserV3ApiModel) {
          getView().showLoading(false)
          getView().onFullNameSaved()
        }
      })
    )
  }

  /**
   * The context is used only to resolve the fallback error string.
   */
  fun uploadPicture(
    imageFilePath: String,
    context: Context,
  ) {
    checkViewAttached()
    getView().showLoading(true)
    // onPictureUploadStarted is paired with onPictureUploadFinished, which both onResult and
    // onError call, so the view can rely on the pair.
    getView().onPictureUploadStarted()

    // The upload runs on the io scheduler, and its callbacks run on the main thread so they can
    // touch the view.
    addDisposable(jalteroData.pictureService().uploadProfileImage(imageFilePath)
      ?.subscribeOn(Schedulers.io())
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribeWith(object : ResultObserver<ResponseBody>() {
        override fun onResult(responseBody: ResponseBody) {
          getView().showLoading(false)
          getView().onPictureUploadFinished()
        }

        override fun onError(e: Throwable) {
          Timber.e(e, "Couldn't save picture")
          getView().onPictureUploadFinished()
          getView().showLoading(false)
          val err = jalteroData.parseError(e)
          // The same fallback as in saveFullName: an error with no code, or a null parse result,
          // shows the generic message.
          if (err?.code == null) getView().showError(context.getString(R.string.unknown_error_try_again)) else getView().showError(err.text)
        }
      })
    )
  }
}
