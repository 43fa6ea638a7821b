/*
 * Collects a new numeric password twice and lets the user submit only once both entries agree. A
 * TextWatcher on each field re-checks both fields on every edit and copies the result into
 * passwordsMatch and the submit button. Pressing the button hides the keyboard, swaps the form for
 * an animation and launches SetPasswordNextCoroutine. Analytics comes from the fragment component
 * in onAttach.
 */
package com.elrolix.browser.ui.setpassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import app.billing.subscription.Analytics
import app.di.component.AppComponentHolder
import app.di.component.ComponentFactory
import app.di.component.FragmentComponent
import app.setpassword.SetPasswordNextCoroutine
import com.elrolix.browser.R
import kotlinx.android.synthetic.main.fragment_set_password.*
import kotlinx.coroutines.launch

class SetPasswordFragment : Fragment(R.layout.fragment_set_password) {

    private var passwordsMatch = false
    lateinit var eventsHelper: Analytics

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AppComponentHolder and its component must be a
        // FragmentComponent, or the casts throw.
        eventsHelper = ComponentFactory.factory.createFragmentComponent((requireActivity() as AppComponentHolder).getAppComponent())
                .analyticsProvider
                .get()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        edit_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // A valid password is made only of digits and has at least two characters: "7" and
                // "1a" hide the first checkmark, while "12" shows it.
                img_checkmark_1.visibility =
                    if (s.toString().isNotEmpty() && TextUtils.isDigitsOnly(s.toString()) && s.toString().length > 1) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                // the passwords only match when the password itself is valid
                if (s.toString() == edit_password_again.text.toString() &&
                    s.toString().isNotEmpty() && TextUtils.isDigitsOnly(s.toString()) && s.toString().length > 1
                ) {
                    img_checkmark_2.visibility = View.VISIBLE
                    passwordsMatch = true
                } else {
                    img_checkmark_2.visibility = View.INVISIBLE
                    passwordsMatch = false
                }
                // Editing the first field also re-runs the match test, so changing it after a
                // match disables the button again.
                btn_phonebook.isEnabled = passwordsMatch
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        edit_password_again.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                // This is the first watcher's test with the fields swapped, so the result does not
                // depend on which field was typed last: "1234" twice enables the button, while
                // "1234" and "123" do not.
                if (s.toString() == edit_password.text.toString() &&
                    s.toString().isNotEmpty() && TextUtils.isDigitsOnly(s.toString()) && s.toString().length > 1
                ) {
                    img_checkmark_2.visibility = View.VISIBLE
                    passwordsMatch = true
                } else {
                    img_checkmark_2.visibility = View.INVISIBLE
                    passwordsMatch = false
                }
                btn_phonebook.isEnabled = passwordsMatch
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        btn_phonebook.setOnClickListener {
            startSubmitAnimation(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Reaches the views through the fragment passed in, so it must run while that fragment is
         * attached and its view exists, as requireActivity and the synthetic view lookups need
         * both.
         */
        @JvmStatic
        fun startSubmitAnimation (fragment: SetPasswordFragment) {
            val requireActivity = fragment.requireActivity()
            val imm = requireActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // When no view has focus, a new View stands in so that the call still has a view to
            // take a window token from.
            imm.hideSoftInputFromWindow((requireActivity.currentFocus ?: View(requireActivity)).windowToken, 0)

            // The form is hidden and the animation started before the coroutine launches, so the
            // animation is on screen while the next step runs.
            fragment.constraint_main.visibility = View.GONE
            fragment.animation.visibility = View.VISIBLE
            fragment.animation.playAnimation()

            // The coroutine is tied to the fragment's lifecycle and is cancelled when that
            // lifecycle is destroyed.
            fragment.lifecycle.coroutineScope.launch(block = SetPasswordNextCoroutine(fragment))
        }
    }
}
