package com.realsil.sdk.support.compat

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/**
 * Property delegate to create a view binding for an activity.
 *
 * This property can be accessed only after the activity's content view is fully initialized,
 * i.e. [Activity.onCreate] has returned.
 *
 * By default view binding instance is created from the first child of `content` root view.
 */
inline fun <reified BindingT : ViewBinding> Activity.viewBindings(
    crossinline bind: (View) -> BindingT
): Lazy<BindingT> = object : Lazy<BindingT> {
    // Bound on first read and then kept for the life of this delegate.
    private var binding: BindingT? = null

    override val value: BindingT
        get() {
            if (binding == null) {
                // Needs setContentView to have run: the first child of android.R.id.content is the
                // inflated layout root.
                val root = this@viewBindings.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
                binding = bind(root)
            }
            return binding!!
        }

    override fun isInitialized(): Boolean = binding != null
}

inline fun <reified BindingT : ViewBinding> Fragment.viewBindings(
    crossinline bind: (View) -> BindingT
): Lazy<BindingT> = object : Lazy<BindingT> {
    private var binding: BindingT? = null

    // Clears the cached binding when the view is destroyed, so the next read binds the recreated
    // view instead of keeping the old one.
    private val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                binding = null
            }
        }
    }

    override val value: BindingT
        get() {
            if (binding == null) {
                // requireView throws if read before onCreateView has returned or after the view is
                // gone.
                val viewBinding = bind(requireView())
                // Registered on the view lifecycle current at bind time, once per bind.
                this@viewBindings.viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
                binding = viewBinding
            }
            return binding!!
        }

    override fun isInitialized(): Boolean = binding != null
}
