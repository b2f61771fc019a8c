/*
 * Stand-in for the mosque API server (the host in BASE_URL is not reachable here): a small HTTP
 * server on 127.0.0.1 over the data file mosques.json beside it, answering the two paths that
 * MosqueApi calls.
 *   GET /api/2.0/mosque/search?lat=&lon=     mosques within 10 km of that point, with today's six
 *                                            times and five iqama values
 *   GET /api/2.0/mosque/{uuid}/prayer-times  the mosque's details and its calendars for this year,
 *                                            with a Last-Modified header; an unknown uuid is 404,
 *                                            an If-Modified-Since not before Last-Modified is 304
 * A mosque's times are the data file's month row shifted by its offsetMinutes.
 */
package mosqueapi

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Serves mosques.json, read once from the class resources at construction, on a loopback port that
 * is free when port is 0, and closes every exchange even when answering throws. A search without
 * numeric lat and lon gets 400, and distance is the haversine great-circle length on a 6371 km
 * sphere. Shifted times wrap past midnight, so an offsetMinutes of 5 turns "23:58" into "00:03",
 * and every day of a month carries that one row and the same iqama values. An If-Modified-Since
 * that fails to parse is ignored, and the full details are sent.
 */
class MosqueApiServer(port: Int = 0) {
    private val data = JsonParser.parseString(
        MosqueApiServer::class.java.getResource("mosques.json")!!.readText()
    ).asJsonObject
    private val mosques = data.getAsJsonArray("mosques").map { it.asJsonObject }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/api/2.0/mosque/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    /** The base URL to give the app as the system property mosque.api.url. */
    val url get() = "http://127.0.0.1:${server.address.port}/"

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/2.0/mosque/").split("/")
        when {
            path == listOf("search") -> {
                val query = exchange.requestURI.query.orEmpty().split("&")
                    .associate { it.substringBefore("=") to it.substringAfter("=") }
                val lat = query["lat"]?.toDoubleOrNull()
                val lon = query["lon"]?.toDoubleOrNull()
                if (lat == null || lon == null) return exchange.sendResponseHeaders(400, -1)
                send(exchange, search(lat, lon))
            }
            path.size == 2 && path[1] == "prayer-times" -> {
                val mosque = mosques.firstOrNull { it["uuid"].asString == path[0] }
                    ?: return exchange.sendResponseHeaders(404, -1)
                val lastModified = mosque["lastModified"].asString
                exchange.responseHeaders.add("Last-Modified", lastModified)
                val since = exchange.requestHeaders.getFirst("If-Modified-Since")
                if (since != null && runCatching { !httpDate(since).isBefore(httpDate(lastModified)) }.getOrDefault(false)) {
                    return exchange.sendResponseHeaders(304, -1)
                }
                send(exchange, details(mosque))
            }
            else -> exchange.sendResponseHeaders(404, -1)
        }
    }

    private fun send(exchange: HttpExchange, body: Any) {
        val bytes = Gson().toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun search(lat: Double, lon: Double): JsonArray {
        val today = LocalDate.now()
        val result = JsonArray()
        mosques.filter {
            distanceKm(lat, lon, it["latitude"].asDouble, it["longitude"].asDouble) <= SEARCH_RADIUS_KM
        }.forEach { mosque ->
            result.add(JsonObject().apply {
                for (key in listOf("uuid", "name", "latitude", "longitude")) add(key, mosque[key])
                add("times", strings(times(mosque, today.monthValue)))
                add("iqama", mosque["iqama"])
            })
        }
        return result
    }

    private fun details(mosque: JsonObject): JsonObject {
        val year = LocalDate.now().year
        val calendar = JsonArray()
        val iqamaCalendar = JsonArray()
        for (month in 1..12) {
            val times = strings(times(mosque, month))
            val days = JsonObject()
            val iqamaDays = JsonObject()
            for (day in 1..YearMonth.of(year, month).lengthOfMonth()) {
                days.add(day.toString(), times)
                iqamaDays.add(day.toString(), mosque["iqama"])
            }
            calendar.add(days)
            iqamaCalendar.add(iqamaDays)
        }
        return JsonObject().apply {
            add("name", mosque["name"])
            add("jumua", mosque["jumua"])
            add("jumua2", mosque["jumua2"])
            add("flash", JsonObject().apply { add("content", mosque["flash"]) })
            addProperty("shuruq", times(mosque, LocalDate.now().monthValue)[1])
            add("imsakNbMinBeforeFajr", mosque["imsakNbMinBeforeFajr"])
            add("calendar", calendar)
            add("iqamaCalendar", iqamaCalendar)
        }
    }

    /** The six "HH:mm" times of a day in [month] (1 to 12) at this mosque. */
    private fun times(mosque: JsonObject, month: Int): List<String> {
        val offset = mosque["offsetMinutes"].asLong
        return data.getAsJsonArray("months")[month - 1].asJsonArray.map {
            LocalTime.parse(it.asString).plusMinutes(offset).toString()
        }
    }

    private fun httpDate(text: String) = ZonedDateTime.parse(text, DateTimeFormatter.RFC_1123_DATE_TIME)

    private fun strings(values: List<String>) = JsonArray().apply { values.forEach { add(it) } }

    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * EARTH_RADIUS_KM * asin(sqrt(a))
    }

    companion object {
        const val SEARCH_RADIUS_KM = 10.0
        private const val EARTH_RADIUS_KM = 6371.0
    }
}
