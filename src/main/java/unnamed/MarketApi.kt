/*
 * The companion object is a static client for the market backend, plus a set of view, color, GL,
 * null-check and coroutine helpers. Every network call goes through requestGet or postRequest.
 * Both prepend AppUtils.getApiAddress(), read the reply as a JSON envelope with code, msg and
 * data, toast a non-zero code that has a message, and return an ApiResponse; callers then turn
 * data into model objects with the parse* functions. Paged loaders append to a list the caller
 * owns and report success, empty or error through LoadResult, so page counting and clearing stay
 * with the caller. Tags, page lists, page details and app details are also written to the
 * api_cache SharedPreferences and read back when the network reply fails, while login and
 * registration store the token in SharedPrefsHolder and refresh SineMarket.current_user, which
 * parseReply reads to mark the user's own comments.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Color
import android.graphics.PorterDuff
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat

import io.noties.markwon.core.CoreProps

import java.io.Closeable
import java.io.IOException
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Arrays

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

import moye.sine.market.R
import moye.sine.market.SineMarket
import moye.sine.market.newui.activity.app.AppUpdateListActivity

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import okhttp3.HttpUrl
import okhttp3.Response

/**
 * 市场 API 客户端
 * 用于调用后端 API 的各个接口
 */
abstract class MarketApi {
    /**
     * Subclasses supply these two members. Every helper in the companion is static and never reads
     * an instance, so none of them depends on isReady or findViewById.
     */
    abstract val isReady: Boolean
    abstract fun findViewById(id: Int): View?

    companion object {

        // ════════════════════════════════════════════════════════
        //  常量
        // ════════════════════════════════════════════════════════

        @JvmField
        val LIST_ITEM_TYPE = CoreProps.LIST_ITEM_TYPE

        // Like LIST_ITEM_TYPE above, these re-export Markwon's CoreProps keys as plain static
        // fields for Java callers. Each field holds the very same Prop object, so a value stored
        // under one of them is found under the CoreProps original.
        @JvmField
        val BULLET_LIST_ITEM_LEVEL = CoreProps.BULLET_LIST_ITEM_LEVEL

        @JvmField
        val ORDERED_LIST_ITEM_NUMBER = CoreProps.ORDERED_LIST_ITEM_NUMBER

        @JvmField
        val HEADING_LEVEL = CoreProps.HEADING_LEVEL

        @JvmField
        val LINK_DESTINATION = CoreProps.LINK_DESTINATION

        @JvmField
        val PARAGRAPH_IS_IN_TIGHT_LIST = CoreProps.PARAGRAPH_IS_IN_TIGHT_LIST

        @JvmField
        val CODE_BLOCK_INFO = CoreProps.CODE_BLOCK_INFO

        // Built once when the companion initialises, so code that compares against CLOSED_EMPTY by
        // identity always sees one shared instance.
        @JvmField
        val CLOSED_EMPTY = TaggedSymbol(12, "CLOSED_EMPTY")

        // The attribute arrays below follow the layout that Context.obtainStyledAttributes
        // expects: the value at index i of the resulting TypedArray belongs to the i-th id here,
        // so reordering, inserting or removing an entry shifts the index of every attribute after
        // it. They are var, so assigning a new array changes what every later reader gets.
        @JvmField
        var PROGRESS_WHEEL_ATTRS = intArrayOf(
            R.attr.matProg_barColor, R.attr.matProg_barSpinCycleTime, R.attr.matProg_barWidth,
            R.attr.matProg_circleRadius, R.attr.matProg_fillRadius, R.attr.matProg_linearProgress,
            R.attr.matProg_progressIndeterminate, R.attr.matProg_rimColor, R.attr.matProg_rimWidth,
            R.attr.matProg_spinSpeed
        )

        // Framework attributes and the app's own attributes of the same name sit side by side, so
        // a lookup can take either the android: form or the app-namespace form; the two alpha and
        // the two lStar entries are separate indices.
        @JvmField
        var COLOR_STATE_LIST_ITEM_ATTRS = intArrayOf(
            android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha,
            R.attr.lStar
        )

        @JvmField
        var FONT_FAMILY_ATTRS = intArrayOf(
            R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery,
            R.attr.fontProviderSystemFontFamily
        )

        @JvmField
        var FONT_FAMILY_FONT_ATTRS = intArrayOf(
            android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle,
            R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex
        )

        @JvmField
        var GRADIENT_COLOR_ATTRS = intArrayOf(
            android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
            android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX,
            android.R.attr.endY
        )

        // Each gradient stop reads its color from index 0 and its offset from index 1.
        @JvmField
        var GRADIENT_COLOR_ITEM_ATTRS = intArrayOf(android.R.attr.color, android.R.attr.offset)

        // Each of the three is its own ContextKey object, created once; code that uses them as
        // lookup keys needs these exact instances, not new ones.
        @JvmField
        val FIRST_CONTEXT_KEY = ContextKey()

        @JvmField
        val SECOND_CONTEXT_KEY = ContextKey()

        @JvmField
        val THIRD_CONTEXT_KEY = ContextKey()

        // One shared instance, created when the companion initialises.
        @JvmField
        val SWITCH_ACTION = SwitchAction(5)

        // ════════════════════════════════════════════════════════
        //  注册 / 登录
        // ════════════════════════════════════════════════════════

        /**
         * 注册
         *
         * @param qq       QQ 号
         * @param username 用户名
         * @param password 密码
         * @return 错误信息，null 表示成功
         */
        @JvmStatic
        fun register(qq: Long, username: String, password: String): String? {
            // Any failure, from encoding to reading the token, lands in the catch below and comes
            // back as an error string rather than an exception, so callers only test for null.
            try {
                // Username and password are percent-encoded as UTF-8, while qq is a Long and goes
                // in as its decimal digits; for example qq 12345 adds &qq=12345 to the body.
                val body = "username=" + URLEncoder.encode(username, "UTF-8") + "&password=" +
                        URLEncoder.encode(password, "UTF-8") + "&qq=" + qq
                val resp = postRequest("user/register", body)
                // postRequest has already toasted a non-zero code that has a message, so this only
                // forwards the text; after a network or parse failure the text is one of
                // postRequest's own messages.
                if (!resp.isSuccess) return resp.message
                val json = resp.json
                // A success envelope without a data field still counts as a failed registration,
                // because without a token there is no session to store.
                if (json == null || !json.has("data")) return "注册失败"
                // Android's org.json getString also accepts a non-string data value and returns
                // its text, so a numeric data would be stored as a token string too.
                val token = json.getString("data")
                // This stored token is what getCurrentUser checks before requesting user info.
                SharedPrefsHolder.putString("token", token)
                // As after login, the new account becomes the current user.
                SineMarket.current_user = getCurrentUser()
                // null is the success signal for every String?-returning method in this group.
                return null
            } catch (e: Exception) {
                e.printStackTrace()
                // e.message can itself be null, in which case the returned text ends in the word
                // null.
                return "注册错误: " + e.message
            }
        }

        /**
         * 登录
         *
         * @param username 用户名
         * @param password 密码
         * @return 错误信息，null 表示成功
         */
        @JvmStatic
        fun login(username: String?, password: String?): String? {
            // Same flow as register without the qq field. Both store the token before calling
            // getCurrentUser, which reads it back and returns null when it is empty.
            try {
                // A null username or password reaches URLEncoder.encode and throws there, so the
                // caller gets the 登录错误 text and no request is sent.
                val body = "username=" + URLEncoder.encode(username, "UTF-8") + "&password=" +
                        URLEncoder.encode(password, "UTF-8")
                val resp = postRequest("user/login", body)
                if (!resp.isSuccess) return resp.message
                val json = resp.json
                if (json == null || !json.has("data")) return "登录失败"
                val token = json.getString("data")
                SharedPrefsHolder.putString("token", token)
                // If the info request fails, current_user becomes null while the token stays
                // stored and login still returns null for success.
                SineMarket.current_user = getCurrentUser()
                return null
            } catch (e: Exception) {
                e.printStackTrace()
                return "登录错误: " + e.message
            }
        }

        // ════════════════════════════════════════════════════════
        //  用户信息
        // ════════════════════════════════════════════════════════
        /**
         * 获取当前用户信息
         *
         * @return 用户信息对象，失败返回 null
         */
        @JvmStatic
        fun getCurrentUser(): UserInfo? {
            // Each call makes a user/info request; no token appears in the path or arguments here,
            // the stored token only decides whether the request is made at all.
            try {
                // 如果没有登录 token，直接返回 null
                val token = SharedPrefsHolder.getString("token", "")
                if (token.isEmpty()) return null

                val resp = requestGet("user/info")
                if (resp.isSuccess && resp.hasData()) {
                    // getJSONObject throws when data is a string, number or array; the catch turns
                    // that into a null result, the same as a failed request.
                    val data = resp.json!!.getJSONObject("data")
                    return parseUser(data)
                }
            } catch (e: Exception) {
                // Exceptions are only logged, so callers cannot tell a missing token, a network
                // failure and a malformed reply apart: each gives null.
                e.printStackTrace()
            }
            return null
        }

        /**
         * 获取用户更多信息
         *
         * @return 用户信息 JSON，失败返回 null
         */
        @JvmStatic
        fun getUserMore(id: Int): JSONObject? {
            // Returns the data object as received, without turning it into a UserInfo; a failed
            // request or data that is not an object gives null.
            try {
                val resp = requestGet("user/more?id=$id")
                if (resp.isSuccess && resp.hasData()) {
                    return resp.json!!.getJSONObject("data")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        // Same request as getCurrentUser but with an explicit id, so it works for any user and
        // never checks the stored token.
        @JvmStatic
        fun getUserInfoById(id: Int): UserInfo? {
            try {
                val resp = requestGet("user/info?id=$id")
                if (resp.isSuccess && resp.hasData()) {
                    val data = resp.json!!.getJSONObject("data")
                    return parseUser(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * 修改密码
         *
         * @return 错误信息，null 表示成功
         */
        @JvmStatic
        fun changePassword(oldPass: String?, newPass: String?): String? {
            try {
                val body = "old=" + URLEncoder.encode(oldPass, "UTF-8") + "&new=" + URLEncoder.encode(newPass, "UTF-8")
                val resp = postRequest("user/password", body)
                if (!resp.isSuccess) return resp.message
                val json = resp.json
                // Success needs data to be true. Android's org.json getBoolean also accepts the
                // strings "true" and "false"; any other type throws into the catch and comes back
                // as an 错误 message, while false or a null data gives 修改失败.
                if (json != null && !json.isNull("data") && json.getBoolean("data")) {
                    return null
                }
                return "修改失败"
            } catch (e: Exception) {
                e.printStackTrace()
                return "错误: " + e.message
            }
        }

        /**
         * 编辑个人资料
         *
         * @param displayName 昵称
         * @param describe    个人描述
         * @return 错误信息，null 表示成功
         */
        @JvmStatic
        fun editProfile(displayName: String?, describe: String?): String? {
            try {
                // The one-argument URLEncoder.encode uses the platform default charset, where the
                // other bodies name UTF-8; a null displayName or describe throws inside encode and
                // is returned as an 错误 message.
                val body =
                    "displayname=" + URLEncoder.encode(displayName) + "&describe=" +
                            URLEncoder.encode(describe)
                val resp = postRequest("user/edit", body)
                if (!resp.isSuccess) return resp.message
                val json = resp.json
                if (json == null || json.isNull("data")) return "修改失败"
                // data 为 true 才算成功
                return if (json.getBoolean("data")) null else "修改失败"
            } catch (e: Exception) {
                e.printStackTrace()
                return "错误: " + e.message
            }
        }

        // ════════════════════════════════════════════════════════
        //  忘记密码
        // ════════════════════════════════════════════════════════
        /**
         * 重置密码（第二步）
         *
         * @param userId   用户 ID（sendForgetCode 返回的 id）
         * @param code     验证码
         * @param newPass  新密码
         * @return 错误信息，null 表示成功
         */
        @JvmStatic
        fun resetPassword(userId: Int, code: Int, newPass: String?): String? {
            try {
                // userId and code are Ints and go into the body as plain digits; only the new
                // password is percent-encoded. userId is the id that sendForgetCode put into its
                // result.
                val body =
                    "id=" + userId + "&code=" + code + "&password=" + URLEncoder.encode(newPass, "UTF-8")
                val resp = postRequest("user/check_forget", body)
                if (!resp.isSuccess) return resp.message
                val json = resp.json
                if (json == null || json.isNull("data")) return "修改失败"
                // Same true, false and null handling as editProfile: only a data of true returns
                // null.
                return if (json.getBoolean("data")) null else "修改失败"
            } catch (e: Exception) {
                e.printStackTrace()
                return "错误: " + e.message
            }
        }

        /**
         * 查询登录历史
         *
         * @param page 页码
         * @return 加载结果
         */
        @JvmStatic
        fun loadLoginHistory(page: Int, list: ArrayList<LoginRecord>?): LoadResult {
            // A null list returns an error before any request is made.
            list ?: return LoadResult.error("List is null")
            try {
                val resp = requestGet("user/login_history?page=$page")
                if (!resp.isSuccess) {
                    // Only a non-empty message is toasted here; the same message, empty or not, is
                    // then returned in the error result.
                    resp.message?.let {
                        if (it.isNotEmpty()) ToastUtil.showToast(0, SineMarket.getAppContext(), it)
                    }
                    return LoadResult.error(resp.message)
                }
                val json = resp.json ?: return LoadResult.error("No data")

                // Both a missing data key and an explicit JSON null end here as No data.
                if (!json.has("data") || json.isNull("data")) {
                    return LoadResult.error("No data")
                }

                // getJSONObject throws when data exists but is not an object, for example an
                // array; that case is caught and reported as Invalid data rather than as a generic
                // error.
                val data = try {
                    if (json.has("data") && !json.isNull("data")) json.getJSONObject("data") else null
                } catch (e: Exception) {
                    null
                } ?: return LoadResult.error("Invalid data")

                // A missing, null or non-array list is treated like an empty one and returns
                // empty, which callers read as the end of paging.
                val jsonArray: JSONArray? = try {
                    if (data.has("list") && !data.isNull("list")) data.getJSONArray("list") else null
                } catch (e: Exception) {
                    null
                }
                if (jsonArray == null || jsonArray.length() < 1)
                    return LoadResult.empty()

                // Rows are handled one at a time: a non-object element is skipped by continue, and
                // a row that throws while being filled in is logged and dropped, so one bad row
                // does not lose the rest of the page.
                for (i in 0 until jsonArray.length()) {
                    val obj = try {
                        jsonArray.getJSONObject(i)
                    } catch (e: Exception) {
                        null
                    } ?: continue
                    try {
                        val record = LoginRecord()
                        record.id = JsonHelper.optInt(obj, "id")
                        // Missing device and IP fall back to fixed placeholder text, so info
                        // always starts with 登录IP：, for example 登录IP：未知.
                        record.device = JsonHelper.optString(obj, "login_device", "未知设备")
                        record.info = "登录IP：" + JsonHelper.optString(obj, "login_ip", "未知")

                        val versionId = JsonHelper.optInt(obj, "login_version")
                        // A login_version of 0 is treated as absent and adds no second line; any
                        // other value appends one, so 42 makes info end in a new line with
                        // 登录版本：42.
                        if (versionId != 0) {
                            record.info += "\n登录版本：$versionId"
                        }
                        record.createTime = JsonHelper.optLong(obj, "create_time")
                        // status 数组：状态与过期时间
                        if (record.status == null || record.status!!.size < 2) record.status = arrayOfNulls(2)
                        // Both numbers are stored as decimal strings: status 1 with expire_time
                        // 3600 gives the array ["1", "3600"].
                        record.status!![0] = JsonHelper.optInt(obj, "status").toString()
                        record.status!![1] = JsonHelper.optLong(obj, "expire_time").toString()
                        list.add(record)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Success is returned even when every row was skipped, so a page of unreadable
                // rows looks like a loaded page that added nothing.
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                // The error text comes from JsonHelper.errorMessage, not from e.message as in most
                // other loaders.
                return LoadResult.error(JsonHelper.errorMessage(e))
            }
        }

        /**
         * 发送密码重置验证码
         *
         * @param account 用户名或 QQ 号
         * @param isUsername 是否是用户名
         * @return JSON 对象，成功包含 id，失败包含 msg
         */
        @JvmStatic
        fun sendForgetCode(account: String, isUsername: Boolean): JSONObject {
            try {
                // The account goes into either the username or the qq query parameter and is
                // percent-encoded in both cases, so a QQ number given as text is sent unchanged
                // apart from encoding.
                val url =
                    if (isUsername) "user/send_forget?username=" + URLEncoder.encode(account, "UTF-8")
                    else "user/send_forget?qq=" + URLEncoder.encode(account, "UTF-8")
                val resp = requestGet(url)
                val result = JSONObject()
                // The failure result carries only msg; callers tell the outcomes apart by which of
                // the keys id or msg is present.
                if (!resp.isSuccess) {
                    result.put("msg", resp.message)
                    return result
                }
                if (resp.hasData()) {
                    // getInt throws if data is not a number; that ends in the catch below and
                    // comes back as a msg object. The id is what resetPassword takes as userId.
                    val data = resp.json!!.getInt("data")
                    result.put("id", data)
                }
                // A success without data returns an object with neither id nor msg.
                return result
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    val err = JSONObject()
                    err.put("msg", e.message)
                    return err
                } catch (e2: JSONException) {
                    return JSONObject()
                }
            }
        }

        // ════════════════════════════════════════════════════════
        //  应用列表
        // ════════════════════════════════════════════════════════
        /**
         * 加载应用列表
         *
         * @param  list       用于存放结果的列表
         * @param  page       页码
         * @param  userId     用户 ID
         * @return 加载结果
         */
        @JvmStatic
        fun loadAppsByUser(list: ArrayList<AppItem?>, page: Int, userId: Int): LoadResult {
            // The list is appended to and never cleared here, so the caller decides whether
            // loading page 1 replaces older rows.
            try {
                val url = "app/list?userid=$userId&page=$page"
                val resp = requestGet(url)
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val data = json.getJSONObject("data")
                // getJSONArray throws when list is missing or not an array; the catch reports that
                // as an error, not as an empty page.
                val jsonArray = data.getJSONArray("list")
                // An empty list returns empty, which paging callers read as no more pages.
                if (jsonArray.length() < 1) return LoadResult.empty()
                // parseAppItem throws on the first row that lacks a required field; rows added
                // before it stay in the list while the whole call reports an error.
                for (i in 0..<jsonArray.length()) {
                    val app = parseAppItem(jsonArray.getJSONObject(i))
                    list.add(app)
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        /**
         * 加载应用列表
         *
         * @param  list       用于存放结果的列表
         * @param  page       页码
         * @param  packageName 包名
         * @return 加载结果
         */
        @JvmStatic
        fun loadAppsByPackage(page: Int, packageName: String?, list: ArrayList<AppItem?>): LoadResult {
            try {
                // packageName is written into the query without URL encoding; a null packageName
                // is written as the text null.
                val url = "app/list?packagename=$packageName&page=$page"
                val resp = requestGet(url)
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")
                if (jsonArray.length() < 1) return LoadResult.empty()
                for (i in 0..<jsonArray.length()) {
                    val app = parseAppItem(jsonArray.getJSONObject(i))
                    list.add(app)
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        /**
         * 加载应用列表
         *
         * @param  list       用于存放结果的列表
         * @param  page       页码
         * @param  keyword    搜索关键词
         * @return 加载结果
         */
        @JvmStatic
        fun searchApps(page: Int, keyword: String?, list: ArrayList<AppItem?>): LoadResult {
            try {
                // keyword.toString() turns a null keyword into the four characters null before
                // encoding, so a null search still sends a request. Encoding keeps spaces, & and
                // non-ASCII text intact: "a b" is sent as a+b.
                val url = "app/list?keyword=" + URLEncoder.encode(keyword.toString(), "UTF-8") + "&page=$page"
                val resp = requestGet(url)
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")
                if (jsonArray.length() < 1) return LoadResult.empty()
                for (i in 0..<jsonArray.length()) {
                    val app = parseAppItem(jsonArray.getJSONObject(i))
                    list.add(app)
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        /**
         * 查询用户
         *
         * @param  page       页码
         * @param  keyword    搜索关键词
         * @return 加载结果
         */
        @JvmStatic
        fun searchUsers(page: Int, keyword: String?, list: ArrayList<UserInfo?>): LoadResult {
            try {
                val url = "user/search?keyword=" + URLEncoder.encode(keyword.toString(), "UTF-8") + "&page=$page"
                val resp = requestGet(url)
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")
                if (jsonArray.length() < 1) return LoadResult.empty()
                // Rows are filled from four required fields; a row missing one throws and ends the
                // page with an error, with the users before it already added.
                for (i in 0..<jsonArray.length()) {
                    val userObj = jsonArray.getJSONObject(i)
                    val user = UserInfo()
                    user.displayName = userObj.getString("display_name")
                    user.avatar = userObj.getString("user_avatar")
                    user.id = userObj.getInt("id")
                    // badge takes the username value here, not user_badge as in parseUser, so a
                    // view that shows badge for search results shows the username.
                    user.badge = userObj.getString("username")
                    list.add(user)
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        /**
         * 根据应用ID搜索应用列表
         *
         * @param  list       用于存放结果的列表
         * @param  page       页码
         * @param  appId      应用ID
         * @return 加载结果
         */
        @JvmStatic
        fun loadAppsByAppId(
            list: ArrayList<AppItem?>,
            page: Int,
            appId: Int
        ): LoadResult {
            try {
                // Same paging contract as loadAppsByUser, filtered by appid instead of userid.
                val url = "app/list?appid=$appId&page=$page"
                val resp = requestGet(url)
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")
                if (jsonArray.length() < 1) return LoadResult.empty()
                for (i in 0..<jsonArray.length()) {
                    val app = parseAppItem(jsonArray.getJSONObject(i))
                    list.add(app)
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        /**
         * 加载应用标签
         *
         * @return 标签列表
         */
        @JvmStatic
        fun loadTags(): ArrayList<TagItem?> {
            // Returns a list rather than a LoadResult: fresh tags when the request succeeds,
            // cached tags when it fails, and an empty list when there are neither.
            val list = ArrayList<TagItem?>()

            // The cached array is parsed first so that a failed request still leaves the caller
            // with tags; a broken cached row stops parsing at that row and keeps the ones before
            // it.
            val cached = getCachedArray("tag_list")
            if (cached != null) {
                try {
                    for (i in 0..<cached.length()) {
                        val tag = parseTag(cached.getJSONObject(i))
                        list.add(tag)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                val resp = requestGet("tag/list")
                // On any failure up to this point, the cached tags built above are returned
                // unchanged.
                if (!resp.isSuccess) return list
                val json = resp.json
                if (json == null || json.isNull("data")) return list
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")

                // 缓存标签
                cacheJson(jsonArray, "tag_list")

                // The cache has already been overwritten with the new array; clearing only now
                // keeps the cached rows until a fresh list is known to exist. If parseTag then
                // throws at row k, the list holds only rows 0 to k-1 of the fresh data.
                list.clear()

                for (i in 0..<jsonArray.length()) {
                    val tag = parseTag(jsonArray.getJSONObject(i))
                    list.add(tag)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return list
        }

        /**
         * 加载当前用户上传的应用列表
         *
         * @return 加载结果
         */
        @JvmStatic
        fun loadUploads(page: Int, list: ArrayList<AppItem?>): LoadResult {
            try {
                // The current user's uploads, under the same paging contract; no user id is sent,
                // so the server picks the user from the request itself.
                val resp = requestGet("user/upload?page=$page")
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")
                if (jsonArray.length() < 1) return LoadResult.empty()
                for (i in 0..<jsonArray.length()) {
                    val app = parseAppItem(jsonArray.getJSONObject(i))
                    list.add(app)
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        /**
         * 加载当前用户的收藏应用列表
         *
         * @return 加载结果
         */
        @JvmStatic
        fun loadFavouriteApps(page: Int, list: ArrayList<AppItem?>): LoadResult {
            try {
                // Same path as loadUserFavouriteApps without the userid parameter.
                val resp = requestGet("user/favourite?page=$page")
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")
                if (jsonArray.length() < 1) return LoadResult.empty()
                for (i in 0..<jsonArray.length()) {
                    val app = parseAppItem(jsonArray.getJSONObject(i))
                    list.add(app)
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        /**
         * 加载指定用户的收藏应用列表
         *
         * @return 加载结果
         */
        @JvmStatic
        fun loadUserFavouriteApps(
            list: ArrayList<AppItem?>,
            userId: Int,
            page: Int
        ): LoadResult {
            try {
                // Adds userid to the favourite path so another user's favourites can be listed;
                // parsing matches the other app loaders.
                val url = "user/favourite?page=$page&userid=$userId"
                val resp = requestGet(url)
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")
                if (jsonArray.length() < 1) return LoadResult.empty()
                for (i in 0..<jsonArray.length()) {
                    val app = parseAppItem(jsonArray.getJSONObject(i))
                    list.add(app)
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        /**
         * 加载浏览记录应用列表
         *
         * @return 加载结果
         */
        @JvmStatic
        fun loadHistoryItems(page: Int, list: ArrayList<AppItem?>?): LoadResult {
            // Follows loadLoginHistory's pattern: a null list, missing or non-object data and a
            // missing list each get their own result, and bad rows are skipped one by one instead
            // of ending the page.
            list ?: return LoadResult.error("List is null")
            try {
                val resp = requestGet("user/history?page=$page")
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json ?: return LoadResult.error("No data")

                if (!json.has("data") || json.isNull("data")) {
                    return LoadResult.error("No data")
                }

                val data = try {
                    if (json.has("data") && !json.isNull("data")) json.getJSONObject("data") else null
                } catch (e: Exception) {
                    null
                } ?: return LoadResult.error("Invalid data")

                val jsonArray: JSONArray? = try {
                    if (data.has("list") && !data.isNull("list")) data.getJSONArray("list") else null
                } catch (e: Exception) {
                    null
                }
                if (jsonArray == null || jsonArray.length() < 1)
                    return LoadResult.empty()

                for (i in 0 until jsonArray.length()) {
                    val obj = try {
                        jsonArray.getJSONObject(i)
                    } catch (e: Exception) {
                        null
                    } ?: continue
                    try {
                        // parseAppItem throws for a row missing a required field; only that row is
                        // dropped and logged.
                        val app = parseAppItem(obj)
                        list.add(app)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(JsonHelper.errorMessage(e))
            }
        }

        /**
         * 加载页面信息
         * 支持缓存：第一页先加载缓存数据，再请求最新数据
         *
         * @return 加载结果
         */
        @JvmStatic
        fun loadPages(page: Int, list: ArrayList<PageDetail?>): LoadResult {
            // pagesList is only read on page 1; later pages go straight to the network.
            val pagesList: JSONArray?
            var cacheLoaded = false
            if (page == 1) {
                pagesList = getCachedArray("page_list")
                // An empty cached array is ignored, so cacheLoaded stays false and a later failure
                // is reported as an error.
                if (pagesList != null && pagesList.length() > 0) {
                    try {
                        for (i in 0..<pagesList.length()) {
                            list.add(parsePage(pagesList.getJSONObject(i)))
                        }
                        // cacheLoaded is set only after every cached row was parsed; a throw part
                        // way leaves the rows parsed so far in the list while cacheLoaded stays
                        // false.
                        cacheLoaded = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            try {
                val resp = requestGet("page/list?page=$page")
                if (!resp.isSuccess) {
                    // With cached rows already in the list, a failed request is reported as
                    // success so the screen keeps showing the cache instead of an error.
                    if (cacheLoaded) return LoadResult.success()
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) {
                    return if (cacheLoaded) LoadResult.success() else LoadResult.error(
                        "No data"
                    )
                }
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")

                if (jsonArray.length() < 1) {
                    // An empty fresh page keeps the cached rows and leaves the stored cache
                    // untouched.
                    return if (cacheLoaded) LoadResult.success() else LoadResult.empty()
                }

                // 如果是第一页且有缓存，清空列表重新加载
                if (cacheLoaded) {
                    // Example: the cache held 10 pages and the server returns 12; the 10 are
                    // cleared, the 12 are added, and those 12 become the new cache.
                    list.clear()
                }

                for (i in 0..<jsonArray.length()) {
                    val pageObj = parsePage(jsonArray.getJSONObject(i))
                    list.add(pageObj)
                }

                // 缓存第一页的数据
                if (page == 1) {
                    // Only page 1 is cached, and the stored value is the bare list array, which
                    // getCachedArray reads back at the top of this method.
                    cacheJson(jsonArray, "page_list")
                }

                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception after the cache loaded, such as a malformed row, still yields
                // success; rows added before the throw stay in the list.
                if (cacheLoaded) return LoadResult.success()
                return LoadResult.error(e.message)
            }
        }

        /**
         * 加载评论列表
         * @param appId : 应用ID
         * @param page : 页码
         * @return 加载结果
         */
        @JvmStatic
        fun loadReplies(list: ArrayList<Comment?>, page: Int, appId: Int): LoadResult {
            try {
                val resp = requestGet("reply/list?appid=$appId&page=$page")
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")
                if (jsonArray.length() < 1) return LoadResult.empty()
                for (i in 0..<jsonArray.length()) {
                    // parseReply returns null instead of throwing on a bad row, so the list can
                    // receive null entries while the page still reports success.
                    val reply = parseReply(jsonArray.getJSONObject(i))
                    list.add(reply)
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        /**
         * 加载我的评论列表
         * @param page : 页码
         * @return 加载结果
         */
        @JvmStatic
        fun loadMyReplies(page: Int, list: ArrayList<Comment?>): LoadResult {
            try {
                val resp = requestGet("reply/mine?page=$page")
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")
                if (jsonArray.length() < 1) return LoadResult.empty()
                // getCurrentUser makes its own user/info request on every call; its id is compared
                // with each sender to set isMine, and when it returns null no reply is marked.
                val currentUser = getCurrentUser()
                for (i in 0..<jsonArray.length()) {
                    // Rows are parsed inline instead of through parseReply, so a bad row throws
                    // and ends the page rather than adding null, and mentionedUser is never set
                    // here.
                    val jsonObject = jsonArray.getJSONObject(i)
                    val reply = Comment()
                    reply.id = jsonObject.getInt("id")
                    reply.content = jsonObject.getString("content")
                    reply.sendTime = jsonObject.getLong("send_time")
                    reply.fatherReplyId = jsonObject.getInt("father_reply_id")
                    reply.sendDevices = jsonObject.getString("send_devices")
                    jsonObject.getInt("send_version")
                    reply.official = jsonObject.getString("official")
                    reply.sender = parseUser(jsonObject.getJSONObject("sender"))
                    reply.childCount = jsonObject.getInt("child_count")
                    reply.appId = jsonObject.getInt("app_id")
                    // The quoted source: the reply this one answers, absent when it was deleted.
                    if (jsonObject.has("father_reply") && !jsonObject.isNull("father_reply")) {
                        reply.fatherReply = parseReply(jsonObject.getJSONObject("father_reply"))
                    }
                    if (jsonObject.has("sender_review") && !jsonObject.isNull("sender_review")) {
                        val reviewObj = jsonObject.getJSONObject("sender_review")
                        val review = AppReview(3)
                        review.id = reviewObj.optInt("id", 0)
                        review.rating = reviewObj.getInt("rating")
                        review.appVersion = reviewObj.getString("app_version")
                        reply.senderReview = review
                    }
                    // sender comes from parseUser, which returns null when its own parsing failed;
                    // sender!! then throws and the catch turns the whole page into an error.
                    if (currentUser != null && currentUser.id == reply.sender!!.id) {
                        reply.isMine = true
                    }
                    list.add(reply)
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        @JvmStatic
        fun deleteReply(replyId: Int): String? {
            try {
                val resp = requestGet("reply/delete?id=$replyId")
                // When data is present the envelope's msg text is returned; otherwise resp.message
                // is passed on.
                if (resp.hasData()) {
                    return resp.json!!.getString("msg")
                }
                return resp.message
            } catch (e: Exception) {
                e.printStackTrace()
                return "删除失败: " + e.message
            }
        }

        /**
         * 获取评论信息
         * @param replyId : 评论ID
         * @return 评论信息
         */
        @JvmStatic
        fun getReply(replyId: Int): Comment? {
            try {
                // A failed request, missing data or any missing required field all give null.
                val resp = requestGet("reply/get?replyid=$replyId")
                if (!resp.isSuccess) {
                    return null
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return null
                // Like loadMyReplies this calls getCurrentUser, a network request, to decide
                // isMine, while parseReply uses the cached SineMarket.current_user.
                val currentUser = getCurrentUser()
                val jsonObject = json.getJSONObject("data")
                // Unlike parseReply, this does not read father_reply, child_count or
                // mentioned_user_obj, so those fields keep Comment's defaults.
                val reply = Comment()
                reply.id = jsonObject.getInt("id")
                // A thread's reply bar sends its replies under the root's app.
                reply.appId = jsonObject.optInt("app_id")
                reply.content = jsonObject.getString("content")
                reply.sendTime = jsonObject.getLong("send_time")
                reply.fatherReplyId = jsonObject.getInt("father_reply_id")
                reply.sendDevices = jsonObject.getString("send_devices")
                jsonObject.getInt("send_version")
                reply.official = jsonObject.getString("official")
                reply.sender = parseUser(jsonObject.getJSONObject("sender"))
                if (jsonObject.has("sender_review") && !jsonObject.isNull("sender_review")) {
                    val reviewObj = jsonObject.getJSONObject("sender_review")
                    val review = AppReview(3)
                    review.id = reviewObj.optInt("id", 0)
                    review.rating = reviewObj.getInt("rating")
                    review.appVersion = reviewObj.getString("app_version")
                    reply.senderReview = review
                }
                if (currentUser != null && currentUser.id == reply.sender!!.id) {
                    reply.isMine = true
                }
                return reply
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * 加载评论回复
         * @param fatherId : 上一条评论ID
         * @param page : 页码
         * @return 加载结果
         */
        @JvmStatic
        fun loadReplyChildren(
            list: ArrayList<Comment?>,
            page: Int,
            fatherId: Int
        ): LoadResult {
            try {
                // Same paging contract as loadReplies, keyed by the parent comment id; null rows
                // from parseReply can appear in the list.
                val resp = requestGet("reply/children?fatherid=$fatherId&page=$page")
                if (!resp.isSuccess) {
                    return LoadResult.error(resp.message)
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val data = json.getJSONObject("data")
                val jsonArray = data.getJSONArray("list")
                if (jsonArray.length() < 1) return LoadResult.empty()
                for (i in 0..<jsonArray.length()) {
                    val reply = parseReply(jsonArray.getJSONObject(i))
                    list.add(reply)
                }
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        /**
         * 发送评论回复
         * @param appId : 应用ID
         * @param fatherId : 评论回复源ID
         * @param mentionedUserId : 被@用户的ID，不大于 0 时忽略
         * @param content : 评论内容
         * @return 评论ID，失败返回 -1
         */
        @JvmStatic
        fun sendReply(
            appId: Int,
            fatherId: Int,
            mentionedUserId: Int,
            content: String?
        ): Int {
            try {
                // content uses the one-argument URLEncoder.encode, which picks the platform
                // default charset; a null content throws and ends in the catch, which toasts and
                // returns -1.
                var params = "appid=" + appId + "&content=" + URLEncoder.encode(content) + "&father=" + fatherId
                if (mentionedUserId > 0) {
                    params += "&mention=" + mentionedUserId
                }
                val resp = postRequest("reply/send", params)
                if (!resp.isSuccess) {
                    ToastUtil.showToast(0, SineMarket.getAppContext(), resp.message)
                    return -1
                }
                if (resp.hasData()) {
                    // optInt returns 0 when data is missing or not a number, so besides a real id
                    // and -1, a caller can receive 0 for a reply the server accepted.
                    return resp.json!!.optInt("data")
                }
                return -1
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showToast(0, SineMarket.getAppContext(), "发送失败: " + e.message)
            }
            return -1
        }

        /** One review (items of review/list and review/mine, review/get); its time is in seconds. */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseReview(json: JSONObject): Review {
            val review = Review()
            review.id = json.getInt("id")
            // optJSONObject gives null for a missing or non-object user, and parseUser passes that
            // null through, so review.user can be null.
            review.user = parseUser(json.optJSONObject("user"))
            review.version = json.optString("app_version", "")
            // counted defaults to 1, so a missing field counts as true; only an explicit 0 gives
            // false, and any other number, such as 2, gives true.
            review.counted = json.optInt("counted", 1) != 0
            // id, rating and time are required: a missing one throws JSONException to the caller,
            // which loadReviewPage turns into an error for the whole page.
            review.stars = json.getInt("rating")
            review.content = json.optString("content", "")
            review.time = json.getLong("time")
            // Missing up_count, down_count and vote_state become 0.
            review.upvotes = json.optInt("up_count")
            review.downvotes = json.optInt("down_count")
            review.voteState = json.optInt("vote_state")
            return review
        }

        /** One review, or null when the request fails. */
        @JvmStatic
        fun getReview(reviewId: Int): Review? {
            try {
                val resp = requestGet("review/get?id=$reviewId")
                // A success without data also gives null, and a review missing a required field
                // ends in the catch as null, so null covers every outcome except a parsed review.
                if (!resp.isSuccess || !resp.hasData()) return null
                return parseReview(resp.json!!.getJSONObject("data"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /** A page of the current user's reviews. */
        @JvmStatic
        fun loadMyReviews(page: Int, list: ArrayList<Review?>): LoadResult {
            // loadMyReviews and loadReviews differ only in the path they hand to loadReviewPage;
            // both append to the caller's list and share its empty and error rules.
            return loadReviewPage("review/mine?page=$page", list)
        }

        /** A page of an app's reviews (every version of its package), newest first. */
        @JvmStatic
        fun loadReviews(list: ArrayList<Review?>, page: Int, appId: Int): LoadResult {
            return loadReviewPage("review/list?appid=$appId&page=$page", list)
        }

        /** One page of reviews from a review list path into list. */
        private fun loadReviewPage(path: String, list: ArrayList<Review?>): LoadResult {
            try {
                val resp = requestGet(path)
                if (!resp.isSuccess) return LoadResult.error(resp.message)
                val json = resp.json
                if (json == null || json.isNull("data")) return LoadResult.error("No data")
                val jsonArray = json.getJSONObject("data").getJSONArray("list")
                if (jsonArray.length() < 1) return LoadResult.empty()
                // A throw on row k leaves the rows before it in the list while the result is an
                // error.
                for (i in 0..<jsonArray.length()) list.add(parseReview(jsonArray.getJSONObject(i)))
                return LoadResult.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.error(e.message)
            }
        }

        /** Votes a review up (1) or down (-1), replacing the caller's earlier vote. */
        @JvmStatic
        fun vote(vote: Int, reviewId: Int): Boolean {
            // The vote value is sent as given without being checked; the result only reflects
            // whether the envelope code was 0.
            return requestGet("review/vote?id=$reviewId&vote=$vote").isSuccess
        }

        /** Withdraws the caller's vote on a review. */
        @JvmStatic
        fun cancelVote(reviewId: Int): Boolean {
            return requestGet("review/unvote?id=$reviewId").isSuccess
        }

        /** Deletes one of the user's reviews; a refusal is toasted by requestGet. */
        @JvmStatic
        fun deleteReview(reviewId: Int): Boolean {
            return requestGet("review/delete?id=$reviewId").isSuccess
        }


        // ════════════════════════════════════════════════════════
        //  JSON 解析工具
        // ════════════════════════════════════════════════════════
        /**
         * 解析页面
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePage(json: JSONObject): PageDetail {
            // Only the summary fields are read; content, appList and imgList stay as PageDetail
            // creates them, and parsePageDetail fills them.
            val page = PageDetail()
            page.id = json.getInt("id")
            page.title = json.getString("title")
            page.time = json.getLong("time")
            return page
        }

        /**
         * 解析页面完整数据（包括应用列表和图片）
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePageDetail(json: JSONObject): PageDetail {
            val page = PageDetail()
            page.id = json.getInt("id")
            page.title = json.getString("title")
            page.content = json.getString("content")
            page.time = json.getLong("time")
            // app_list is an object wrapping a list array, not the array itself; a missing or null
            // app_list leaves appList empty.
            if (json.has("app_list") && !json.isNull("app_list")) {
                val appListObj = json.getJSONObject("app_list")
                val appArr = appListObj.getJSONArray("list")
                for (i in 0..<appArr.length()) {
                    val app = appArr.getJSONObject(i)
                    // Apps are built inline rather than with parseAppItem, so audit_status and
                    // version_count are not read for page apps.
                    val appItem = AppItem()
                    appItem.id = app.getInt("id")
                    appItem.packageName = app.getString("package_name")
                    appItem.appName = app.getString("app_name")
                    appItem.versionCode = app.getInt("version_code")
                    appItem.versionName = app.getString("version_name")
                    appItem.appVersionType = app.getString("app_version_type")
                    appItem.appType = app.getString("app_type")
                    appItem.appAbi = app.getInt("app_abi")
                    appItem.appIcon = app.getString("app_icon")
                    appItem.appSdkMin = app.getInt("app_sdk_min")
                    page.appList.add(appItem)
                }
            }
            // img_list is required: without it getJSONArray throws and the whole page detail fails
            // even when the app list parsed.
            val imgArr = json.getJSONArray("img_list")
            for (i in 0..<imgArr.length()) {
                page.imgList.add(imgArr.getString(i))
            }
            return page
        }

        /**
         * 加载页面详细信息
         *
         * @param pageId 页面ID
         * @return 页面详细数据
         */
        @JvmStatic
        fun getPageInfo(pageId: Int): PageDetail? {
            // CacheKeys.concatWithInt builds the per-page cache key from the prefix and the page
            // id.
            val cacheKey = CacheKeys.concatWithInt(
                "page_info_", pageId
            )
            // The cache is read before the request, so this older copy stays available to every
            // fallback below, even after cacheJson overwrites the stored entry.
            val cachedData = getCachedObject(cacheKey)

            try {
                val resp = requestGet("page/info?id=$pageId")
                if (!resp.isSuccess) {
                    // 如果网络请求失败但有缓存数据，使用缓存
                    return if (cachedData != null) parsePageDetail(cachedData.getJSONObject("data")) else null
                }
                val json = resp.json
                if (json == null || json.isNull("data")) {
                    // 如果没有数据但有缓存，使用缓存
                    return if (cachedData != null) parsePageDetail(cachedData.getJSONObject("data")) else null
                }
                // 缓存最新数据
                cacheJson(json, cacheKey)

                // The whole envelope was cached, not just data, which is why every fallback reads
                // getJSONObject("data") from the cached object. If parsing throws now, the new
                // copy is already stored, but the catch still falls back to the older cachedData.
                return parsePageDetail(json.getJSONObject("data"))
            } catch (e: Exception) {
                e.printStackTrace()
                return if (cachedData != null) {
                    try {
                        parsePageDetail(cachedData.getJSONObject("data"))
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
        }

        /**
         * 解析评论数据和用户信息
         */
        @JvmStatic
        fun parseReply(json: JSONObject): Comment? {
            // Returns null on any exception instead of throwing, so the list loaders that use it
            // keep going and may store null.
            val item = Comment()
            try {
                item.id = json.getInt("id")
                item.appId = json.optInt("app_id")
                item.content = json.getString("content")
                item.sendTime = json.getLong("send_time")
                item.fatherReplyId = json.getInt("father_reply_id")
                item.sendDevices = json.getString("send_devices")
                json.getInt("send_version")
                item.official = json.getString("official")
                // getJSONObject throws if sender is missing, which makes the whole reply null.
                item.sender = parseUser(json.getJSONObject("sender"))

                // 解析父评论信息
                if (json.has("father_reply") && !json.isNull("father_reply")) {
                    // The parent is parsed by this same function; if it fails, fatherReply is just
                    // null while this reply is kept. Recursion goes as deep as the server nests
                    // father_reply.
                    item.fatherReply = parseReply(json.getJSONObject("father_reply"))
                }

                item.childCount = json.getInt("child_count")

                // 解析发送者评论信息
                if (json.has("sender_review") && !json.isNull("sender_review")) {
                    val reviewObj = json.getJSONObject("sender_review")
                    val review = AppReview(3)
                    review.id = reviewObj.optInt("id", 0)
                    review.rating = reviewObj.getInt("rating")
                    review.appVersion = reviewObj.getString("app_version")
                    item.senderReview = review
                }

                // 解析被@用户信息
                json.optInt("mentioned_user", 0)
                if (json.has("mentioned_user_obj") && !json.isNull("mentioned_user_obj")) {
                    item.mentionedUser = parseUser(json.getJSONObject("mentioned_user_obj"))
                }
                // Uses the cached current user rather than a request; while current_user is null,
                // for example before login, no reply is marked as mine.
                val me = SineMarket.current_user
                if (me != null && me.id == item.sender!!.id) {
                    item.isMine = true
                }
                return item
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * 解析用户信息
         */
        @JvmStatic
        fun parseUser(json: JSONObject?): UserInfo? {
            // A null object, such as a missing user from optJSONObject in parseReview, yields null
            // instead of an empty user.
            if (json == null) {
                return null
            }
            try {
                val user = UserInfo()
                // Every field is read through JsonHelper with a fallback, so a partial object
                // still produces a UserInfo: strings fall back to empty text and numbers to
                // whatever JsonHelper returns for a missing key.
                user.id = JsonHelper.optInt(json, "id")
                user.username = JsonHelper.optString(json, "username", "")
                user.displayName = JsonHelper.optString(json, "display_name", "")
                user.describe = JsonHelper.optString(json, "user_describe", "")
                user.official = JsonHelper.optString(json, "user_official", "")
                user.avatar = JsonHelper.optString(json, "user_avatar", "")
                user.badge = JsonHelper.optString(json, "user_badge", "")
                JsonHelper.optInt(json, "user_coin")
                user.status = JsonHelper.optInt(json, "user_status")
                user.statusReason = JsonHelper.optString(json, "user_status_reason", "")
                user.banTime = JsonHelper.optLong(json, "ban_time")
                user.joinTime = JsonHelper.optLong(json, "join_time")
                user.permission = JsonHelper.optInt(json, "user_permission")
                user.bindQq = JsonHelper.optLong(json, "bind_qq")
                JsonHelper.optString(json, "bind_email", "")
                user.bindBilibili = JsonHelper.optLong(json, "bind_bilibili")
                user.verifyEmail = JsonHelper.optInt(json, "verify_email")
                user.lastLoginDevice = JsonHelper.optString(json, "last_login_device", "")
                user.lastOnlineTime = JsonHelper.optLong(json, "last_online_time")
                user.uploadCount = JsonHelper.optInt(json, "upload_count")
                user.replyCount = JsonHelper.optInt(json, "reply_count")
                return user
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * 加载应用列表
         *
         * @param list 用于存放结果的列表
         */
        @JvmStatic
        fun loadAllApps(list: ArrayList<AppItem?>) {
            // Returns nothing: a failure leaves the list unchanged, and a row that fails to parse
            // stops the loop with earlier rows already added, both without telling the caller.
            try {
                val resp = requestGet("app/list")
                if (!resp.isSuccess) return
                val json = resp.json
                if (json == null || json.isNull("data")) return
                val data = json.getJSONObject("data")
                val appArr = data.getJSONArray("list")
                if (appArr.length() < 1) return
                for (i in 0..<appArr.length()) {
                    val app = appArr.getJSONObject(i)
                    val appItem = parseAppItem(app)
                    list.add(appItem)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 按时间加载应用列表
         *
         * @param list 用于存放结果的列表
         */
        @JvmStatic
        fun loadAppListByTime(list: ArrayList<AppItem?>) {
            try {
                // The query carries a bare time parameter with no value; the reply is handled
                // exactly like loadAllApps.
                val resp = requestGet("app/list?time")
                if (!resp.isSuccess) return
                val json = resp.json
                if (json == null || json.isNull("data")) return
                val data = json.getJSONObject("data")
                val appArr = data.getJSONArray("list")
                if (appArr.length() < 1) return
                for (i in 0..<appArr.length()) {
                    val app = appArr.getJSONObject(i)
                    val appItem = parseAppItem(app)
                    list.add(appItem)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 加载更多应用列表
         *
         * @return 应用列表
         */
        @JvmStatic
        fun loadMoreApps(appId: Int): ArrayList<AppItem?> {
            // Always returns a new list, empty when the request fails and holding only the rows
            // before the first bad one when parsing fails; it never returns null.
            val applist = ArrayList<AppItem?>()
            try {
                val resp = requestGet("app/more?appid=$appId")
                if (!resp.isSuccess) return applist
                val json = resp.json
                if (json == null || json.isNull("data")) return applist
                val data = json.getJSONObject("data")
                val appArr = data.getJSONArray("list")
                for (i in 0..<appArr.length()) {
                    val app = appArr.getJSONObject(i)
                    val appItem = parseAppItem(app)
                    applist.add(appItem)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return applist
        }

        /**
         * 解析标签信息
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseTag(json: JSONObject): TagItem {
            // All three fields are required; a missing one throws JSONException, which loadTags
            // catches while keeping the tags parsed before it.
            val tag = TagItem()
            tag.id = json.getInt("id")
            tag.name = json.getString("name")
            tag.icon = json.getString("icon")
            return tag
        }

        /**
         * 解析应用基本信息
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseAppItem(app: JSONObject): AppItem {
            // The ten fields below are required and throw JSONException when missing. audit_status
            // and version_count are optional and keep AppItem's defaults when absent, but a key
            // present with a JSON null still reaches getInt and throws.
            val appItem = AppItem()
            appItem.id = app.getInt("id")
            appItem.packageName = app.getString("package_name")
            appItem.appName = app.getString("app_name")
            appItem.versionCode = app.getInt("version_code")
            appItem.versionName = app.getString("version_name")
            appItem.appVersionType = app.getString("app_version_type")
            appItem.appType = app.getString("app_type")
            appItem.appIcon = app.getString("app_icon")
            appItem.appAbi = app.getInt("app_abi")
            appItem.appSdkMin = app.getInt("app_sdk_min")
            // 如果有审核状态字段
            if (app.has("audit_status")) {
                appItem.auditStatus = app.getInt("audit_status")
            }
            // 如果有版本数量字段
            if (app.has("version_count")) {
                appItem.versionCount = app.getInt("version_count")
            }
            return appItem
        }

        // ════════════════════════════════════════════════════════
        //  应用详情
        // ════════════════════════════════════════════════════════

        /**
         * 获取应用详情的缓存键
         *
         * @param appId 应用ID
         * @return 缓存键
         */
        @JvmStatic
        fun getAppInfoCacheKey(appId: Int): String {
            // getAppDetail uses this key too, so other code can find or replace an app's cached
            // detail with the same key.
            return CacheKeys.concatWithInt("app_info_", appId)
        }

        // Required fields throw JSONException when absent, and so do the app_previews and tags
        // arrays; average_rating and review_count are read only when present.
        @JvmStatic
        @Throws(JSONException::class)
        fun parseAppDetail(data: JSONObject): AppDetail {
            val detail = AppDetail()
            detail.id = data.getInt("id")
            detail.packageName = data.getString("package_name")
            detail.appName = data.getString("app_name")
            detail.versionCode = data.getInt("version_code")
            detail.versionName = data.getString("version_name")
            detail.appIcon = data.getString("app_icon")
            detail.appType = data.getString("app_type")
            detail.appVersionType = data.getString("app_version_type")
            detail.appAbi = data.getInt("app_abi")
            detail.describe = data.getString("app_describe")
            detail.updateLog = data.getString("app_update_log")
            detail.uploadMessage = data.getString("upload_message")
            detail.developer = data.getString("app_developer")
            detail.source = data.getString("app_source")
            detail.auditStatus = data.getInt("audit_status")
            detail.auditReason = data.getString("audit_reason")
            detail.sdkMin = data.getInt("app_sdk_min")
            detail.sdkTarget = data.getInt("app_sdk_target")
            detail.isWearos = data.getInt("app_is_wearos")
            detail.downloadSize = data.getString("download_size")
            detail.downloadCount = data.getInt("download_count")
            detail.uploadTime = data.getLong("upload_time")
            detail.updateTime = data.getLong("update_time")
            detail.isFavourite = data.getInt("is_favourite")
            detail.favouriteCount = data.getInt("favourite_count")
            if (data.has("average_rating")) detail.averageRating =
                data.getDouble("average_rating") // 平均评分
            if (data.has("review_count")) detail.reviewCount = data.getInt("review_count") // 评论人数

            // 解析预览图
            val previews = data.getJSONArray("app_previews")
            // previews and tags are always replaced with new lists, so a detail parsed here never
            // carries null for them, only possibly empty lists.
            detail.previews = ArrayList<String?>()
            for (i in 0..<previews.length()) {
                detail.previews!!.add(previews.getString(i))
            }

            // 解析标签
            val tags = data.getJSONArray("tags")
            detail.tags = ArrayList<TagItem?>()
            for (i in 0..<tags.length()) {
                val tagObj = tags.getJSONObject(i)
                val tag = TagItem()
                tag.id = tagObj.getInt("id")
                tag.name = tagObj.getString("name")
                tag.icon = tagObj.getString("icon")
                detail.tags!!.add(tag)
            }

            // 解析上传者信息
            if (!data.isNull("user")) {
                val user = UserInfo()
                val userObj = data.getJSONObject("user")
                user.id = userObj.getInt("id")
                user.username = userObj.getString("username")
                user.avatar = userObj.getString("user_avatar")
                user.displayName = userObj.getString("display_name")
                detail.user = user
            }

            // 审核信息
            if (!data.isNull("audit_user")) {
                val user = UserInfo()
                val userObj = data.getJSONObject("audit_user")
                user.id = userObj.getInt("id")
                user.username = userObj.getString("username")
                user.avatar = userObj.getString("user_avatar")
                user.displayName = userObj.getString("display_name")
                detail.auditUser = user
            }

            // 更新认证信息
            if (!data.isNull("verify_user")) {
                val user = UserInfo()
                val userObj = data.getJSONObject("verify_user")
                user.id = userObj.getInt("id")
                user.username = userObj.getString("username")
                user.avatar = userObj.getString("user_avatar")
                user.displayName = userObj.getString("display_name")
                detail.verifyUser = user
            }
            return detail
        }

        @JvmStatic
        fun getAppDetail(appId: Int): AppDetail? {
            // Same cache-then-network flow as getPageInfo under the key from getAppInfoCacheKey:
            // the envelope is cached, and the older cached copy is the fallback for a failed
            // request, empty data or a parse failure.
            val cacheKey = getAppInfoCacheKey(appId)
            val cachedData = getCachedObject(cacheKey)
            try {
                val resp = requestGet("app/info?appid=$appId")
                if (!resp.isSuccess) {
                    // 如果网络请求失败但有缓存数据，使用缓存
                    return if (cachedData != null) parseAppDetail(cachedData.getJSONObject("data")) else null
                }
                val json = resp.json
                if (json == null || json.isNull("data")) {
                    // 如果没有数据但有缓存，使用缓存
                    return if (cachedData != null) parseAppDetail(cachedData.getJSONObject("data")) else null
                }
                // 缓存最新数据
                cacheJson(json, cacheKey)
                return parseAppDetail(json.getJSONObject("data"))
            } catch (e: Exception) {
                e.printStackTrace()
                return if (cachedData != null) {
                    try {
                        parseAppDetail(cachedData.getJSONObject("data"))
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
        }

        /**
         * 获取应用分享链接
         *
         * @param appId 应用ID
         * @return 应用分享链接
         */
        @JvmStatic
        fun getAppShareUrl(appId: Int): String? {
            // Every failure, including a success without data, returns the empty string rather
            // than null, even though the return type allows null.
            try {
                val resp = requestGet("download/app_share?appid=$appId")
                if (resp.isSuccess) {
                    if (resp.hasData()) {
                        return resp.json!!.getString("data")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * 加载应用下载链接
         * @param appId 应用ID
         * @param list 用于存放下载链接的列表
         */
        @JvmStatic
        fun downloadAppLinks(
            appId: Int,
            list: ArrayList<DownloadLink>,
            context: Context
        ) {
            // Results go only into list; failures just return, so an empty list is the only sign
            // that nothing loaded.
            try {
                val resp = requestGet("download/app?appid=$appId")
                if (!resp.isSuccess) {
                    return
                }
                val json = resp.json
                if (json == null || json.isNull("data")) return
                // Here data is an array of link objects, not the usual object with a list field.
                val items = json.getJSONArray("data")
                for (i in 0..<items.length()) {
                    val link = items.getJSONObject(i)
                    val downloadLink = DownloadLink()
                    link.getInt("id")
                    downloadLink.name = link.getString("name")
                    downloadLink.url = link.getString("url")
                    list.add(downloadLink)
                }
                // The optional actions array is run with the given context after all links are
                // added; a throw on a link row skips the actions as well.
                if (json.has("actions")) {
                    AppUtils.runActions(
                        context,
                        json.getJSONArray("actions")
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 检查应用更新
         *
         * @param context 应用上下文
         * @return 更新检查结果
         */
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
        fun checkAppUpdates(context: Context): JSONObject {
            // Builds one entry for each application that getInstalledApplications returns,
            // including system packages, and posts the whole list in one request.
            val pm = context.getPackageManager()
            // 获取所有已安装应用的包名列表
            val installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA)
            val localList = JSONArray()
            for (app in installedApps) {
                val appInfo = JSONObject()
                // getPackageInfo can throw NameNotFoundException, for instance if an app is
                // removed during the loop; it is declared and propagates, ending the whole check.
                val info = pm.getPackageInfo(
                    app.packageName,
                    PackageManager.GET_META_DATA
                )
                appInfo.put("package_name", app.packageName)
                // versionCode is the deprecated int field, which holds only the lower 32 bits of a
                // package's long version code.
                appInfo.put("version_code", info.versionCode)
                appInfo.put("version_name", info.versionName)
                localList.put(appInfo)
            }
            // The JSON text is percent-encoded into one form field named local_list, using the
            // one-argument encode and so the platform default charset.
            val updateResp = postRequest(
                "app/check",
                "local_list=" + URLEncoder.encode(localList.toString())
            )
            // A failed or data-less reply returns an empty object; callers then call
            // getJSONArray("need_update") on it, which throws JSONException.
            if (!updateResp.isSuccess) return JSONObject()
            val json = updateResp.json
            if (updateResp.hasData()) return json!!.getJSONObject("data")
            else return JSONObject()

        }

        // Takes the need_update array from checkAppUpdates and filters it against the ignore list
        // kept in SharedPrefsHolder under data_appupdate_ignore, which defaults to an empty array.
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
        fun getUpdateList(context: Context): ArrayList<AppItem?> {
            val data = checkAppUpdates(context).getJSONArray("need_update")
            val filteredList = ArrayList<AppItem?>()
            val ignoredData = JSONArray(SharedPrefsHolder.getString("data_appupdate_ignore", "[]"))
            for (i in 0..<data.length()) {
                val app = data.getJSONObject(i)
                // version_name is rewritten for display before parsing: old 1.0 code 10 and new
                // 1.1 code 11 give "1.0(10) -> 1.1(11)", which parseAppItem stores as versionName.
                // A missing old_version_name or old_version_code throws.
                app.put(
                    "version_name",
                    app.getString("old_version_name") + "(" + app.getInt("old_version_code") + ") -> " +
                            app.getString("version_name") + "(" + app.getInt("version_code") + ")"
                )
                // 检查应用是否在忽略列表中
                var shouldIgnore = false
                for (j in 0..<ignoredData.length()) {
                    val ignoredApp = ignoredData.getJSONObject(j)
                    // An ignore entry matches only the same package and the same target version
                    // code, so ignoring code 11 hides that update but an update to 12 shows again.
                    if (ignoredApp.getString("package_name") == app.getString("package_name") &&
                        ignoredApp.getInt("version_code") == app.getInt("version_code")
                    ) {
                        shouldIgnore = true
                        break
                    }
                }

                // 如果不在忽略列表中，则添加到更新列表
                if (!shouldIgnore) {
                    filteredList.add(parseAppItem(app))
                }
            }
            return filteredList
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
        fun countAvailableUpdates(context: Context): Int {
            // Counts with the same matching rule as getUpdateList without building items, starting
            // from the full length: 5 updates with 2 ignored gives 3. It makes its own
            // checkAppUpdates request, so the two methods can disagree if the server reply changes
            // in between.
            val data = checkAppUpdates(context).getJSONArray("need_update")
            val ignoredData = JSONArray(SharedPrefsHolder.getString("data_appupdate_ignore", "[]"))
            var filteredLength = data.length()
            for (i in 0..<data.length()) {
                val app = data.getJSONObject(i)
                app.put(
                    "version_name",
                    app.getString("old_version_name") + "(" + app.getInt("old_version_code") + ") -> " +
                            app.getString("version_name") + "(" + app.getInt("version_code") + ")"
                )
                var shouldIgnore = false
                // 检查应用是否在忽略列表中
                for (j in 0 until ignoredData.length()) {
                    val ignoredApp = ignoredData.getJSONObject(j)
                    if (ignoredApp.getString("package_name") == app.getString("package_name") &&
                        ignoredApp.getInt("version_code") == app.getInt("version_code")
                    ) {
                        shouldIgnore = true
                        break
                    }
                }
                if (shouldIgnore) {
                    filteredLength--
                }
            }

            return filteredLength
        }

        // ════════════════════════════════════════════════════════
        //  网络与缓存
        // ════════════════════════════════════════════════════════

        /**
         * HTTP GET 请求
         */
        @JvmStatic
        fun requestGet(url: String?): ApiResponse {
            // HttpClient.get takes the full URL and returns the parsed JSON body; config comes
            // from HttpClient.defaultClient().
            val config = HttpClient.defaultClient()
            val apiBase = AppUtils.getApiAddress()
            try {
                // url is appended to the base as is, so callers must already have encoded any
                // query values.
                val json = HttpClient.get("$apiBase$url", config)

                // A missing code reads as -1 and counts as failure, so only an explicit 0 is
                // success.
                val code = json.optInt("code", -1)
                val msg = json.optString("msg", "")

                if (code != 0) {
                    // A non-zero code is toasted as code and msg joined by a colon, for example
                    // code 2 with msg x shows 2:x; an empty msg gives no toast.
                    if (msg.isNotEmpty()) {
                        ToastUtil.showToast(0, SineMarket.getAppContext(), "$code:$msg")
                    }
                    return ApiResponse.failure(msg, code)
                }

                // Success carries the whole envelope as json; each caller reads its own data field
                // from it.
                return ApiResponse(0, json, "", true)
            } catch (e: IOException) {
                return ApiResponse.failure("网络错误: " + e.message, -1)
            } catch (e: JSONException) {
                return ApiResponse.failure("数据解析错误", -1)
            } catch (e: Exception) {
                return ApiResponse.failure("未知错误: " + e.message, -1)
            }
        }

        /**
         * HTTP POST 请求
         */
        @JvmStatic
        fun postRequest(
            url: String?,
            body: String?
        ): ApiResponse {
            val apiBase = AppUtils.getApiAddress()
            // resp is declared outside the try so the finally block can close it on every path,
            // including the early returns.
            var resp: Response? = null
            try {
                resp = HttpClient.post(apiBase + url, body)
                val responseBody = resp.body()

                // A response without a body is reported as 响应为空 with code -1; string() otherwise
                // reads the whole body before it is parsed.
                if (responseBody == null) return ApiResponse.failure("响应为空", -1)
                val json = JSONObject(responseBody.string())
                val code = json.optInt("code", -1)
                val msg = json.optString("msg", "")
                // Same code, message and toast rules as requestGet.
                if (code != 0) {
                    if (!msg.isEmpty()) {
                        ToastUtil.showToast(0, SineMarket.getAppContext(), "" + code + ":" + msg)
                    }
                    return ApiResponse.failure(msg, code)
                }
                return ApiResponse(0, json, "", true)
            } catch (e: IOException) {
                return ApiResponse.failure("网络错误: " + e.message, -1)
            } catch (e: JSONException) {
                return ApiResponse.failure("数据解析错误", -1)
            } catch (e: Exception) {
                return ApiResponse.failure("未知错误: " + e.message, -1)
            } finally {
                resp?.close()
            }
        }

        /**
         * 接口缓存使用的 SharedPreferences
         */
        @JvmStatic
        fun getCachePrefs(): SharedPreferences {
            // Cache entries live in their own api_cache file, apart from the token and the update
            // ignore list, which go through SharedPrefsHolder.
            return SineMarket.getAppContext().getSharedPreferences("api_cache", Context.MODE_PRIVATE)
        }

        /**
         * 读取缓存的 JSON 数组，不存在或解析失败返回 null
         */
        @JvmStatic
        fun getCachedArray(key: String?): JSONArray? {
            try {
                // A missing key returns null; text that is not a valid JSON array, or a key stored
                // with another type, throws and also returns null, so a corrupt entry is treated
                // like no entry.
                val string = getCachePrefs().getString(key, null) ?: return null
                return JSONArray(string)
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * 读取缓存的 JSON 对象，不存在或解析失败返回 null
         */
        @JvmStatic
        fun getCachedObject(key: String?): JSONObject? {
            try {
                // Same rules as getCachedArray, for a JSON object.
                val string = getCachePrefs().getString(key, null) ?: return null
                return JSONObject(string)
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * 缓存 JSONObject 或 JSONArray，并记录缓存时间
         */
        @JvmStatic
        fun cacheJson(data: Any?, key: String) {
            // null and any type other than JSONObject or JSONArray are dropped without writing
            // anything.
            if (data == null) {
                return
            }
            try {
                val editor = getCachePrefs().edit()
                if (data is JSONObject) {
                    editor.putString(key, data.toString())
                } else {
                    if (data !is JSONArray) {
                        return
                    }
                    editor.putString(key, data.toString())
                }
                // Next to each entry, a second key with _time appended stores the write time in
                // milliseconds, so tag_list is paired with tag_list_time.
                editor.putLong(key + "_time", System.currentTimeMillis())
                // apply() writes to disk asynchronously but updates the in-memory values at once,
                // so a getCached* call right after already sees the new entry.
                editor.apply()
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun createSslSocketFactory(): SSLSocketFactory {
            // A failure to create or initialise the context is rethrown as a RuntimeException, so
            // callers never receive a null factory.
            try {
                val sslContext = SSLContext.getInstance("SSL")
                // 使用系统默认的证书校验
                sslContext.init(null, null, SecureRandom())
                return sslContext.socketFactory
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        // ════════════════════════════════════════════════════════
        //  通用工具
        // ════════════════════════════════════════════════════════

        /**
         * 读取 APK 文件的签名哈希，失败返回 -1
         */
        @JvmStatic
        fun getApkSignatureHash(path: String): Int {
            val signature: Signature? = try {
                // getPackageArchiveInfo returns null for a file it cannot parse, and an archive
                // without signatures has nothing at index 0; either way the throw is caught and
                // signature becomes null. Only the first signature is used.
                SineMarket.getAppContext().packageManager.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES)!!.signatures!![0]
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            try {
                // A null signature throws here and ends as -1, so a real hash code of -1 cannot be
                // told apart from a failure.
                return signature!!.hashCode()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return -1
        }

        /**
         * 查询设备支持的最大纹理尺寸
         */
        @JvmStatic
        fun getMaxTextureSize(): Int {
            // glGetIntegerv needs a current GL context, so this builds a temporary one on the
            // default display with a 64 by 64 pbuffer surface, reads GL_MAX_TEXTURE_SIZE and tears
            // everything down again.
            val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            // eglInitialize writes the major version into version[0] and the minor into
            // version[1].
            EGL14.eglInitialize(display, version, 0, version, 1)
            // The attribute list asks for an RGB color buffer usable with OpenGL ES 2 and pbuffer
            // surfaces; EGL_NONE ends the list.
            val configAttribs = intArrayOf(
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER, EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE
            )
            val configs = arrayOfNulls<EGLConfig>(1)
            val configCount = IntArray(1)
            EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, configCount, 0)
            // With no matching config, the display is released and 0 is returned, so callers get 0
            // when the size could not be read.
            if (configCount[0] == 0) {
                EGL14.eglTerminate(display)
                return 0
            }
            val config = configs[0]
            val surface = EGL14.eglCreatePbufferSurface(display, config, intArrayOf(EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE), 0)
            val context = EGL14.eglCreateContext(
                display, config, EGL14.EGL_NO_CONTEXT, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE),
                0
            )
            EGL14.eglMakeCurrent(display, surface, surface, context)
            val maxSize = IntArray(1)
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0)
            val noSurface = EGL14.EGL_NO_SURFACE
            // The context is detached from the thread before surface and context are destroyed,
            // and eglTerminate comes last.
            EGL14.eglMakeCurrent(display, noSurface, noSurface, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, surface)
            EGL14.eglDestroyContext(display, context)
            EGL14.eglTerminate(display)
            // maxSize starts at 0, so a read that writes nothing returns 0.
            return maxSize[0]
        }

        /**
         * 解析主题属性中的颜色，属性不存在时返回默认值
         */
        @JvmStatic
        fun resolveColor(context: Context, attr: Int, defaultColor: Int): Int {
            // ToastUtil.resolveAttribute looks attr up for this context; a null result gives
            // defaultColor.
            val value = ToastUtil.resolveAttribute(context, attr)
            if (value != null) {
                val resourceId = value.resourceId
                // A non-zero resourceId means the attribute points at a color resource, which
                // ContextCompat.getColor loads; otherwise data holds the color value itself, such
                // as a literal color written in the theme.
                return if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data
            }
            return defaultColor
        }

        /**
         * 解析视图主题中的颜色属性
         */
        @JvmStatic
        fun resolveColorOrThrow(view: View, attr: Int): Int {
            val context = view.context
            // Same rule as resolveColor but without a default; the view's class name is handed to
            // ToastUtil.resolveAttributeOrThrow along with the attribute.
            val value = ToastUtil.resolveAttributeOrThrow(attr, view.context, view.javaClass.canonicalName)
            val resourceId = value.resourceId
            return if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data
        }

        /**
         * 基本类型转换为对应的包装类型
         */
        @JvmStatic
        fun javaObjectType(type: KClass<*>): Class<*> {
            // type is cast to ClassReference, the class behind Kotlin's X::class on the JVM; a
            // KClass of another implementation throws ClassCastException. Non-primitive classes
            // come back unchanged.
            ensureParameterNotNull(type, "<this>")
            var clazz: Class<*> = (type as ClassReference).jClass
            if (!clazz.isPrimitive) {
                return clazz
            }
            // Maps by primitive name: Int::class, whose jClass is the primitive int, becomes
            // java.lang.Integer, and the void primitive becomes java.lang.Void.
            when (clazz.name) {
                "double" -> clazz = Double::class.javaObjectType
                "int" -> clazz = Int::class.javaObjectType
                "byte" -> clazz = Byte::class.javaObjectType
                "char" -> clazz = Char::class.javaObjectType
                "long" -> clazz = Long::class.javaObjectType
                "void" -> clazz = Void::class.java
                "boolean" -> clazz = Boolean::class.javaObjectType
                "float" -> clazz = Float::class.javaObjectType
                "short" -> clazz = Short::class.javaObjectType
                else -> {
                }
            }
            return clazz
        }

        /**
         * 查找 Toolbar 中文字与给定内容相同的 TextView
         */
        @JvmStatic
        fun findTextViewsWithText(toolbar: Toolbar, text: CharSequence?): ArrayList<TextView> {
            val list = ArrayList<TextView>()
            // Only direct children of the toolbar are checked; a TextView nested inside another
            // child layout is not found.
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is TextView) {
                    // TextUtils.equals compares content and treats two nulls as equal, so a null
                    // text matches children whose text is null.
                    if (TextUtils.equals(child.text, text)) {
                        list.add(child)
                    }
                }
            }
            return list
        }

        @JvmStatic
        fun isLayoutRtl(view: View): Boolean {
            return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
        }

        /**
         * 将带透明度的前景色叠加到背景色上
         */
        @JvmStatic
        fun layerColor(alpha: Float, backgroundColor: Int, overlayColor: Int): Int {
            // The overlay's own alpha is scaled first: an overlay alpha of 128 with alpha 0.5f
            // becomes 64, and that color is then composited over backgroundColor. An alpha factor
            // that pushes the result above 255 makes setAlphaComponent throw
            // IllegalArgumentException.
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * alpha)),
                backgroundColor
            )
        }

        /**
         * 将属性中的着色模式值转换为 PorterDuff.Mode
         */
        @JvmStatic
        fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
            // The nested checks map 3 to SRC_OVER, 5 to SRC_IN and 9 to SRC_ATOP, and 14, 15 and
            // 16 to MULTIPLY, SCREEN and ADD; any other value, such as 0, returns defaultMode,
            // which may be null.
            if (value != 3) {
                if (value != 5) {
                    if (value != 9) {
                        return when (value) {
                            14 -> PorterDuff.Mode.MULTIPLY
                            15 -> PorterDuff.Mode.SCREEN
                            16 -> PorterDuff.Mode.ADD
                            else -> defaultMode
                        }
                    }
                    return PorterDuff.Mode.SRC_ATOP
                }
                return PorterDuff.Mode.SRC_IN
            }
            return PorterDuff.Mode.SRC_OVER
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Float {
            // On a display with density 2.0, 8 dp gives 16f; the result is not rounded.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
        }

        /**
         * 格式化文件大小
         */
        @JvmStatic
        fun formatFileSize(size: Long): String {
            // Units step by 1024: 1023 stays 1023 B, 1536 becomes 1.50 KB and 5000000 becomes 4.77
            // MB. Negative sizes are below 1024 and print in bytes.
            if (size < 1024L) {
                return "$size B"
            }
            if (size < 1048576L) {
                // String.format uses the default locale, so the decimal separator can be a comma
                // in some locales.
                return String.format("%.2f KB", size.toDouble() / 1024.0)
            }
            if (size < 1073741824L) {
                return String.format("%.2f MB", size.toDouble() / 1.048576E06)
            }
            return String.format("%.2f GB", size.toDouble() / 1.073741824E09)
        }

        /**
         * 拼接地址的路径与查询参数
         */
        @JvmStatic
        fun requestPathWithQuery(url: HttpUrl): String {
            // Both parts stay encoded as in the URL: path /app/list with query page=2 gives
            // /app/list?page=2, and without a query only the path is returned.
            val path = url.encodedPath()
            val query = url.encodedQuery()
            return if (query != null) "$path?$query" else path
        }

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean {
            // Two nulls are equal, a null and a non-null are not, and otherwise the first
            // argument's equals decides.
            return if (first == null) second == null else first.equals(second)
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    // Only IOException is swallowed; a RuntimeException thrown by close still
                    // propagates.
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }

        // ════════════════════════════════════════════════════════
        //  空值检查
        // ════════════════════════════════════════════════════════

        @JvmStatic
        fun ensureNotNull(value: Any?) {
            // The thrown exception's trace is cut by trimStackTrace before it is thrown, as in the
            // three methods below.
            if (value == null) {
                val e = NullPointerException()
                trimStackTrace(MarketApi::class.java.name, e)
                throw e
            }
        }

        @JvmStatic
        fun ensureNotNullWithMessage(value: Any?, message: String?) {
            if (value == null) {
                val e = NullPointerException(message)
                trimStackTrace(MarketApi::class.java.name, e)
                throw e
            }
        }

        @JvmStatic
        fun ensureValueNotNull(value: Any?, name: String?) {
            if (value == null) {
                // The message is the name plus " must not be null", so token gives "token must not
                // be null".
                val e = NullPointerException(name + " must not be null")
                trimStackTrace(MarketApi::class.java.name, e)
                throw e
            }
        }

        @JvmStatic
        fun ensureParameterNotNull(value: Any?, name: String?) {
            if (value == null) {
                // Index 4 of the current thread's trace names the method in the message, so which
                // frame it names depends on how many calls sit between the caller and this line;
                // adding a wrapper call shifts it.
                val element = Thread.currentThread().stackTrace[4]
                val e = NullPointerException(
                    "Parameter specified as non-null is null: method "
                            + element.className + "."
                            + element.methodName + ", parameter " + name
                )
                trimStackTrace(MarketApi::class.java.name, e)
                throw e
            }
        }

        /**
         * 去掉异常堆栈中给定类及其之前的栈帧
         */
        @JvmStatic
        fun trimStackTrace(className: String, e: RuntimeException) {
            val stackTrace = e.stackTrace
            val length = stackTrace.size
            // The loop keeps the last frame whose class matches, and the frames after it are kept:
            // with 6 frames and matches at 0 and 2, index becomes 3 and frames 3 to 5 remain. With
            // no match, index becomes 0 and nothing is removed.
            var index = -1
            for (i in 0 until length) {
                if (className == stackTrace[i].className) {
                    index = i
                }
            }
            index++
            e.stackTrace = Arrays.copyOfRange(stackTrace, index, length)
        }

        // ════════════════════════════════════════════════════════
        //  协程支持
        // ════════════════════════════════════════════════════════

        /**
         * 沿调用栈帧向上遍历，仅在上下文带有直接恢复标记时进行
         */
        @JvmStatic
        fun walkCallerFrames(continuation: Resumable, context: TaskContext) {
            // Returns at once unless continuation is a StackFrame and context carries a
            // DirectResumeMarker; otherwise it follows callerFrame() links until one returns null,
            // keeping no result.
            if (continuation !is StackFrame) {
                return
            }
            if (context.get(DirectResumeMarker.KEY) == null) {
                return
            }
            var frame: StackFrame? = continuation
            do {
                frame = frame?.callerFrame()
            } while (frame != null)
        }

        /**
         * 返回经调度器包装后的续体，并缓存在原续体上
         */
        @JvmStatic
        fun intercepted(continuation: Resumable): Resumable? {
            ensureParameterNotNull(continuation, "<this>")
            var result: Resumable? = continuation
            // Only a ResumableImpl gets wrapped; any other Resumable is returned unchanged.
            val impl = if (continuation is ResumableImpl) continuation else null
            if (impl != null) {
                result = impl.interceptedCache
                // The wrapper is built once per continuation and stored in interceptedCache, so
                // repeated calls return the same DispatchedResumable; without an interceptor
                // element in the context, impl itself is cached and returned.
                if (result == null) {
                    val context = impl.taskContext
                    ensureNotNull(context)
                    val element = context.get(ContextKey.INTERCEPTOR_KEY) as ContextElement?
                    result = if (element != null) {
                        // The element stored under INTERCEPTOR_KEY is cast to TaskDispatcher; any
                        // other type there throws ClassCastException.
                        val dispatcher = element as TaskDispatcher
                        DispatchedResumable(dispatcher, impl)
                    } else {
                        impl
                    }
                    impl.interceptedCache = result
                }
            }
            return result
        }

        /**
         * 为任务注册完成回调
         *
         * @param flags 第 1 位：强制非取消模式；第 2 位：任务已结束时立即回调
         * @return 可释放的句柄
         */
        @JvmStatic
        fun invokeOnCompletion(
            job: WorkJob,
            onCancelling: Boolean,
            handler: CompletionNode,
            flags: Int
        ): ReleaseHandle {
            // Bit 1 of flags overrides onCancelling, so flags 1 or 3 always register a plain
            // completion handler; invokeImmediately comes from bit 2, as in flags 2.
            var cancellingMode = onCancelling
            if ((flags and 1) != 0) {
                cancellingMode = false
            }
            val invokeImmediately = (flags and 2) != 0
            val owner = job as WorkJobBase
            val node: CompletionNode
            // In cancelling mode a handler that already is a CancellingNode is used as is, and any
            // other handler is wrapped in CancellingNodeWrapper.
            if (cancellingMode) {
                val cancellingNode = if (handler is CancellingNode) handler else null
                node = cancellingNode ?: CancellingNodeWrapper(handler)
            } else {
                node = handler
            }
            // The owner is set before the node is published in the state, so any code that reaches
            // the node through the job also finds its owner.
            node.owner = owner
            // Each pass reads the current state and either installs the node or changes the shape
            // of the state and retries; a lost compareAndSet always leads to another pass with a
            // fresh state.
            while (true) {
                val state = owner.state()
                if (state is EmptyState) {
                    // An active empty job takes the node as its whole state, with no list; the
                    // inner loop retries compareAndSet while the state is unchanged and stops as
                    // soon as another thread has changed it.
                    if (state.isActive) {
                        val updater = WorkJobBase.STATE_UPDATER
                        var installed: Boolean
                        while (true) {
                            if (updater.compareAndSet(owner, state, node)) {
                                installed = true
                                break
                            }
                            if (updater.get(owner) !== state) {
                                installed = false
                                break
                            }
                        }
                        if (installed) {
                            return node
                        }
                        continue
                    }
                    // The active case returned or continued above, so this branch always installs
                    // a new handler list wrapped in InactiveHandlerList; the next pass then
                    // appends to it.
                    val list = HandlerList()
                    val newState: Any = if (state.isActive) list else InactiveHandlerList(list)
                    val updater = WorkJobBase.STATE_UPDATER
                    while (!updater.compareAndSet(owner, state, newState) && updater.get(owner) === state) {
                    }
                    continue
                }
                // A state that is no longer incomplete means the job has finished: the handler
                // runs at once only with flag bit 2, receiving the FailedState's cause or null
                // after a normal finish, and nothing is registered.
                if (state !is IncompleteState) {
                    if (invokeImmediately) {
                        val failed = if (state is FailedState) state else null
                        handler.onComplete(failed?.cause)
                    }
                    return NoOpHandle.INSTANCE
                }
                val list = state.handlerList()
                // A state holding a single node has no list; it is promoted to a list and the loop
                // runs again.
                if (list == null) {
                    if (state == null) {
                        throw NullPointerException("null cannot be cast to non-null type kotlinx.coroutines.JobNode")
                    }
                    owner.promoteToList(state as CompletionNode)
                    continue
                }
                var result: ReleaseHandle = NoOpHandle.INSTANCE
                var rootCause: Throwable? = null
                // For a cancelling handler on a finishing job, the root-cause check and the append
                // run under the state's lock, so the root cause cannot change in between.
                if (cancellingMode && state is FinishingState) {
                    var retry = false
                    synchronized(state) {
                        rootCause = state.rootCause()
                        // The node is appended when there is no root cause yet, or when it is a
                        // ChildNode and the job has not started completing; with no root cause it
                        // is returned directly, otherwise it stays appended and is also invoked
                        // below.
                        if (rootCause == null || handler is ChildNode && !state.isCompleting()) {
                            if (!owner.appendNode(state, list, node)) {
                                retry = true
                            } else {
                                if (rootCause == null) {
                                    return node
                                }
                                result = node
                            }
                        }
                    }
                    if (retry) {
                        continue
                    }
                } else {
                    rootCause = null
                }
                val cause = rootCause
                // A root cause means the job is already cancelling: the handler gets that cause at
                // once if bit 2 is set, and the return is the node when it was appended as a
                // child, otherwise NoOpHandle.
                if (cause != null) {
                    if (invokeImmediately) {
                        handler.onComplete(cause)
                    }
                    return result
                }
                // Plain case: append to the list; a failed append means the state changed, and the
                // loop starts over.
                if (owner.appendNode(state, list, node)) {
                    break
                }
            }
            return node
        }

        /**
         * 由挂起代码块创建续体
         */
        @JvmStatic
        fun createCoroutine(receiver: Any?, completion: Resumable, block: SuspendBlock): ResumableBase {
            ensureParameterNotNull(completion, "completion")
            // A block that is itself a ResumableBase is refused with
            // UnsupportedOperationException.
            if ((block as Any) is ResumableBase) {
                throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
            }
            val context = completion.getContext()
            // The context is compared by identity: the EmptyTaskContext instance gives a
            // RestrictedResumable and any other context a ResumableImpl that carries it. The two
            // constructors take the receiver in different positions.
            return if (context === EmptyTaskContext.INSTANCE) {
                RestrictedResumable(receiver, completion, block)
            } else {
                ResumableImpl(completion, context, block, receiver)
            }
        }
    }
}
