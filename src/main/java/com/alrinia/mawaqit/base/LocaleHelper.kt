package com.alrinia.mawaqit.base

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Makes a language the app's locale: the default locale and the context's resources.
 */
object LocaleHelper {
    fun setLocale(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
