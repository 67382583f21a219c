/*
 * Shows the onboarding tutorial as paged child fragments with tab indicators, and records that it
 * was seen when the user presses proceed. Dependencies are injected on attach, the layout is
 * inflated in onCreateView and wired in onViewCreated, and onStart hides the host's navigation
 * again. The host is only affected when it is an OnboardingActivity; any other host gets no
 * toolbar or navigation changes and no finish callback.
 */
package com.galnolix.jaltero.ui.onboarding.tutorial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import co.jaltero.databinding.FragmentOnboardingTutorialBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity
import com.vodafone.officespaces.R
import app.data.JalteroData
import app.di.TutorialFragmentInjector
import ui.binding.ViewBindingProperty
import javax.inject.Inject
import app.evviza.AccessibilityUtils
import app.tutorial.TutorialPagerAdapter

class OnboardingTutorialFragment : BaseFragment() {

    private val binding by ViewBindingProperty(FragmentOnboardingTutorialBinding::class.java, this)

    @Inject
    lateinit var jalteroData: JalteroData

    companion object

    private fun finishTutorial() {
        // The flag is saved before the host is told, so it is stored even when the host is not an
        // OnboardingActivity and the callback is skipped.
        jalteroData.preferences.setTutorialShown(true)
        (activity as? OnboardingActivity)?.onTutorialFinished()
    }

    override fun inject(component: TutorialFragmentInjector) {
        component.injectTutorialFragment(this)
    }

    /**
     * Injection runs here, after super, so jalteroData is set before the proceed button can call
     * finishTutorial.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as JalteroApplication).appComponent.injectTutorialFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_onboarding_tutorial, container, false)
    }

    override fun onStart() {
        // Navigation is hidden here as well as in onViewCreated, so it is hidden again each time
        // the fragment is started, not only when its view is first created.
        super.onStart()
        (activity as? OnboardingActivity)?.setNavigationVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AccessibilityUtils.scaleChildren(binding.root)
        // childFragmentManager makes this fragment the owner of the page fragments, so they go
        // away with it.
        binding.viewPager.adapter = TutorialPagerAdapter(childFragmentManager)
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Hide elements (onboarding activity)
        val activity = activity as? OnboardingActivity
        activity?.setToolbarVisible(false)
        activity?.setNavigationVisible(false)

        // Show elements (tutorial fragment)
        binding.poweredByLabel.visibility = View.VISIBLE
        binding.imageView.visibility = View.VISIBLE

        binding.proceedButton.setOnClickListener { finishTutorial() }
    }
}
