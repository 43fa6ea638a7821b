/*
 * Shows the settings screen: the stored password masked as asterisks, a fast-access switch loaded
 * from preferences, and three rows wired to SettingsClickListener by action code. eventsHelper is
 * set in onAttach so that the listener's paywall action can log through it.
 */
package com.elrolix.browser.ui.settings

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.billing.subscription.Analytics
import app.billing.subscription.PreferencesHolder
import app.di.component.AppComponentHolder
import app.di.component.ComponentFactory
import app.di.component.FragmentComponent
import com.elrolix.browser.R
import kotlinx.android.synthetic.main.fragment_settings.*

class SettingsFragment : Fragment(R.layout.fragment_settings) {
    lateinit var eventsHelper: Analytics

    override fun onAttach(context: Context) {
        super.onAttach(context)
        eventsHelper = ComponentFactory.factory.createFragmentComponent((requireActivity() as AppComponentHolder).getAppComponent())
                .analyticsProvider
                .get()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        PreferencesHolder.preferences!!.apply {
            val pass = password
            // The hint has one asterisk per stored character, so a 4-character password gives
            // "****" and an empty one gives an empty hint.
            txt_current_password.hint = "*".repeat(pass.length)

            txt_change.setOnClickListener(SettingsClickListener(0,this@SettingsFragment))

            constraint_ads.setOnClickListener(SettingsClickListener(1,this@SettingsFragment))

            // The switch is set before its listener is attached, and each tap inverts this value.
            switch_fast.isChecked = PreferencesHolder.preferences!!.isFastAccess
            constraint_fast_access.setOnClickListener(SettingsClickListener(2,this@SettingsFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
