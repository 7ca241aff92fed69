package base

import android.app.Application

/**
 * Base of SelvivoApplication. Its one caller overrides only Application's own onCreate,
 * onConfigurationChanged and onTerminate, so it adds nothing of its own.
 */
open class BaseApplication : Application()
