/*
 * Shares one lazily created OkHttp client with 10-second connect and read timeouts. Its TLS trust
 * can come from a key store or certificate file named by the global ad configuration. The private
 * constructor builds the client only when AdManager3 has both a context and a config. In test mode
 * it skips the TLS setup; otherwise configureTls must succeed, or client stays null and requests
 * fail with an IllegalStateException, either posted to the callback or thrown. Each request goes
 * through buildRequest, which adds a query string from buildQuery, an optional version header and
 * extra headers. Async responses are decoded in wrapCallback and their bodies closed afterwards.
 */
package app.tracking;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient3 {
	/**
	 * Entry point to the shared instance through get().
	 */
	public static final InstanceHolder Companion = new InstanceHolder(null);
	/**
	 * Content type given to the body that postJson serializes; it is parsed once, from a decoded
	 * string.
	 */
	private static final MediaType jsonMediaType = MediaType.parse(StringDecoder.decode(""));
	/**
	 * On first getValue, ApiClientFactory runs the marker constructor to create the instance.
	 */
	private static final LazyValue instanceLazy = LazyFactory.lazy((ResultBlock) ApiClientFactory.INSTANCE);
	/**
	 * Stays null when the context or config is missing or TLS setup fails; every request method
	 * checks it before calling.
	 */
	private OkHttpClient client;

	private ApiClient3() {
		// ok stays false unless a context and a config exist and, outside test mode, configureTls
		// returns true.
		boolean ok = false;
		OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS);
		Context context = AdManager3.context;
		AdProviderInfo config = AdManager3.config;
		if (context != null && config != null) {
			// Test mode leaves the builder with OkHttp's default platform trust and no custom
			// store.
			if (config.isTestMode()) {
				ok = true;
			} else {
				Checks.checkNotNullExpressionValue(builder, StringDecoder.decode(""));
				// Positional mapping: getDescription becomes the source kind, getCampaignId the
				// path, and getTitle the store password.
				ok = configureTls(context, builder, config.getDescription(), config.getCampaignId(), config.getTitle());
			}
		}
		if (ok) {
			try {
				this.client = builder.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lets ApiClientFactory reach the private constructor; the marker is ignored.
	 */
	public ApiClient3(ConstructorMarker marker) {
		this();
	}

	public static final class InstanceHolder {
		static final PropertyRef[] delegatedProperties = {(PropertyRef) Reflection.property1(new PropertyReference(Reflection.getOrCreateKotlinClass(InstanceHolder.class), StringDecoder.decode(""), StringDecoder.decode("")))};

		private InstanceHolder() {
		}

		public InstanceHolder(ConstructorMarker marker) {
			this();
		}

		/**
		 * Reads the shared LazyValue, which creates the client on its first access.
		 */
		public final ApiClient3 get() {
			LazyValue lazyValue = ApiClient3.getLazyInstance();
			PropertyRef property = delegatedProperties[0];
			return (ApiClient3) lazyValue.getValue();
		}

		/**
		 * Unlike the outer static method of the same name, this returns the client itself rather
		 * than the LazyValue.
		 */
		public final ApiClient3 getLazyInstance() { return get(); }
	}

	public static final LazyValue getLazyInstance() {
		return instanceLazy;
	}

	/**
	 * Static bridge so the anonymous Callback in wrapCallback can call the private closeBody.
	 */
	public static final void releaseBody(ApiClient3 apiClient3, ResponseBody responseBody) {
		apiClient3.closeBody(responseBody);
	}

	/**
	 * Returns false, logging only when debugLogging is on, if the data cannot be opened, parsed or
	 * turned into an SSLContext. Once an SSLContext is initialised it returns true.
	 */
	private final boolean configureTls(Context context, OkHttpClient.Builder builder, String source, String path, String password) {
		BufferedInputStream bufferedInputStream;
		KeyStore keyStore;
		try {
			// Each branch compares source with a different decoded label; the first match picks
			// where path is read from: assets, the internal files dir, or the external Downloads
			// files dir.
			if (Checks.areEqual((Object) StringDecoder.decode(""), (Object) source)) {
				bufferedInputStream = new BufferedInputStream(context.getResources().getAssets().open(path));
			} else if (Checks.areEqual((Object) StringDecoder.decode(""), (Object) source)) {
				bufferedInputStream = new BufferedInputStream((InputStream) new FileInputStream(new File(context.getFilesDir(), path)));
			} else if (Checks.areEqual((Object) StringDecoder.decode(""), (Object) source)) {
				bufferedInputStream = new BufferedInputStream((InputStream) new FileInputStream(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), path)));
			} else {
				// A source matching none of the four labels returns false before any stream is
				// opened.
				if (!Checks.areEqual((Object) StringDecoder.decode(""), (Object) source)) {
					return false;
				}
				// The last label opens path as given, not relative to an app directory.
				bufferedInputStream = new BufferedInputStream((InputStream) new FileInputStream(new File(path)));
			}
			keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			Checks.checkNotNullExpressionValue(keyStore, StringDecoder.decode(""));
		} catch (KeyStoreException e) {
			return false;
		} catch (RuntimeException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
		// errors collects the messages from both load attempts; error keeps the first exception
		// for the final log.
		String errors = "";
		Exception error = null;
		boolean loaded;
		// First try the stream as a key store, then as a list of certificates
		try {
			// A null title loads the store with no password.
			char[] charArray = password != null ? password.toCharArray() : null;
			// The 1 MiB mark lets the stream rewind for the certificate attempt. If parsing reads
			// past 1,048,576 bytes, reset throws an IOException, and the next catch records it.
			bufferedInputStream.mark(1 << 20);
			keyStore.load(bufferedInputStream, charArray);
			// Once this succeeds loaded is true, so a failure in the certificate step below is
			// only recorded and does not stop setup.
			loaded = true;
		} catch (IOException e) {
			errors = "" + StringDecoder.decode("") + e.toString();
			error = e;
			loaded = false;
		} catch (NoSuchAlgorithmException e) {
			errors = "" + StringDecoder.decode("") + e.toString();
			error = e;
			loaded = false;
		} catch (RuntimeException e) {
			errors = "" + StringDecoder.decode("") + e.toString();
			error = e;
			loaded = false;
		} catch (CertificateException e) {
			errors = "" + StringDecoder.decode("") + e.toString();
			error = e;
			loaded = false;
		}
		try {
			// Only after a failed key-store load is the stream rewound and the store
			// re-initialised empty, so certificates are parsed from the start of the data.
			if (error != null) {
				bufferedInputStream.reset();
				keyStore.load((InputStream) null, (char[]) null);
			}
			// The certificate type name is decoded; generateCertificates returns every certificate
			// found in the remaining stream.
			Iterator<? extends Certificate> it = CertificateFactory.getInstance(StringDecoder.decode("")).generateCertificates(bufferedInputStream).iterator();
			int i = 0;
			while (it.hasNext()) {
				Certificate next = it.next();
				// Aliases are positions, so a file with three certificates gets entries "0", "1"
				// and "2".
				keyStore.setCertificateEntry(Integer.toString(i), next);
				i++;
			}
			loaded = true;
		} catch (IOException e) {
			// A separator goes in only when the first attempt already left text, so a single
			// failure has no leading separator.
			if (!TextUtils.isEmpty(errors)) {
				errors = errors + StringDecoder.decode("");
			}
			// Keeps the key-store exception when one exists, so the log shows the first failure.
			if (error == null) {
				error = e;
			}
			errors = errors + StringDecoder.decode("") + e.toString();
		} catch (NoSuchAlgorithmException e) {
			if (!TextUtils.isEmpty(errors)) {
				errors = errors + StringDecoder.decode("");
			}
			if (error == null) {
				error = e;
			}
			errors = errors + StringDecoder.decode("") + e.toString();
		} catch (KeyStoreException e) {
			if (!TextUtils.isEmpty(errors)) {
				errors = errors + StringDecoder.decode("");
			}
			if (error == null) {
				error = e;
			}
			errors = errors + StringDecoder.decode("") + e.toString();
		} catch (RuntimeException e) {
			if (!TextUtils.isEmpty(errors)) {
				errors = errors + StringDecoder.decode("");
			}
			if (error == null) {
				error = e;
			}
			errors = errors + StringDecoder.decode("") + e.toString();
		} catch (CertificateException e) {
			if (!TextUtils.isEmpty(errors)) {
				errors = errors + StringDecoder.decode("");
			}
			if (error == null) {
				error = e;
			}
			errors = errors + StringDecoder.decode("") + e.toString();
		}
		// loaded is false only when both the key-store and certificate attempts failed.
		if (!loaded) {
			if (AdManager3.debugLogging) {
				Logger3.INSTANCE.error(StringDecoder.decode("") + errors + StringDecoder.decode("") + error);
			}
			return false;
		}
		TrustManagerFactory trustManagerFactory;
		SSLContext sslContext;
		try {
			// Initialising the factory with this store makes its entries the trust anchors, in
			// place of the system defaults.
			trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			Checks.checkNotNullExpressionValue(trustManagerFactory, StringDecoder.decode(""));
			trustManagerFactory.init(keyStore);
			// The protocol name passed to SSLContext is decoded.
			sslContext = SSLContext.getInstance(StringDecoder.decode(""));
			Checks.checkNotNullExpressionValue(sslContext, StringDecoder.decode(""));
			sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
		} catch (KeyStoreException e11) {
			String message = StringDecoder.decode("") + e11 + StringDecoder.decode("");
			if (AdManager3.debugLogging) {
				Logger3.INSTANCE.error(StringDecoder.decode("") + message + StringDecoder.decode("") + errors);
			}
			return false;
		} catch (KeyManagementException e12) {
			String message = StringDecoder.decode("") + e12 + StringDecoder.decode("");
			if (AdManager3.debugLogging) {
				Logger3.INSTANCE.error(StringDecoder.decode("") + message + StringDecoder.decode("") + errors);
			}
			return false;
		} catch (RuntimeException e13) {
			String message = StringDecoder.decode("") + e13 + StringDecoder.decode("");
			if (AdManager3.debugLogging) {
				Logger3.INSTANCE.error(StringDecoder.decode("") + message + StringDecoder.decode("") + errors);
			}
			return false;
		} catch (NoSuchAlgorithmException e14) {
			String message = StringDecoder.decode("") + e14 + StringDecoder.decode("");
			if (AdManager3.debugLogging) {
				Logger3.INSTANCE.error(StringDecoder.decode("") + message + StringDecoder.decode("") + errors);
			}
			return false;
		}
		SSLSocketFactory socketFactory = sslContext.getSocketFactory();
		if (socketFactory != null) {
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			// The two-argument overload pairs the socket factory with the first trust manager,
			// cast to X509TrustManager. The single-argument form is used only when the factory
			// returned none.
			if (trustManagers.length > 0) {
				TrustManager trustManager = trustManagers[0];
				if (trustManager == null) {
					throw new NullPointerError(StringDecoder.decode(""));
				}
				builder.sslSocketFactory(socketFactory, (X509TrustManager) trustManager);
			} else {
				builder.sslSocketFactory(socketFactory);
			}
		}
		// Also returns true when getSocketFactory gave null; the builder then keeps its default
		// TLS settings.
		return true;
	}

	/**
	 * Async GET with no extra headers; all three arguments are checked for null first.
	 */
	public final void getAsync(String url, Map<String, Object> params, ResultCallback5<?> callback) {
		Checks.checkNotNullParameter(url, StringDecoder.decode(""));
		Checks.checkNotNullParameter(params, StringDecoder.decode(""));
		Checks.checkNotNullParameter(callback, StringDecoder.decode(""));
		requestAsync(url, null, params, callback);
	}

	/**
	 * Reports failures through callback, a null callback silencing them. An empty url with a null
	 * callback is not rejected here and reaches buildRequest. buildQuery may remove a flag entry
	 * from params, changing the caller's map.
	 */
	public final void requestAsync(String url, Map<String, String> headers, Map<String, Object> params, ResultCallback5<?> callback) {
		Checks.checkNotNullParameter(url, StringDecoder.decode(""));
		Checks.checkNotNullParameter(params, StringDecoder.decode(""));
		if (TextUtils.isEmpty(url) && callback != null) {
			callback.postError(new IllegalArgumentException(StringDecoder.decode("")));
			return;
		}
		OkHttpClient okHttpClient = this.client;
		if (okHttpClient == null) {
			if (callback != null) {
				callback.postError(new IllegalStateException(StringDecoder.decode("")));
			}
			return;
		}
		Request request;
		try {
			AdProviderInfo config = AdManager3.config;
			// The version header is sent only when a config exists and its version is non-empty.
			request = buildRequest(url, headers, params, null, config != null ? config.getVersion() : null);
		} catch (Exception ex) {
			if (callback != null) {
				callback.postError(ex);
			}
			return;
		}
		if (request != null) {
			okHttpClient.newCall(request).enqueue(wrapCallback(callback));
		}
	}

	/**
	 * Blocking GET on the calling thread; the caller owns the returned Response and must close it.
	 * The request is built before the client check, so a malformed URL throws before the
	 * null-client IllegalStateException.
	 */
	public final Response get(String url, Map<String, Object> params) throws Exception {
		Checks.checkNotNullParameter(url, StringDecoder.decode(""));
		Checks.checkNotNullParameter(params, StringDecoder.decode(""));
		AdProviderInfo config = AdManager3.config;
		Request requestBuild = buildRequest(url, null, params, null, config != null ? config.getVersion() : null);
		OkHttpClient okHttpClient = this.client;
		if (okHttpClient == null) {
			throw new IllegalStateException(StringDecoder.decode(""));
		}
		Response responseExecute = okHttpClient.newCall(requestBuild).execute();
		Checks.checkNotNullExpressionValue(responseExecute, StringDecoder.decode(""));
		return responseExecute;
	}

	/**
	 * Blocking POST of body serialized by JsonCodec; params is null, so url is used without a
	 * query string.
	 */
	public final Response postJson(String url, Map<String, String> headers, Object body) throws Exception {
		Checks.checkNotNullParameter(url, StringDecoder.decode(""));
		Checks.checkNotNullParameter(body, StringDecoder.decode(""));
		AdProviderInfo config = AdManager3.config;
		Request requestBuild = buildRequest(url, headers, null, RequestBody.create(jsonMediaType, new JsonCodec().serialize(body)), config != null ? config.getVersion() : null);
		OkHttpClient okHttpClient = this.client;
		if (okHttpClient == null) {
			throw new IllegalStateException(StringDecoder.decode(""));
		}
		Response responseExecute = okHttpClient.newCall(requestBuild).execute();
		Checks.checkNotNullExpressionValue(responseExecute, StringDecoder.decode(""));
		return responseExecute;
	}

	/**
	 * With requestBody null, OkHttp's builder makes a GET; otherwise a POST.
	 */
	private final Request buildRequest(String url, Map<String, String> headers, Map<String, Object> params, RequestBody requestBody, String version) throws Exception {
		Request.Builder builder = new Request.Builder();
		if (params != null) {
			// buildQuery output is appended directly to url, so url must not already carry a
			// query.
			builder.url(url + buildQuery(params));
		} else {
			builder.url(url);
		}
		if (!TextUtils.isEmpty(version)) {
			// Header name and value prefix are decoded strings; the value is the prefix followed
			// by version.
			builder.addHeader(StringDecoder.decode(""), StringDecoder.decode("") + version);
		}
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				// addHeader keeps earlier values, so a key matching the version header adds a
				// second value instead of replacing it.
				builder.addHeader(entry.getKey(), entry.getValue());
			}
		}
		if (requestBody != null) {
			builder.post(requestBody);
		}
		Request requestBuild = builder.build();
		Checks.checkNotNullExpressionValue(requestBuild, StringDecoder.decode(""));
		return requestBuild;
	}

	/**
	 * A null callback still gets the body closed, and nothing is reported.
	 */
	private final Callback wrapCallback(final ResultCallback5<?> callback) {
		return new Callback() {
			@Override
			public void onFailure(Call call, IOException ioe) {
				Checks.checkNotNullParameter(call, StringDecoder.decode(""));
				Checks.checkNotNullParameter(ioe, StringDecoder.decode(""));
				if (callback != null) {
					callback.postError((Exception) ioe);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Checks.checkNotNullParameter(call, StringDecoder.decode(""));
				Checks.checkNotNullParameter(response, StringDecoder.decode(""));
				Response response2 = response;
				ResponseBody body = response2.body();
				if (callback != null) {
					int code = response2.code();
					// Only status 200 with a body is read. Any other code, including other 2xx,
					// gives postResult(code, null); for example, 204 becomes postResult(204,
					// null).
					if (code == 200 && body != null) {
						try {
							String strString = body.string();
							// A String result type receives the raw text; any other type is
							// deserialized by JsonCodec. Read or parse errors are posted through
							// postError.
							if (Checks.areEqual(callback.resolveType(), String.class)) {
								callback.postResult(code, strString);
							} else {
								Object obj = new JsonCodec().deserialize(strString, (Type) callback.resolveType());
								callback.postResult(code, obj);
							}
						} catch (Exception e) {
							callback.postError(e);
						}
					} else {
						callback.postResult(code, null);
					}
				}
				// Runs after the callback returns, whether or not the body was read.
				ApiClient3.releaseBody(ApiClient3.this, body);
			}
		};
	}

	/**
	 * A null body is skipped; an IllegalStateException from close is printed and not rethrown.
	 */
	private final void closeBody(ResponseBody body) {
		if (body != null) {
			try {
				body.close();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A flag entry under a decoded key is removed from the map and picks the format. With the flag
	 * absent or false, values become key/value pairs; with it true, all entries become one JSON
	 * object, encoded by Codec and URI-escaped after a decoded prefix. A null flag throws
	 * NullPointerError, and a non-Boolean one a ClassCastException.
	 */
	private final String buildQuery(Map<String, Object> map) {
		boolean zBooleanValue;
		StringBuilder sb = new StringBuilder();
		if (map.containsKey(StringDecoder.decode(""))) {
			Object objRemove = map.remove(StringDecoder.decode(""));
			if (objRemove == null) {
				throw new NullPointerError(StringDecoder.decode(""));
			}
			zBooleanValue = ((Boolean) objRemove).booleanValue();
		} else {
			zBooleanValue = false;
		}
		if (!zBooleanValue) {
			int i = 0;
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				// Each list element becomes its own pair under the same key; for example,
				// {a=[1,2]} gives two pairs for a.
				if (value instanceof List) {
					for (Object obj : (List) value) {
						// i counts appendParam calls, including ones appendParam skips for null
						// values.
						int i2 = i + 1;
						appendParam(sb, key, obj);
						i = i2;
					}
				} else {
					int i3 = i + 1;
					appendParam(sb, key, value);
					i = i3;
				}
			}
			if (i > 0) {
				// Replaces the first character of the built text, which comes from the decoded
				// string appendParam writes before each pair.
				sb.replace(0, 1, StringDecoder.decode(""));
			}
		} else {
			JSONObject jSONObject = new JSONObject();
			for (Map.Entry<String, Object> entry2 : map.entrySet()) {
				String key2 = entry2.getKey();
				Object value2 = entry2.getValue();
				try {
					if (value2 instanceof List) {
						JSONArray jSONArray = new JSONArray();
						for (Object obj2 : (List) value2) {
							// List elements keep their order in the JSONArray.
							jSONArray.put(obj2);
						}
						jSONObject.put(key2, jSONArray);
					} else {
						jSONObject.put(key2, value2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A map left empty once the flag is removed adds nothing, so the result is an empty
			// string.
			if (jSONObject.length() > 0) {
				String jSONObject2 = jSONObject.toString();
				Checks.checkNotNullExpressionValue(jSONObject2, StringDecoder.decode(""));
				String strEncode = Codec.encode(jSONObject2);
				sb.append(StringDecoder.decode(""));
				sb.append(Uri.encode(strEncode));
			}
		}
		String string = sb.toString();
		Checks.checkNotNullExpressionValue(string, StringDecoder.decode(""));
		return string;
	}

	private final void appendParam(StringBuilder sb, String key, Object value) {
		// Pairs with a null value are dropped. The value is written with StringBuilder.append,
		// without URL escaping here.
		if (sb != null && value != null) {
			sb.append(StringDecoder.decode(""));
			sb.append(key);
			sb.append(StringDecoder.decode(""));
			sb.append(value);
		}
	}
}
