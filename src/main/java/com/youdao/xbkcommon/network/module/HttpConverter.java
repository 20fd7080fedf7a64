/*
 * Turns a response body string into an object of the requested class, using Gson for the JSON type
 * or the Simple XML Persister for the XML type. The two paths fail in different ways: JSON errors
 * are logged and give null, while XML errors are thrown to the caller.
 */
package com.youdao.xbkcommon.network.module;

import android.util.Log;

import com.google.gson.Gson;
import com.youdao.xbkcommon.log.LogUtils;

import java.io.IOException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

/**
 * 描述: 将响应数据转换为对象
 */

public final class HttpConverter<T> {

    /** Output tag */
    private static final String TAG = "Xbk/Converter";

    private final Class<?> cls;

    /**
     * constructor for HttpConverter.
     * @param cls Class of the bean.
     */
    public HttpConverter(Class<?> cls) {
        this.cls = cls;
    }

    /**
     *  Convert data to class of corresponding type.
     * @param message data
     * @param convertType convert type of string, JSON or XML
     * @param type class type
     * @return Bean class.
     * @throws IOException if reading the XML data fails.
     */
    public T convert(String message, String convertType, Class<T> type) throws IOException {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<convert>, convertType = " + convertType);
        }
        // Type names are matched exactly and case-sensitively; any other value, including
        // lower-case json or null, falls through to return null.
        if (HttpConstants.RESPONSE_CONVERTER_TYPE_JSON.equals(convertType)) {
            Gson gson = new Gson();
            try {

                if (LogUtils.logInfoAble()) {
                    Log.i(TAG, "<convert>" + ", cls = " + type);
                }

                // A malformed body is caught below and becomes a null result instead of an
                // exception.
                return gson.fromJson(message, type);
            } catch (Exception e) {
                if (LogUtils.logErrorAble()) {
                    Log.e(TAG, "<convert>" + ", e = " + e);
                }
            }
        } else if (HttpConstants.RESPONSE_CONVERTER_TYPE_XML.equals(convertType)) {
            Format format = new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>");

            Serializer serializer = new Persister(format);

            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<convert>, XML" + ", cls = " + type);
            }

            T object = null;
            try {
                // Persister.read is strict by default, so an element in the body that the class
                // does not map makes the read throw.
                object = serializer.read(type, message);

                if (object == null) {
                    throw new IllegalStateException("Could not deserialize body as " + type);
                }

                return object;
            } catch (RuntimeException e) {
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                if (LogUtils.logErrorAble()) {
                    Log.e(TAG, "<convert>" + ", e = " + e);
                }
                throw new RuntimeException(e);
            }
        }

        return null;
    }
}
