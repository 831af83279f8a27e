/*
 * Plants Timber's debug logging tree when the application process starts.
 */
package lv.inbox.mailapp

import android.app.Application
import timber.log.Timber

class MailApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
    }
}
