/*
 * Serves one SQLite table, messages, through ContentProvider calls, opening the database and
 * creating the table on first access rather than in onCreate. Query, update and delete ignore the
 * URI, while insert appends the new row id to it. Because of UNIQUE(account, uid) ON CONFLICT
 * REPLACE, inserting an account and uid that already exist replaces that row, so repeated syncs do
 * not duplicate messages.
 */
package lv.inbox.mailapp.provider

import android.content.*
import android.net.Uri

class MailProvider : ContentProvider() {
    private val db by lazy {
        context!!.openOrCreateDatabase("mail.db", Context.MODE_PRIVATE, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY, account, uid, sender, " +
                "subject, UNIQUE(account, uid) ON CONFLICT REPLACE)")
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
        sortOrder: String?) = db.query("messages", projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?) =
        ContentUris.withAppendedId(uri, db.insert("messages", null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) =
        db.update("messages", values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) =
        db.delete("messages", selection, selectionArgs)

    override fun getType(uri: Uri): String? = null
}
