/*
 * Robolectric tests of MailSyncWorker against a local MailApiServer, whose endpoint reaches the
 * worker through the mapiEndpoint extra. They check that a requested sync stores just the given
 * account's messages and that a second sync adds no duplicates, that an unreachable endpoint fails
 * the work, releases the provider client and stores nothing, and that a request with null extras
 * logs that it skips the sync.
 */
package lv.inbox.v2.sync

import android.accounts.Account
import android.net.Uri
import android.os.Bundle
import androidx.work.*
import lv.inbox.v2.AppConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import stubs.MailApiServer

@RunWith(RobolectricTestRunner::class)
class MailSyncWorkerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val ann = Account("ann", AppConfig.accountType)

    /**
     * Reads columns 1 to 4 of each row (account, uid, sender, subject, skipping _id) in uid order,
     * giving strings such as "ann, 1, bob, Hi".
     */
    private fun stored() = context.contentResolver.query(Uri.parse("content://vg.inbox.provider/messages"),
        null, null, null, "uid")!!.use { c -> List(c.count) { c.moveToNext(); (1..4).joinToString { c.getString(it) } } }

    private fun extras(endpoint: String) = Bundle().apply { putString("mapiEndpoint", endpoint) }

    @Test
    fun requestedSyncStoresTheAccountsMailOnce() = MailApiServer().use { server ->
        server.deliver("ann", "1", "bob", "Hi")
        server.deliver("ann", "2", "eve", "Re")
        server.deliver("bob", "3", "ann", "Yo")
        repeat(2) {
            MailSyncWorker.requestSync(context, extras(server.endpoint), ann)
            assertEquals(listOf("ann, 1, bob, Hi", "ann, 2, eve, Re"), stored())
        }
    }

    @Test
    fun unreachableMailApiFailsTheWork() {
        val data = Data.Builder().putParcelable(MailSyncWorker.KEY_ACCOUNT, ann)
            .putParcelable(MailSyncWorker.KEY_PARCEL, extras(MailApiServer().use { it.endpoint })).build()
        val worker = MailSyncWorker(context, WorkerParameters(data))
        assertEquals(Worker.Result.failure(), worker.doWork())
        assertTrue(Shadows.shadowOf(worker.contentProviderClient).isReleased)
        assertEquals(listOf<String>(), stored())
    }

    @Test
    fun requestWithoutExtrasIsSkipped() {
        MailSyncWorker.requestSync(context, null, ann)
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("Skipping sync") })
    }
}
