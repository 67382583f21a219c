package ui.binding

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

class ViewBindingProperty<T : ViewBinding>(private val bindingClass: Class<T>) {

	private var binding: T? = null

	operator fun getValue(thisRef: Activity, property: KProperty<*>): T {
		val binding = binding
		// The first read inflates through the generated static inflate(LayoutInflater) and sets it
		// as the content view. Later reads reuse it.
		return if (binding == null) {
			val method = bindingClass.getMethod("inflate", LayoutInflater::class.java)
			val inflatedBinding = method.invoke(null, thisRef.layoutInflater) as T
			thisRef.setContentView(inflatedBinding.root)
			this.binding = inflatedBinding
			inflatedBinding
		} else {
			binding
		}
	}

}
