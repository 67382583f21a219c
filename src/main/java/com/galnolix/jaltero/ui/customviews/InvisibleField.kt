/*
 * A 1x1-pixel view that takes part in autofill as a text field. It keeps whatever value the
 * autofill framework writes into it and hands that value back when asked. setValue lets code set
 * that value directly. It needs API 26, where the autofill API first exists.
 */
package com.galnolix.jaltero.ui.customviews

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.autofill.AutofillValue
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
class InvisibleField(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var autofillValue: AutofillValue? = null
    override fun autofill(value: AutofillValue) {
        super.autofill(value)
        autofillValue = value
    }

    override fun getAutofillValue(): AutofillValue? {
        return autofillValue
    }

    override fun getAutofillType(): Int {
        return AUTOFILL_TYPE_TEXT
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces the measured size after super, so the view is always one pixel square whatever
        // the parent's measure specs ask for.
        setMeasuredDimension(1, 1)
    }

    fun setValue(data: String) {
        autofillValue = AutofillValue.forText(data)
    }
}
