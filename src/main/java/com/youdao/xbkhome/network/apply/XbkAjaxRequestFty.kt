/*
 * Sends a caller-described request and yields the raw response String: the first argument is used
 * as the full URL and the second, a JsonObject, is turned into string parameters. getRespString
 * and postRespString are only widened to public and delegate to the base class.
 */
package com.youdao.xbkhome.network.apply

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.youdao.xbkcommon.network.base.net.BaseXbkFty
import com.youdao.xbkcommon.network.base.net.Signal
import io.reactivex.Observable
import java.util.HashMap

class XbkAjaxRequestFty : BaseXbkFty<String>() {
    public override fun getRespString(vararg parms: Any?): Observable<Signal<String>> {
        return super.getRespString(*parms)
    }

    override fun map(vararg parms: Any?): MutableMap<String, Any?> {
        // A null or non-JsonObject second argument makes this cast throw.
        @Suppress("UNCHECKED_CAST")
        return buildAjaxParam(parms[1] as JsonObject) as MutableMap<String, Any?>
    }

    override fun url(vararg parms: Any?): String {
        return parms[0] as String
    }

    public override fun postRespString(vararg params: Any?): Observable<Signal<String>> {
        return super.postRespString(*params)
    }


    override fun getErrTag(): String? {
        return null
    }

    private fun buildAjaxParam(args: JsonObject?): Map<String, String> {
        // Gson maps the JSON object into string pairs, e.g. {"id":"5"} gives id=5; a null object
        // leaves the returned HashMap empty.
        val result: Map<String, String>? = args?.let {
            val gson = Gson()
            val type = object : TypeToken<Map<String, String>>() {}.type
            gson.fromJson(it, type)
        }
        return HashMap<String, String>().apply {
            if (result != null) {
                putAll(result)
            }
        }
    }
}
