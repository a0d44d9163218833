// A stand-in for the app's REST server (repository/api/Api.kt), which belongs to the app maker and
// can't be had here: a small stateful HTTP server seeded from /stub-data.json.
package com.misano.arzongram.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class StubServer {
    /** A refusal: code goes into the envelope, http is the status line (401 for a bad token). */
    class Fail(val code: Int, message: String, val http: Int = if (code == 401) 401 else 200) : Exception(message)

    private inner class Call(val ex: HttpExchange, val args: List<String>, val params: Map<String, String>, val body: JsonObject) {
        fun user() = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()
            ?.let { tokens[it] }?.let { userById(it) }
        fun auth() = user() ?: throw Fail(401, "نشست شما منقضی شده است، دوباره وارد شوید")
        fun admin() = auth().also { if (!it.bool("is_admin")) throw Fail(403, "این بخش فقط برای مدیر است") }
        fun mine() = auth().let { u -> orders.filter { it.int("owner") == u.int("id") }.asReversed() }
        fun query(key: String) = params[key] ?: ""
    }

    private val gson = Gson()
    private val data = JsonParser.parseReader(
        InputStreamReader(StubServer::class.java.getResourceAsStream("/stub-data.json")!!, Charsets.UTF_8)
    ).asJsonObject
    private fun list(key: String) = data[key].asJsonArray.map { it.asJsonObject }.toMutableList()

    val settings: JsonObject = data["settings"].asJsonObject
    val users = list("users")
    val orders = mutableListOf<JsonObject>()
    val transactions = list("transactions")
    val logs = mutableListOf<JsonObject>()
    val fcmTokens = mutableMapOf<Int, String>()
    val tokens = mutableMapOf<String, Int>()
    val codes = mutableMapOf<String, String>()
    val payments = mutableListOf<JsonObject>()
    val purchases = mutableListOf<JsonObject>()
    val categories = list("categories")
    val products = list("products")
    val slides = list("slides")
    val vipPanels = list("vip_panels")
    val instagramProfiles = list("instagram")
    private val bazaarPrices = data["bazaar_prices"].asJsonObject
    private val statusTitles = linkedMapOf(
        "created" to "ثبت شده", "in_progress" to "در حال انجام", "completed" to "تکمیل شده", "canceled" to "لغو شده"
    )

    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    var port = 0
        private set
    val baseUrl get() = "http://127.0.0.1:$port/"

    init {
        list("orders").forEach { seed ->
            val owner = userByUsername(seed.str("user"))!!
            orders.add(newOrder(owner, owner, seed, "normal").apply {
                setStatus(this, seed.str("status"))
                addProperty("created_at", seed.str("created_at"))
            })
        }
    }

    fun start(port: Int = 0): StubServer {
        pool = Executors.newFixedThreadPool(4)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            executor = pool
            start()
        }
        this.port = server!!.address.port
        synchronized(this) {
            (categories + products + slides + instagramProfiles + settings["home_page"].asJsonObject).forEach { item ->
                listOf("image", "logo").forEach { key ->
                    item.str(key).takeIf { it.startsWith("img/") }?.let { item.addProperty(key, baseUrl + it) }
                }
            }
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
    }

    @Synchronized
    fun userByUsername(username: String): JsonObject? = users.firstOrNull { it.str("username") == username }

    @Synchronized
    fun tokenOf(username: String): String {
        val id = userByUsername(username)!!.int("id")
        return tokens.entries.firstOrNull { it.value == id }?.key
            ?: UUID.randomUUID().toString().also { tokens[it] = id }
    }

    private fun userById(id: Int) = users.firstOrNull { it.int("id") == id }

    // ---- routes: "METHOD path" under /api/v1/, where * captures one path segment ----

    private val routes: List<Pair<String, Call.() -> JsonObject>> = listOf(
        "GET settings/*" to {
            ok(JsonObject().apply {
                addProperty("key", args[0])
                add("value", settings[args[0]] ?: throw Fail(404, "تنظیمات یافت نشد"))
            })
        },
        "GET categories" to { ok(categories) },
        "GET products" to { ok(products.filter { query("category").isEmpty() || it.str("category") == query("category") }) },
        "GET products/*" to { ok(product(args[0].toIntOrNull() ?: 0)) },
        "GET slides" to { ok(slides.filter { query("type").isEmpty() || it.str("type") == query("type") }) },
        "POST customer/login" to {
            // A number's first login makes its customer, with a blank name until signup fills it in.
            val username = body.str("username").trim()
            val user = if (userByUsername(username) == null) newUser(username, "normal") else phoneUser(username)
            ok(obj("user" to userOut(user).apply { addProperty("validate_code", newCode(user)) }), "کد تایید برای شما ارسال شد")
        },
        "POST customer/resend" to { newCode(phoneUser(body.str("username"))); ok(null, "کد تایید دوباره ارسال شد") },
        "POST customer/validate" to {
            val user = phoneUser(body.str("username"))
            if (codes[user.str("username")] != body.str("code").trim()) throw Fail(400, "کد تایید صحیح نیست")
            codes.remove(user.str("username"))
            session(user)
        },
        "POST customer/login/guest" to {
            session(newUser("", "guest", "کاربر", "مهمان").apply { addProperty("username", "guest-" + int("id")) })
        },
        "POST customer/edit" to {
            val username = body.str("username").trim()
            if (username.isEmpty()) throw Fail(400, "شماره موبایل را وارد کنید")
            val other = userByUsername(username)
            val user = user()?.takeIf { it.str("type") != "guest" } ?: other ?: newUser(username, "normal")
            if (other != null && other !== user) throw Fail(400, "این شماره قبلا ثبت شده است")
            user.addProperty("username", username)
            user.addProperty("mobile", username)
            user.addProperty("first_name", body.str("first_name").trim())
            user.addProperty("last_name", body.str("last_name").trim())
            ok(userOut(user), "اطلاعات شما ذخیره شد")
        },
        "POST customer/*/summary/info" to {
            val flags = settings["payments"].asJsonObject
            val bazaar = body.bool("is_for_bazzar")
            ok(summaryOf(auth()).apply {
                addProperty("is_card_payment_active", flags.bool("card"))
                addProperty("is_online_payment_active", flags.bool("online") && !bazaar)
                addProperty("is_bazzar_payment_active", flags.bool("bazaar") || bazaar)
            })
        },
        "GET customer/*/credit" to { ok(userOut(auth())) },
        "GET customer/*/orders" to { ok(mine().map(::orderOut)) },
        "GET customer/*/orders/info" to { orderInfo(mine(), query("status")) },
        "POST order/submit" to {
            val user = auth()
            if (user.str("type") == "guest") throw Fail(403, "کاربر مهمان نمی تواند سفارش ثبت کند، ابتدا وارد شوید")
            placeOrder(user, user, body, "normal")
        },
        "GET user/*/transactions" to {
            val user = auth()
            ok(obj("credit" to user.int("credit"),
                "transactions" to transactions.filter { it.int("user_id") == user.int("id") }.asReversed()))
        },
        "POST user/*/fcm/token" to {
            val user = auth()
            fcmTokens[user.int("id")] = body.str("token")
            ok(userOut(user))
        },
        "POST payment/create" to {
            val user = auth()
            val price = body.int("price")
            if (price <= 0) throw Fail(400, "مبلغ وارد شده معتبر نیست")
            val payment = obj("id" to payments.size + 1, "user_id" to user.int("id"), "price" to price,
                "return_to" to body.str("return_to"), "paid" to false, "created_at" to now())
            payments.add(payment)
            ok(obj("payment_url" to baseUrl + "pay/" + payment.int("id")), "در حال انتقال به درگاه پرداخت")
        },
        "POST user/*/payment/bazaar/create" to {
            val user = auth()
            val price = bazaarPrices[body.str("productId")]?.asInt ?: throw Fail(400, "بسته خرید معتبر نیست")
            if (purchases.any { it.str("purchaseToken") == body.str("purchaseToken") }) throw Fail(400, "این خرید قبلا ثبت شده است")
            purchases.add(body.deepCopy().apply { addProperty("user_id", user.int("id")) })
            record(user, price, true, "خرید از بازار", "بسته " + body.str("productId"))
            ok(obj("payment_url" to ""), "اعتبار شما افزایش یافت")
        },
        "POST logs/create" to {
            logs.add(body.deepCopy().apply { addProperty("user_id", user()?.int("id") ?: 0); addProperty("created_at", now()) })
            ok(null, "ثبت شد")
        },
        "POST instagram/profile" to {
            val name = body.str("link").substringBefore('?').trimEnd('/')
                .substringAfterLast('/').removePrefix("@").lowercase()
            ok(instagramProfiles.firstOrNull { it.str("username").lowercase() == name } ?: throw Fail(404, "پروفایل یافت نشد"))
        },
        "POST orderbot/panels" to { auth(); ok(vipPanels.map { obj("id" to it.int("id"), "title" to it.str("title")) }) },
        "POST orderbot/*/products" to {
            auth()
            ok(vipPanels.firstOrNull { it.str("id") == args[0] }?.get("products") ?: throw Fail(404, "سرور یافت نشد"))
        },
        "GET admin/customers" to {
            admin()
            val q = query("q").trim()
            ok(users.filter { !it.bool("is_admin") && it.str("type") != "guest" }
                .filter { q.isEmpty() || it.str("username").contains(q) || userOut(it).str("name").contains(q) }
                .map(::summaryOf))
        },
        "GET admin/user/*" to { admin(); ok(userOut(userByUsername(args[0]) ?: throw Fail(404, "کاربری با این نام یافت نشد"))) },
        "GET admin/*/summary" to {
            val user = admin()
            val today = now().substringBefore(" ")
            val todays = orders.filter { it.str("created_at").startsWith(today) && it.str("status") != "canceled" }
            val income = todays.sumOf { it.int("price") }
            val customers = users.count { !it.bool("is_admin") && it.str("type") != "guest" }
            ok(userOut(user).apply {
                addProperty("is_admin", true)
                addProperty("order_count", orders.size)
                addProperty("today_income", income)
                add("summary", gson.toJsonTree(listOf(
                    card("مشتریان", customers, "نفر"),
                    card("سفارش امروز", todays.size, "سفارش", "کل سفارش ها", orders.size, "سفارش"),
                    card("درآمد امروز", income, "تومان"))))
            })
        },
        "GET admin/*/orders" to { admin(); ok(adminOrders(query("customer")).map(::orderOut)) },
        "GET admin/*/orders/info" to { admin(); orderInfo(adminOrders(query("customer")), query("status")) },
        "POST admin/order/submit" to {
            val admin = admin()
            val ownerName = body.str("admin_for_user").trim()
            val owner = if (ownerName.isEmpty()) admin else userByUsername(ownerName) ?: throw Fail(404, "کاربری با این نام یافت نشد")
            placeOrder(owner, admin, body, if (body.str("type") == "gift") "gift" else "normal")
        },
        "POST admin/order/*/status" to {
            admin()
            val order = orders.firstOrNull { it.str("id") == args[0] || it.str("order_id") == args[0] } ?: throw Fail(404, "سفارش یافت نشد")
            if (body.str("status") !in statusTitles) throw Fail(400, "وضعیت نامعتبر است")
            setStatus(order, body.str("status"))
            ok(null, "وضعیت سفارش به «" + order.str("status_title") + "» تغییر کرد")
        },
        "POST admin/credit/add" to {
            admin()
            val user = userByUsername(body.str("username").trim()) ?: throw Fail(404, "کاربری با این نام یافت نشد")
            val price = body.int("price")
            if (price <= 0) throw Fail(400, "مبلغ وارد شده معتبر نیست")
            val gift = body.bool("is_gift")
            record(user, price, true, if (gift) "هدیه" else "افزایش اعتبار", if (gift) "هدیه مدیر" else "افزایش اعتبار توسط مدیر")
            ok(userOut(user), "مبلغ $price تومان به اعتبار " + userOut(user).str("name").ifEmpty { user.str("username") } + " افزوده شد")
        },
        "POST admin/payment/out" to {
            val admin = admin()
            val price = body.int("price")
            if (price <= 0) throw Fail(400, "مبلغ وارد شده معتبر نیست")
            if (body.str("authority").isEmpty()) throw Fail(400, "نوع برداشت را انتخاب کنید")
            record(admin, price, false, body.str("authority"), body.str("msg"))
            ok(null, "برداشت ثبت شد")
        }
    )

    // ---- behaviour ----

    private fun phoneUser(username: String) = userByUsername(username.trim())?.takeIf { it.str("type") != "guest" }
        ?: throw Fail(404, "حسابی با این شماره وجود ندارد. ثبت نام می کنید؟")

    private fun newCode(user: JsonObject) = (10000 + (Math.random() * 90000).toInt()).toString()
        .also { codes[user.str("username")] = it }

    private fun session(user: JsonObject) = ok(obj(
        "token" to obj("username" to user.str("username"), "access_token" to tokenOf(user.str("username")),
            "refresh_token" to UUID.randomUUID().toString()),
        "user" to userOut(user)
    ), "خوش آمدید")

    private fun newUser(username: String, type: String, first: String = "", last: String = "") = obj(
        "id" to users.maxOf { it.int("id") } + 1, "username" to username, "mobile" to username,
        "first_name" to first, "last_name" to last, "type" to type, "credit" to 0, "is_admin" to false,
        "nation_code" to "", "created_at" to now()
    ).also { users.add(it) }

    private fun userOut(user: JsonObject) = user.deepCopy().apply {
        addProperty("name", (user.str("first_name") + " " + user.str("last_name")).trim())
        addProperty("validate_code", "")
    }

    private fun summaryOf(user: JsonObject): JsonObject {
        val mine = orders.filter { it.int("owner") == user.int("id") }
        val done = mine.count { it.str("status") == "completed" }
        val spent = mine.filter { it.str("status") != "canceled" }.sumOf { it.int("price") }
        val since = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(user.str("created_at")).time
        return userOut(user).apply {
            addProperty("is_admin", user.bool("is_admin"))
            addProperty("create_time", user.str("created_at").substringBefore(" "))
            addProperty("last_order", mine.lastOrNull()?.str("created_at")?.substringBefore(" ") ?: "")
            addProperty("order_count", done)
            addProperty("signup_days", ((System.currentTimeMillis() - since) / 86_400_000L).toInt())
            add("summary", gson.toJsonTree(listOf(
                card("اعتبار", user.int("credit"), "تومان"),
                card("سفارش ها", mine.size, "سفارش", "تکمیل شده", done, "سفارش"),
                card("مجموع خرید", spent, "تومان"))))
        }
    }

    private fun card(title: String, value: Int, valueTitle: String, subtitle: String? = null, subValue: Int? = null, subValueTitle: String? = null) =
        obj("title" to title, "value" to value.toString(), "value_title" to valueTitle,
            "subtitle" to subtitle, "subvalue" to subValue?.toString(), "subvalue_title" to subValueTitle)

    private fun product(id: Int) = products.firstOrNull { it.int("id") == id } ?: throw Fail(404, "محصول یافت نشد")

    /** Builds an order (not yet stored) from a SubmitPost-shaped body; prices come from the catalogue. */
    private fun newOrder(owner: JsonObject, by: JsonObject, body: JsonObject, type: String): JsonObject {
        val link = body.str("customer").trim()
        if (link.isEmpty()) throw Fail(400, "لینک یا آیدی صفحه را وارد کنید")
        val lines = (body["products"] as? JsonArray ?: JsonArray()).map { it.asJsonObject }.map { line ->
            val product = product(line.int("product_id"))
            obj("id" to product.int("id"), "name" to product.str("name"), "price" to product.int("price"),
                "real_price" to product.int("real_price"), "discount" to product.int("discount"), "count" to maxOf(1, line.int("count")))
        }
        if (lines.isEmpty()) throw Fail(400, "محصولی انتخاب نشده است")
        val id = ((orders.maxOfOrNull { it.int("id") } ?: 1000) + 1).toString()
        return obj("id" to id, "order_id" to id, "tracking_id" to "AG$id", "created_at" to now(),
            "status" to "created", "status_title" to statusTitles["created"], "msg" to body.str("msg"),
            "payment_type" to if (type == "gift") "gift" else "credit", "type" to type,
            "owner" to owner.int("id"), "submitted_by" to by.int("id"), "customer" to obj("username" to link),
            "price" to lines.sumOf { it.int("price") * it.int("count") }, "products" to lines)
    }

    private fun placeOrder(owner: JsonObject, by: JsonObject, body: JsonObject, type: String): JsonObject {
        val order = newOrder(owner, by, body, type)
        val price = order.int("price")
        if (type != "gift") {
            if (owner.int("credit") < price) throw Fail(402, "اعتبار کافی نیست، ابتدا اعتبار خود را افزایش دهید")
            record(owner, price, false, "ثبت سفارش", "سفارش " + order.str("id"))
        }
        orders.add(order)
        return ok(orderOut(order), "سفارش با شماره " + order.str("id") + " ثبت شد")
    }

    private fun orderOut(order: JsonObject) = order.deepCopy().apply {
        add("created_by", userById(order.int("owner"))?.let { userOut(it) } ?: JsonNull.INSTANCE)
    }

    private fun setStatus(order: JsonObject, status: String) {
        order.addProperty("status", status)
        order.addProperty("status_title", statusTitles[status])
    }

    private fun adminOrders(customer: String) = orders.filter {
        customer.isEmpty() || userById(it.int("owner"))?.str("username") == customer ||
                it["customer"].asJsonObject.str("username") == customer
    }.asReversed()

    private fun orderInfo(list: List<JsonObject>, status: String) = ok(obj(
        "orders" to list.filter { status.isEmpty() || it.str("status") == status }.map(::orderOut),
        "counts" to statusTitles.map { (key, title) ->
            obj("status" to key, "title" to title, "valueTitle" to "سفارش", "count" to list.count { it.str("status") == key })
        }
    ))

    /** Changes the credit and keeps the transaction that explains it. */
    private fun record(user: JsonObject, price: Int, income: Boolean, type: String, description: String) {
        user.addProperty("credit", user.int("credit") + if (income) price else -price)
        transactions.add(obj("id" to (transactions.maxOfOrNull { it.int("id") } ?: 0) + 1, "user_id" to user.int("id"),
            "price" to price, "is_income" to income, "type" to type, "description" to description,
            "created_at" to now(), "updated_at" to now()))
    }

    /** The payment gateway's page: opening it pays, then sends the browser back to the app. */
    private fun pay(id: String?): String {
        val payment = payments.firstOrNull { it.str("id") == id && !it.bool("paid") }
            ?: return "arzongram://payment-fail"
        payment.addProperty("paid", true)
        userById(payment.int("user_id"))?.let { record(it, payment.int("price") / 10, true, "افزایش اعتبار", "پرداخت آنلاین") }
        return payment.str("return_to").ifEmpty { "arzongram" } + "://payment_ok"
    }

    // ---- plumbing ----

    private fun handle(ex: HttpExchange) {
        try {
            val segments = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { it.replace("+", "%2B").decode() }
            when (segments.firstOrNull()) {
                "img" -> send(ex, 200, "image/png", image(segments.joinToString("/")))
                "pay" -> {
                    val target = synchronized(this) { pay(segments.getOrNull(1)) }
                    ex.responseHeaders.add("Location", target)
                    send(ex, 302, "text/html; charset=utf-8", "<a href=\"$target\">$target</a>".toByteArray())
                }
                else -> {
                    val (status, reply) = try {
                        200 to synchronized(this) { route(ex, segments) }
                    } catch (fail: Fail) {
                        fail.http to obj("code" to fail.code, "message" to fail.message)
                    }
                    send(ex, status, "application/json; charset=utf-8", reply.toString().toByteArray(Charsets.UTF_8))
                }
            }
        } catch (e: Exception) {
            send(ex, 500, "application/json; charset=utf-8", obj("code" to 500, "message" to e.toString()).toString().toByteArray(Charsets.UTF_8))
        } finally {
            ex.close()
        }
    }

    private fun route(ex: HttpExchange, segments: List<String>): JsonObject {
        val path = if (segments.take(2) == listOf("api", "v1")) segments.drop(2) else throw Fail(404, "آدرس نامعتبر است", 404)
        for ((key, action) in routes) {
            val (method, pattern) = key.split(" ")
            val parts = pattern.split("/")
            if (method != ex.requestMethod || parts.size != path.size || parts.indices.any { parts[it] != "*" && parts[it] != path[it] }) continue
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
                .associate { it.substringBefore('=').decode() to it.substringAfter('=', "").decode() }
            return Call(ex, path.filterIndexed { i, _ -> parts[i] == "*" }, query, body).action()
        }
        throw Fail(404, "آدرس نامعتبر است", 404)
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** A plain opaque square, its colour taken from the image's name, so that each image shows and differs. */
    private fun image(name: String): ByteArray {
        val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        val rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.6f, 0.85f)
        for (x in 0 until 48) for (y in 0 until 48) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun ok(data: Any?, message: String = "عملیات با موفقیت انجام شد") = obj("code" to 200, "message" to message, "data" to data)

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply { pairs.forEach { (key, value) -> add(key, gson.toJsonTree(value)) } }

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    private fun String.decode() = URLDecoder.decode(this, "UTF-8")

    private fun JsonObject.str(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    private fun JsonObject.int(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toInt() ?: 0

    private fun JsonObject.bool(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    companion object {
        /** Runs on its own for the start command: port from args[0], else -Dstub.port, else 8080. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("stub.port")?.toIntOrNull() ?: 8080
            println(StubServer().start(port).baseUrl)
            Thread.currentThread().join()
        }
    }
}
