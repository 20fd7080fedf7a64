/*
 * Acts as the process-wide entry point for HTTP requests and downloads. Each request is keyed by
 * an identity string and served by an HttpController. That controller is kept in one of two LRU
 * caches, chosen by the request's cancelable flag. A later request with the same identity reuses
 * and refreshes the cached controller instead of building a new one. Cancel, remove and deinit
 * look controllers up by that same identity. Download calls pass straight to the DownloadManager
 * singleton, and clearConnectionPool empties the shared OkHttp client's pool on a worker thread.
 */
package com.youdao.xbkcommon.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.youdao.xbkcommon.log.LogUtils;
import com.youdao.xbkcommon.network.download.DownloadListener;
import com.youdao.xbkcommon.network.download.DownloadManager;
import com.youdao.xbkcommon.network.module.HttpClientBuilder;
import com.youdao.xbkcommon.network.module.HttpController;
import com.youdao.xbkcommon.network.module.HttpConverter;
import com.youdao.xbkcommon.network.module.HttpConstants;
import com.youdao.xbkcommon.network.module.HttpRequestParams;
import com.youdao.xbkcommon.thread.WorkThreadPool;
import com.youdao.xbkcommon.utils.AppTools;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class XbkNetworkManager {
	private static final String TAG = "Xbk/NetworkManager";
	
	/**
	 * Volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile XbkNetworkManager sXbkNetworkMgrInstance = null;

	/**
	 * Capacity of the non-cancelable cache; registering an eleventh identity evicts the least
	 * recently used controller, which then can no longer be cancelled, removed or deinitialized
	 * through this class.
	 */
	private static final int NETWORK_REQUEST_CACHE_SIZE = 10;
	private static final int NETWORK_REQUEST_CACHEABLE_CACHE_SIZE = 30;
	/**
	 * The params' cancelable flag decides which of the two caches a request lands in;
	 * getHttpController searches this one first.
	 */
	private LruCache<String, HttpController> mRequestQueueCache = null;
	private LruCache<String, HttpController> mCancelableRequestQueueCache = null;

	/**
	 * Holds the controller last found by cancelRequest or deinitNetwork; each of those calls
	 * overwrites it.
	 */
	private HttpController mHttpController = null;
	
	private Context mContext = null;
	
	private XbkNetworkManager(Context context) {
		// Keeps the application context so the singleton does not retain an Activity passed in by
		// the caller.
		mContext = context.getApplicationContext();
		
		mRequestQueueCache = new LruCache<>(NETWORK_REQUEST_CACHE_SIZE);
		mCancelableRequestQueueCache = new LruCache<>(NETWORK_REQUEST_CACHEABLE_CACHE_SIZE);
	}
	
	/**
	 * Only the first call's context is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static XbkNetworkManager getInstance(Context context) {
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<getInstance>, sXbkNetworkMgrInstance = " + sXbkNetworkMgrInstance);
		}
		
		if (sXbkNetworkMgrInstance == null) {
			synchronized (XbkNetworkManager.class) {
				if (sXbkNetworkMgrInstance == null) {
					sXbkNetworkMgrInstance = new XbkNetworkManager(context);
				}
			}
		}
		
		return sXbkNetworkMgrInstance;
	}
	
	/**
	 * Returns null for an empty tag or an unknown identity; a tag present in both caches resolves
	 * to the non-cancelable controller because that cache is checked first.
	 */
	private HttpController getHttpController(String tag) {
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<getHttpController> begin, tag = " + tag);
		}
		
		AppTools.checkNotNull(mRequestQueueCache, "RequestQueue is empty.");
		
		if (TextUtils.isEmpty(tag)) {
			return null;
		}
		
		HttpController controller = mRequestQueueCache.get(tag);
		if (controller == null) {
			controller = mCancelableRequestQueueCache.get(tag);
		}
		
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<getHttpController> end, controller = " + controller);
		}
		
		return controller;
	}
	
	/**
	 * An explicit identity wins; otherwise the request URL becomes the key and is written back
	 * into params so later lookups by identity match. The request then goes to the cancelable or
	 * non-cancelable cache according to the params flag.
	 */
	private HttpController initHttpController(Context context, HttpRequestParams params, XbkNetworkCallback callback) {
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<initHttpController> begin, params = " + params);
		}
		
		HttpController controller = null;
		String identity = "";

		if (AppTools.isTextEmpty(params.getIdentity())) {
			if (TextUtils.isEmpty(params.getRequestUrl())) {
				identity = "";
			} else {
				identity = params.getRequestUrl();
			}

			if (LogUtils.logInfoAble()) {
				Log.i(TAG, "<initHttpController>, identity is empty.");
			}

			params.setIdentity(identity);
		} else {
			identity = params.getIdentity();
		}

		if (params.getCancelableState()) {
			controller = initCancelableQueue(context, false, identity, params, callback, null);
		} else {
			controller = initUnCancelableQueue(context, false, identity, params, callback, null);
		}
		
		AppTools.checkNotNull(controller, "HttpController is null.");
		
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<initHttpController> end");
		}
		
		return controller;
	}

	/**
	 * Same key resolution as the callback overload, but passes bean=true so a newly built
	 * controller wraps the bean callback.
	 */
	private HttpController initHttpController(Context context, HttpRequestParams params, XbkNetworkCallbackBean callbackBean) {
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<initHttpController> begin, params = " + params);
		}

		HttpController controller = null;
		String identity = "";

		if (AppTools.isTextEmpty(params.getIdentity())) {
			if (TextUtils.isEmpty(params.getRequestUrl())) {
				identity = "";
			} else {
				identity = params.getRequestUrl();
			}

			if (LogUtils.logInfoAble()) {
				Log.i(TAG, "<initHttpController>, identity is empty.");
			}

			params.setIdentity(identity);
		} else {
			identity = params.getIdentity();
		}

		if (params.getCancelableState()) {
			controller = initCancelableQueue(context, true, identity, params, null, callbackBean);
		} else {
			controller = initUnCancelableQueue(context, true, identity, params, null, callbackBean);
		}

		AppTools.checkNotNull(controller, "HttpController is null.");

		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<initHttpController> end");
		}

		return controller;
	}

	/**
	 * Get-or-create: an existing controller only has its params refreshed, so the callback or
	 * callbackBean supplied here is not attached to it.
	 */
	private HttpController initCancelableQueue(Context context, boolean bean, String identity, HttpRequestParams params, XbkNetworkCallback callback, XbkNetworkCallbackBean callbackBean) {
		HttpController controller = mCancelableRequestQueueCache.get(identity);
		if (controller == null) {
			if (bean){
				controller = new HttpController(context, params, callbackBean);
			}else {
				controller = new HttpController(context, params, callback);
			}
		} else {
			controller.refreshParams(params);
		}
		
		// Runs for both branches, so a new controller is registered under identity and, once 30
		// entries are held, the least recently used one is evicted.
		mCancelableRequestQueueCache.put(identity, controller);

		return controller;
	}

	/**
	 * Mirrors initCancelableQueue against the ten-entry cache, with the same rule that an existing
	 * controller keeps its original callback.
	 */
	private HttpController initUnCancelableQueue(Context context, boolean bean, String identity, HttpRequestParams params, XbkNetworkCallback callback, XbkNetworkCallbackBean callbackBean) {
		HttpController controller = mRequestQueueCache.get(identity);
		if (controller == null) {
			if (bean){
				controller = new HttpController(context, params,callbackBean);
			}else {
				controller = new HttpController(context, params,callback);
			}
		} else {
			controller.refreshParams(params);
		}
		
		mRequestQueueCache.put(identity, controller);

		return controller;
	}
	
	/**
	 * Returns HttpController.requestNetwork's result; params may be changed first, since an empty
	 * identity is filled in from the URL.
	 */
	public boolean requestNetwork(HttpRequestParams params, XbkNetworkCallback callback) {
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<requestNetwork>, params = " + params + ", callback = " + callback);
		}
		
		HttpController controller = initHttpController(mContext, params, callback);
		return controller.requestNetwork();
	}

	/**
	 * Bean variant, routed to HttpController.requestNetworkAndBean with the
	 * XbkNetworkCallbackBean.
	 */
	public boolean requestNetworkAndBean(HttpRequestParams params, XbkNetworkCallbackBean callbackBean) {
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<requestNetwork>, params = " + params + ", callback = " + callbackBean);
		}

		HttpController controller = initHttpController(mContext, params, callbackBean);
		return controller.requestNetworkAndBean();
	}
	
	/**
	 * Returns false when no controller is found for tag in either cache; otherwise returns the
	 * controller's own cancel result.
	 */
	public boolean cancelRequest(String tag) {
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<cancelRequest>, tag = " + tag);
		}
		
		mHttpController = getHttpController(tag);
		if (mHttpController == null) {
			if (LogUtils.logInfoAble()) {
				Log.i(TAG, "<cancelRequest>, cancel failed, as controller is null.");
			}
			
			return false;
		}
		
		return mHttpController.cancelRequest();
	}
	
	/**
	 * Drops the mapping from whichever cache holds tag, checking the non-cancelable one first,
	 * without cancelling the request; returns true on the first hit.
	 */
	public boolean removeRequest(String tag) {
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<removeRequest>, tag = " + tag);
		}
		
		// Locks the cache object itself; LruCache's own methods synchronize on the same monitor,
		// so no other cache call can run between this get and remove.
		synchronized (mRequestQueueCache) {
			HttpController controller = mRequestQueueCache.get(tag);
			if (controller != null) {
				if (LogUtils.logInfoAble()) {
					Log.i(TAG, "<removeRequest>, remove request.");
				}
				
				mRequestQueueCache.remove(tag);
				return true;
			}
		}
		
		synchronized (mCancelableRequestQueueCache) {
			HttpController controller = mCancelableRequestQueueCache.get(tag);
			if (controller != null) {
				if (LogUtils.logInfoAble()) {
					Log.i(TAG, "<removeRequest>, remove cancelable request.");
				}
				
				mCancelableRequestQueueCache.remove(tag);
				return true;
			}
		}
		
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<removeRequest>, not found tag.");
		}
		
		return false;
	}
	
	/**
	 * Cancels only requests in the cancelable cache; controllers in the other cache are untouched,
	 * and no entry is removed.
	 */
	public void cancelAllRequest() {
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<cancelAllRequest>");
		}
		
		AppTools.checkNotNull(mCancelableRequestQueueCache, "RequestQueue is empty.");
		
		// Iterates a copy so cache changes made while cancelling cannot disturb the loop.
		Map<String, HttpController> snapshot = mCancelableRequestQueueCache.snapshot();
		Set<Entry<String, HttpController>> entrySet = snapshot.entrySet();
		
		Iterator<Entry<String, HttpController>> iterator = entrySet.iterator();
		
		while (iterator.hasNext()) {
			HttpController controller = iterator.next().getValue();
			controller.cancelRequest();
		}
	}
	
	/**
	 * As in cancelRequest, a missing controller is only logged.
	 */
	public void deinitNetwork(String tag) {
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<deinitNetwork>, tag = " + tag);
		}
		
		mHttpController = getHttpController(tag);
		if (mHttpController == null) {
			if (LogUtils.logInfoAble()) {
				Log.i(TAG, "<deinitNetwork>, deinit failed, as controller is null.");
			}
			
			return;
		}
		
		mHttpController.deinitNetwork();
	}
	
	/**
	 * No controller is cancelled here; all are just dropped from both caches, so later cancel,
	 * remove or deinit calls by identity find nothing.
	 */
	public void releaseNetWorkCache() {
		mCancelableRequestQueueCache.evictAll();
		mRequestQueueCache.evictAll();
	}

	/**
	 * Only a plain Class is accepted; a parameterized Type such as List<Foo> returns null. A
	 * conversion exception is logged and also yields null.
	 */
	public <T> T convert(String response, String charset, Type cls) {
		if(! (cls instanceof Class) ){
		  return  null;
		}
		Class clnew = (Class)cls;
		if (LogUtils.logInfoAble()) {
			Log.i(TAG, "<convert>, cls = " + clnew);
		}

		T t = null;
		HttpConverter<T> converter = new HttpConverter<T>(clnew);
		try {
			t = (T) converter.convert(response, HttpConstants.RESPONSE_CONVERTER_TYPE_JSON, clnew);
		} catch (Exception e) {
			if (LogUtils.logErrorAble()) {
				Log.e(TAG, "<converter>, err = " + e);
			}
		}

		return t;
	}

	/**
	 * Each addDownloadTask returns this so several tasks can be queued in one chain before
	 * downloadAll or download.
	 */
	public XbkNetworkManager addDownloadTask(String url, File destFile, DownloadListener listener) {
		DownloadManager.getInstance().add(url, destFile, listener);
		return this;
	}

	public XbkNetworkManager addDownloadTask(String url, String fileDirectory, DownloadListener listener) {
		DownloadManager.getInstance().add(url, fileDirectory, listener);
		return this;
	}

	public XbkNetworkManager addDownloadTask(String url, String fileDirectory, String fileName, DownloadListener listener) {
		DownloadManager.getInstance().add(url, fileDirectory, fileName, listener);
		return this;
	}

	public void downloadAll() {
		DownloadManager.getInstance().downloadAll();
	}

	public void download(String... urls) {
		DownloadManager.getInstance().download(urls);
	}

	public void pauseDownloadTask(String... urls) {
		DownloadManager.getInstance().pause(urls);
	}

	public void pauseAllDownloadTask() {
		DownloadManager.getInstance().pauseAll();
	}

	public void cancelDownloadTask(String... urls) {
		DownloadManager.getInstance().cancel(urls);
	}

	public void cancelAllDownloadTask() {
		DownloadManager.getInstance().cancelAll();
	}

	/**
	 * Works on the shared client from HttpClientBuilder and returns silently if it or its pool is
	 * null. The eviction runs on WorkThreadPool so the caller's thread is not blocked, and
	 * ConnectionPool.evictAll closes only idle connections.
	 */
	public void clearConnectionPool() {
		OkHttpClient httpClient = HttpClientBuilder.getHttpClientInstance();
		if (httpClient == null) {
			return;
		}
		final ConnectionPool connectionPool = httpClient.connectionPool();
		if (connectionPool == null) {
			return;
		}

		WorkThreadPool.getInstance().execute("clearConnPool", new Runnable() {
			@Override
			public void run() {
				if (LogUtils.logDebugAble()) {
					Log.d(TAG, "clearConnectionPool start, HttpClient connectionPool total count: " + connectionPool.connectionCount() + ", idle count: " + connectionPool.idleConnectionCount());
				}

				connectionPool.evictAll();

				if (LogUtils.logDebugAble()) {
					Log.d(TAG, "clearConnectionPool end, HttpClient connectionPool total count: " + connectionPool.connectionCount() + ", idle count: " + connectionPool.idleConnectionCount());
				}
			}
		});
	}
}
