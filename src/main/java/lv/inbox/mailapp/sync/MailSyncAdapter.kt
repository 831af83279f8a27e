/*
 * Fetches one account's mailbox from the mail API as a JSON array and inserts each message through
 * the provider at the sync's authority, counting every insert in syncResult. The endpoint is the
 * mapiEndpoint extra when one is given, else AppConfig.mapiEndpoint. An IOException while fetching
 * counts one I/O error and returns before any insert.
 */
package lv.inbox.mailapp.sync

import android.accounts.Account
import android.content.*
import android.net.Uri
import android.os.Bundle
import lv.inbox.v2.AppConfig
import org.json.JSONArray
import java.io.IOException
import java.net.*

class MailSyncAdapter(context: Context, autoInitialize: Boolean, allowParallelSyncs: Boolean) :
    AbstractThreadedSyncAdapter(context, autoInitialize, allowParallelSyncs) {

    override fun onPerformSync(account: Account?, extras: Bundle?, authority: String?,
        provider: ContentProviderClient?, syncResult: SyncResult?) {
        val name = account!!.name
        val endpoint = extras?.getString("mapiEndpoint") ?: AppConfig.mapiEndpoint
        val messages = try {
            // The name is form-encoded, so an account named "a b" is requested as account=a+b.
            JSONArray(URL("$endpoint/messages?account=" + URLEncoder.encode(name, "UTF-8")).readText())
        } catch (e: IOException) {
            syncResult!!.stats.numIoExceptions++
            return
        }
        for (i in 0 until messages.length()) {
            val message = messages.getJSONObject(i)
            // Each message becomes one row, with id stored as uid and from stored as sender; a
            // message without one of these keys throws JSONException.
            provider!!.insert(Uri.parse("content://$authority/messages"), ContentValues().apply {
                put("account", name)
                put("uid", message.getString("id"))
                put("sender", message.getString("from"))
                put("subject", message.getString("subject"))
            })
            syncResult!!.stats.numInserts++
        }
    }
}
