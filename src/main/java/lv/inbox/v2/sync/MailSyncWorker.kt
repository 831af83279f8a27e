/*
 * Runs a mail sync as a one-time background job. requestSync packs an account and a sync Bundle
 * into the work input data and enqueues the job. doWork later reads them back and hands them,
 * together with a content provider client, to a MailSyncAdapter. The job succeeds only when the
 * sync neither throws nor reports an error in its SyncResult.
 */
package lv.inbox.v2.sync

import android.accounts.Account
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import lv.inbox.mailapp.sync.MailSyncAdapter
import timber.log.Timber

@SuppressWarnings("Deprecation")
class MailSyncWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    val contentProviderClient = appContext.contentResolver
        .acquireContentProviderClient("vg.inbox.provider")
    override fun doWork(): Result {
        val params = inputData.getParcelable<Bundle>(KEY_PARCEL)
        val account = inputData.getParcelable<Account>(KEY_ACCOUNT)

        val syncResult = SyncResult()
        val syncAdapter = MailSyncAdapter(applicationContext, true, false)
        try {
            log.d("Execing sync")
            // When no provider client could be acquired, the sync cannot run and the work fails.
            contentProviderClient?.let {
                syncAdapter.onPerformSync(
                    account,
                    params,
                    "vg.inbox.provider",
                    it,
                    syncResult
                )
            } ?: return Result.failure()
        } catch (e: Exception) {
            log.e("Failed to sync $e")
            // Thrown exceptions end this work as failure without a retry.
            return Result.failure()
        } finally {
            // Closing here in finally releases the client on success, on the early failure return
            // and after an exception alike.
            contentProviderClient?.close()
        }

        // Errors that the adapter records in syncResult without throwing still turn a completed
        // run into a failure.
        return if (syncResult.hasError()) Result.failure() else Result.success()
    }

    companion object {
        @JvmField
        val log: Timber.Tree = Timber.tag("MailSyncWorker")
        /**
         * requestSync writes the input data under these keys and doWork reads it back with them,
         * so both sides must use the same keys.
         */
        const val KEY_PARCEL = "key"
        const val KEY_ACCOUNT = "account"

        @JvmStatic
        fun requestSync(context: Context?, params: Bundle?, account: Account?) {
            // If any argument is null, the request is dropped with a warning and nothing is
            // enqueued.
            if (context == null||params == null || account == null) {
                log.w("Skipping sync, null param provided account=$account, bundle=$params, ctx=$context")
                return
            }
            log.d("Requesting sync $account, bundle=$params")

            val inputData =
                Data.Builder()
                    .putParcelable(KEY_ACCOUNT, account)
                    .putParcelable(KEY_PARCEL,  params)
                    .build()

            // No constraints are set on this request. Each call enqueues a new, separate request
            // through enqueue, so repeated calls are not merged into one.
            val work =
            OneTimeWorkRequest.Builder(MailSyncWorker::class.java)
                .setInputData(inputData)
                .build()
            WorkManager.getInstance(context).enqueue(work)
        }
    }
}
