// Stand-in for the mail API server: GET /messages?account=<name> answers that mailbox as JSON.
package stubs

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.io.Closeable
import java.net.*

class MailApiServer : Closeable {
    private val mailboxes = JSONObject()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val endpoint = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/messages") {
            val account = URLDecoder.decode(it.requestURI.rawQuery.substringAfter("account="), "UTF-8")
            val body = synchronized(mailboxes) { "${mailboxes.optJSONArray(account) ?: "[]"}" }.toByteArray()
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        server.start()
    }

    fun deliver(account: String, id: String, from: String, subject: String) = synchronized(mailboxes) {
        mailboxes.append(account, JSONObject().put("id", id).put("from", from).put("subject", subject))
    }

    override fun close() = server.stop(0)
}
