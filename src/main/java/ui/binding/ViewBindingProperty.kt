/*
 * Delegate that creates a ViewBinding of the given class by reflection and caches it. For an
 * Activity it calls the class's static inflate(LayoutInflater); for a Fragment it calls the static
 * bind(View) on the fragment's current view.
 */
package ui.binding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

class ViewBindingProperty<T : ViewBinding>(private val bindingClass: Class<T>) {

	private var binding: T? = null

	/**
	 * The fragment argument is not stored, so this behaves like the primary constructor.
	 */
	constructor(bindingClass: Class<T>, fragment: Fragment) : this(bindingClass)

	operator fun getValue(thisRef: Activity, property: KProperty<*>): T {
		val binding = binding
		return if (binding == null) {
			val method = bindingClass.getMethod("inflate", LayoutInflater::class.java)
			val inflatedBinding = method.invoke(null, thisRef.layoutInflater) as T
			// The first read also sets the activity's content view.
			thisRef.setContentView(inflatedBinding.root)
			this.binding = inflatedBinding
			inflatedBinding
		} else {
			binding
		}
	}

	/** Fragments inflate their own view in onCreateView; the binding is bound to that view. */
	operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
		val view = thisRef.requireView()
		val binding = binding
		// A recreated fragment view has a new root, so the cached binding is replaced.
		if (binding != null && binding.root === view) return binding
		val boundBinding = bindingClass.getMethod("bind", View::class.java).invoke(null, view) as T
		this.binding = boundBinding
		return boundBinding
	}

}
