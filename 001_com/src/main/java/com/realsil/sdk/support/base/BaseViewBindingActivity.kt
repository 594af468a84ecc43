/*
 * Base activity that inflates a ViewBinding in onCreate with the function passed to its
 * constructor and sets the binding's root as content. binding is unset until onCreate runs.
 */
package com.realsil.sdk.support.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingActivity<VB: ViewBinding>(private val inflate: (LayoutInflater) -> VB) : BaseActivity() {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
    }

}
