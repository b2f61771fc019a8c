package app.time

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class LocaleContextHelper {

    /**
     * A context whose resources use the given language; the context passed in is left as it is.
     */
    fun localizedContext(context: Context, language: String): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale(language))
        return context.createConfigurationContext(config)
    }
}
