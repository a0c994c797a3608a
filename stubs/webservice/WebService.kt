/*
 * Stand-in for the app's web service, which cannot be had here. It serves the app's methods under
 * webservice/index2.php/ (getAllStream, getAllContact, getDrawValue) on this machine, computing
 * every answer from data.json beside it, read anew for each request, in the JSON shapes that the
 * app's models read.
 */
package webservice

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class WebService(private val dataFile: File) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The server part of the app's URLs: what Constants.server is set to. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/webservice/index2.php/") { exchange ->
            val form = exchange.requestURI.rawQuery.orEmpty() + "&" + exchange.requestBody.readBytes().decodeToString()
            val fields = form.split("&").filter { it.contains("=") }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val (code, body) = answer(exchange.requestURI.path.substringAfterLast("/"), fields)
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    private fun answer(method: String, fields: Map<String, String>): Pair<Int, JsonObject> {
        val data = JsonParser.parseString(dataFile.readText()).asJsonObject
        return when (method) {
            "getAllStream" -> 200 to answer("Success", "Streams", data["streams"].asJsonArray)
            "getAllContact" -> 200 to answer("Success", "Contacts", data["contacts"].asJsonArray)
            "getDrawValue" -> draws(data["draws"].asJsonArray, fields)
            else -> 404 to error("No method $method")
        }
    }

    /** The draws of the requested type whose date lies in the range, both ends included. */
    private fun draws(all: JsonArray, fields: Map<String, String>): Pair<Int, JsonObject> {
        val start = date(fields["startDate"]) ?: return 400 to error("startDate is missing or not a date")
        val end = date(fields["endDate"]) ?: return 400 to error("endDate is missing or not a date")
        val type = fields["drawType"] ?: "0"
        val found = JsonArray()
        all.map { it.asJsonObject }
            .filter { it["drawType"].asString == type && date(it["date"].asString)!! in start..end }
            .forEach(found::add)
        if (found.isEmpty) return 200 to answer("Failure", "No draw result from $start to $end", null)
        return 200 to answer("Success", "Draw results", found)
    }

    private fun date(text: String?): LocalDate? =
        try { LocalDate.parse(text, DateTimeFormatter.ofPattern("u-M-d")) } catch (e: Exception) { null }

    private fun answer(status: String, message: String, data: JsonArray?) = JsonObject().apply {
        addProperty("Status", status)
        addProperty("Message", message)
        data?.let { add("data", it) }
    }

    /** An HTTP error's body, in the lowercase fields of the app's ErrorModel. */
    private fun error(message: String) = JsonObject().apply {
        addProperty("status", "Failure")
        addProperty("message", message)
    }
}
