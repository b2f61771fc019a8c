/*
 * Shows the splash layout with ambient mode on, then posts a delayed task on the main looper that
 * opens MainActivity and finishes this activity, so Back does not return to the splash.
 */
package com.alrinia.mawaqit.presentation

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.base.BaseActivity
import com.alrinia.mawaqit.presentation.home.MainActivity

class SplashScreenActivity : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        setAmbientEnabled()

        val runnable = Runnable {
            startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java))
            finish()
        }
        // The delay is in milliseconds, and this is the only task posted to the private handler,
        // so onDestroy can clear it with a null token.
        handler.postDelayed(runnable, 3000)
    }

    override fun onDestroy() {
        // A splash left before the 3000 ms opens nothing.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
