/*
 * Shows a non-cancellable notification with a title, a message and two kinds of buttons: response
 * buttons in a fixed horizontal row and navigation buttons stacked vertically. newInstance puts
 * the texts and button lists into the arguments, stores the two click callbacks in fields and
 * shows the dialog. onViewCreated then reads the arguments back and builds both button groups.
 * Every button is wrapped in the sealed NotificationButton, so one handler can dismiss the dialog
 * and route the click to the matching callback.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.evviza.DisplayRuleManager
import app.evviza.dp
import app.evviza.show
import co.jaltero.databinding.DialogNotificationBinding
import com.galnolix.jaltero.data.model.NavigationNotificationButton
import com.galnolix.jaltero.data.model.ResponseNotificationButton
import com.galnolix.jaltero.data.model.Undefined
import com.vodafone.officespaces.R
import ui.binding.ViewBindingProperty
import java.io.Serializable
import text.TextHelper

class NotificationDialog : DialogFragment() {

    private val binding by ViewBindingProperty(DialogNotificationBinding::class.java, this)
    /**
     * Both callbacks are set only by newInstance, before the dialog is shown, and each is called
     * after the dialog is dismissed.
     */
    private lateinit var responseButtonClickCallback: (Int?) -> Unit
    private lateinit var navigationButtonClickCallback: (NavigationNotificationButton) -> Unit

    /**
     * Gives both button kinds a shared label, so the same layout code can place either kind and
     * onButtonSelected can tell them apart.
     */
    sealed class NotificationButton(val label: String) {

        class ResponseButton(val responseButton: ResponseNotificationButton) : NotificationButton(responseButton.label)
        class NavigationButton(val navigationButton: NavigationNotificationButton) : NotificationButton(navigationButton.label)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setWidthPercent(90)

        // Not cancellable, so the dialog closes only through one of its buttons.
        dialog?.run {
            setTitle(arguments?.getString("title"))
            setCancelable(false)
        }

        val responseButtons = (arguments?.getSerializable("response_buttons") as List<ResponseNotificationButton>)
        // The navigation list may have been stored as null, and orEmpty turns that into an empty
        // list, so the code below never sees null.
        val navigationButtons = (arguments?.getSerializable("navigation_buttons") as List<NavigationNotificationButton>?).orEmpty()

        showResponseButtons(responseButtons)
        showNavigationButtons(navigationButtons)

        with(binding) {
            titleText.text = arguments?.getString("title")
            val textHelper = TextHelper.get(requireContext())
            val message = arguments?.getString("message").orEmpty()
            textHelper.setText(messageText, message)
        }
    }

    private fun showNavigationButtons(buttons: List<NavigationNotificationButton>) {
        // Buttons with an Undefined action type are dropped, and if none remain, nothing is added
        // to or shown in the vertical container.
        val filteredButtons = buttons.filter { it.notificationActionType !is Undefined }
        if (filteredButtons.isEmpty()) {
            return
        }

        addVerticalButtons(filteredButtons.toNavigationItems())
    }

    /**
     * With no response buttons the horizontal row is left untouched and never shown.
     */
    private fun showResponseButtons(buttons: List<ResponseNotificationButton>) {
        if (buttons.isEmpty()) {
            return
        }

        val items = buttons.toResponseItems()

        with(binding) {
            bindButtons(items)
        }
    }

    private fun List<NavigationNotificationButton>.toNavigationItems(): List<NotificationButton> {
        return map { NotificationButton.NavigationButton(it) }
    }

    private fun List<ResponseNotificationButton>.toResponseItems(): List<NotificationButton> {
        return map { NotificationButton.ResponseButton(it) }
    }

    /**
     * Creates one full-width, centred TextView per button at run time, with 18 dp padding on every
     * side and a 16 dp bottom margin between buttons.
     */
    private fun addVerticalButtons(buttons: List<NotificationButton>) {
        with(binding) {
            buttons.forEach { button ->
                TextView(activity).apply {
                    text = button.label
                    setOnClickListener { onButtonSelected(button) }

                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    background = ContextCompat.getDrawable(context, R.drawable.background_button_wide_passive_dialog)

                    setPadding(dp(18), dp(18), dp(18), dp(18))
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, 0, 0, DisplayRuleManager.dpToPx(requireContext(), 16).toInt())
                    layoutParams = params

                }.also { verticalButtons.addView(it) }
            }

            verticalButtons.show()
        }
    }

    /**
     * Slots are filled from right to left. With three buttons, right gets 0, middle gets 1 and
     * left gets 2. With two, right gets 0 and left gets 1, and middle is left as laid out. Any
     * other count above zero sets only the right button.
     */
    private fun bindButtons(buttons: List<NotificationButton>) {
        with(binding) {
            rightButton.apply {
                if (buttons.isNotEmpty()) {
                    text = buttons[0].label
                    setOnClickListener { onButtonSelected(buttons[0]) }
                }
            }

            middleButton.apply {
                if (buttons.size == 3) {
                    text = buttons[1].label
                    setOnClickListener { onButtonSelected(buttons[1]) }
                }
            }

            leftButton.apply {
                // Index 1 goes to the left button only when there is no middle button to hold it.
                when (buttons.size) {
                    2 -> {
                        text = buttons[1].label
                        setOnClickListener { onButtonSelected(buttons[1]) }
                    }

                    3 -> {
                        text = buttons[2].label
                        setOnClickListener { onButtonSelected(buttons[2]) }
                    }
                }
            }

            horizontalButtons.show()
        }
    }

    private fun notifyNavigation(navigationButton: NavigationNotificationButton) {
        // The dialog is dismissed first, so it is already closing when the callback runs.
        dialog?.dismiss()
        navigationButtonClickCallback(navigationButton)
    }

    private fun notifyResponse(value: Int?) {
        dialog?.dismiss()
        responseButtonClickCallback(value)
    }

    /**
     * A response button passes its possibly null value, while a navigation button passes the whole
     * button to the navigation callback.
     */
    private fun onButtonSelected(notificationButton: NotificationButton) {
        when (notificationButton) {
            is NotificationButton.ResponseButton -> notifyResponse(notificationButton.responseButton.value)
            is NotificationButton.NavigationButton -> notifyNavigation(notificationButton.navigationButton)
        }
    }

    companion object {

        /**
         * Builds, configures and shows the dialog in one call, then returns the instance that is
         * already shown.
         */
        fun newInstance(
            fm: FragmentManager,
            title: String,
            message: String,
            responseButtons: List<ResponseNotificationButton>,
            navigationButtons: List<NavigationNotificationButton>?,
            responseButtonClickCallback: (Int?) -> Unit,
            navigationButtonClickCallback: (NavigationNotificationButton) -> Unit,
        ): NotificationDialog {
            return NotificationDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                    putSerializable("response_buttons", responseButtons as Serializable)
                    // A null navigation list is stored as null and read back as an empty list in
                    // onViewCreated.
                    putSerializable("navigation_buttons", navigationButtons as Serializable?)
                }

                // The callbacks are kept in fields rather than in the arguments, because functions
                // cannot be put in the Bundle.
                this.responseButtonClickCallback = responseButtonClickCallback
                this.navigationButtonClickCallback = navigationButtonClickCallback
                show(fm, "notification_dialog_fragment")
            }
        }
    }
}
