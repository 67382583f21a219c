/*
 * Injects dependencies, shows the splash screen, then at once opens the locations screen and
 * finishes itself. It forwards the launch Intent's extras only when they contain a notification_id
 * key. The splash keep-on-screen condition reads splashActive, which the navigation step clears
 * first, so the splash is released as soon as the redirect starts.
 */
package com.galnolix.jaltero.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.ui.location.LocationsActivity
import javax.inject.Inject
import app.data.JalteroData
import app.viewmodel.LaunchViewModel
import app.viewmodel.ViewModelFactory

/**
 * 启动页：显示启动画面后跳转地点选择页。
 */
class LaunchScreenActivity : AppCompatActivity() {
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var appSettings: JalteroData

    private val viewModel: LaunchViewModel by viewModels { viewModelFactory }
    private var splashActive = true

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as JalteroApplication).appComponent.inject(this)
        val splash = installSplashScreen()
        super.onCreate(savedInstanceState)
        splash.setKeepOnScreenCondition { splashActive }
        navigateToLocations()
    }

    private fun navigateToLocations() {
        splashActive = false
        val intent = Intent(this, LocationsActivity::class.java)
        
        // 保留通知传递过来的 Intent Extras
        val extras = getIntent().extras
        if (extras != null && extras.containsKey("notification_id")) {
            for (key in extras.keySet()) {
                // Each extra is read back with getString, so any value stored under a non-String
                // type arrives as null.
                intent.putExtra(key, extras.getString(key))
            }
        }

        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }
}
