/*
 * Passes an arbitrary request through the shared base request class. The caller gives the full URL
 * as the first argument and a Gson JsonObject as the second, which is flattened into a
 * string-to-string parameter map. The GET and POST entry points are opened to outside callers and
 * simply delegate to the base.
 */
package com.youdao.xbklive.network

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.youdao.xbkcommon.network.base.net.BaseXbkFty
import com.youdao.xbkcommon.network.base.net.Signal
import io.reactivex.Observable

/*
eg: ajax request
 */
class XbkAjaxRequestFty() : BaseXbkFty<String>() {

    override fun getErrTag(): String? {
        return null
    }

    override fun url(vararg parms: Any?): String {
        // The first argument is used as the complete URL, with no host prefix added.
        return parms[0] as String
    }

    override fun map(vararg parms: Any?): Map<String, Any> {
        val jsonString = parms[1] as JsonObject
        return buildAjaxParam(jsonString)
    }

    public override fun getRespString(vararg params: Any?): Observable<Signal<String>> {
        return super.getRespString(*params)
    }

    public override fun postRespString(vararg params: Any?): Observable<Signal<String>> {
        return super.postRespString(*params)
    }

    /**
     * A null object yields an empty map. Otherwise Gson reads each top-level field as a String
     * entry, and the result is copied into a fresh HashMap.
     */
    private fun buildAjaxParam(args: JsonObject?): Map<String, String> {

        val org: Map<String, String>? =
                if (args != null) {
                    val gson = Gson()
                    gson.fromJson(args, object : TypeToken<Map<String, String>>() {

                    }.type)
                } else null

        val dst = HashMap<String, String>()
        org?.let { dst.putAll(it) }

        return dst
    }
}
