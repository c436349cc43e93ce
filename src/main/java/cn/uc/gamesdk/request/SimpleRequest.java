/*
 * Sends one service call as an encrypted POST and turns the reply into a SimpleResponse. send
 * wraps the caller's Params in an envelope with an id, the service name and shared game and client
 * params, serializes it to JSON and encrypts it through the HttpSecurity singleton. The URL is the
 * route provider's entry for the service plus a plain query of fixed common params. A successful
 * reply is decrypted with the same key spec, and failures become error responses instead of
 * propagating.
 */
package cn.uc.gamesdk.request;

import android.text.TextUtils;

import cn.gundam.sdk.shell.param.ClientParams;
import cn.gundam.sdk.shell.param.GameParams;
import cn.gundam.sdk.shell.param.Params;
import cn.gundam.sdk.shell.util.JsonUtils;
import cn.uc.gamesdk.log.SdkLog;
import cn.uc.gamesdk.request.http.HttpPoster;
import cn.uc.gamesdk.request.http.HttpResponse;
import cn.uc.gamesdk.route.RouteConfig;
import cn.uc.gamesdk.route.RouteProvider;
import cn.uc.gamesdk.security.HttpSecurity;
import cn.uc.gamesdk.request.security.key.RequestKeySpec;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送加密的Post请求并解析返回结果
 * 
 */
public class SimpleRequest {
	private static final String LOG_TAG = "SimpleRequest";

	private String service;
	private RouteProvider routeProvider;
	private HttpPoster httpPoster;
	private HttpSecurity securityCodec;

	/**
	 * Each instance is bound to one service name; the route provider and codec are shared
	 * singletons, while each request object gets its own HttpPoster.
	 */
	private SimpleRequest(String service){
		this.service = service;
		this.routeProvider = RouteConfig.getInstance();
		this.httpPoster = new HttpPoster();
		this.securityCodec = HttpSecurity.getInstance();
	}

	public static SimpleRequest create(String service){
		return new SimpleRequest(service);
	}

	private HttpResponse postBody(byte[] body){
		String url = buildUrl();
		// An empty URL, from an empty service or a route with no entry, throws here, and send's
		// generic catch turns it into code -9999.
		if(TextUtils.isEmpty(url)){
			throw new IllegalArgumentException("post url is empty");
		}
		
		SdkLog.debug(LOG_TAG, "post", "url="+url);
		return httpPoster.url(url).post(body);
	}

	/**
	 * Joins base, a single slash, the service and the common query; e.g. base "B" or "B/" with
	 * service "s" gives "B/s?ver=0&df=adat&os=android", keys in the order the JSON iterates them,
	 * and a '?' already in the URL makes the separator '&'.
	 */
	private String buildUrl(){
		String baseUrl = resolveBaseUrl();
		if(!TextUtils.isEmpty(baseUrl)){
			String url = "";
			
			String commonParamsAsString = commonParamsQuery();
			
			if(baseUrl.endsWith("/")){
				url = baseUrl;
			}else{
				url = baseUrl + "/";
			}
			
			url += this.service;
			url += url.lastIndexOf('?')==-1?"?":"&";
			url += commonParamsAsString;
			baseUrl = url;
		}
		return baseUrl;
	}

	private String resolveBaseUrl(){
		String baseUrl = "";
		if(!TextUtils.isEmpty(this.service)){
			baseUrl = routeProvider.getUrl(this.service);
		}
		return baseUrl;
	}

	private String encodeParams(Params payload){
		RequestEnvelope envelope = new RequestEnvelope(payload);
		return envelope.toJsonObject().toString();
	}

	private String commonParamsQuery(){
		return new CommonParams().toString();
	}

	public SimpleResponse send(Params payload){
		SimpleResponse result;

		String json = encodeParams(payload);
		SdkLog.debug(LOG_TAG, "post", "requset="+json);
		
		// Fetched once so the reply to this exchange is decrypted with the same spec that
		// encrypted the request.
		RequestKeySpec keyspec = securityCodec.getKeySpec();
		try {
			byte [] data = securityCodec.encrypt(json.getBytes(), keyspec);
			SdkLog.debug(LOG_TAG, "post", "request="+new String(data));
			
			HttpResponse response = postBody(data);
			if(response.isSuccess()){
				data = securityCodec.decrypt(response.getBody(), keyspec);
				json = new String(data);
				SdkLog.debug(LOG_TAG, "post", "response="+json);
				
				result = JsonUtils.fromJson(json, SimpleResponse.class);
			}else{
				result = SimpleResponse.error(response.getCode(), response.getMessage());
			}
		}catch(SecurityException se){
			SdkLog.error(LOG_TAG, "post", "加解密失败", se);
			result = SimpleResponse.error(-999, "加解密失败");
		}catch(Exception e){
			SdkLog.error(LOG_TAG, "post", "发送请求失败", e);
			result = SimpleResponse.error(-9999, "请求失败:"+e.getMessage());
		}
		return result;
	}

	/**
	 * Non-static so serviceName reads the enclosing request's service; id is the construction time
	 * in milliseconds.
	 */
	private class RequestEnvelope extends Params {

		@Key("id")
		long requestId = System.currentTimeMillis();
		@Key("service")
		String serviceName = service;

		@Key("game")
		GameParams gameParams = GameParams.INSTANCE;

		@Key("client")
		ClientParams clientParams = ClientParams.INSTANCE;

		@Key("data")
		Params payload;

		RequestEnvelope(Params payload) {
			this.payload = payload;
		}
	}

	private class CommonParams extends Params {
		@Key("ver")
		int version = 0;

		@Key("df")
		String dataFormat = "adat";

		@Key("os")
		String osName = "android";

		/**
		 * Values are appended as they are, with no URL encoding.
		 */
		@Override
		public String toString() {
			JSONObject json = toJsonObject();
			Iterator<String> iterator = json.keys();

			StringBuilder builder = new StringBuilder();
			while(iterator.hasNext()){
				if(builder.length()>0){
					builder.append("&");
				}

				String key = iterator.next();
				try {
					Object value = json.get(key);
					builder.append(key).append("=");
					builder.append(value);
				} catch (JSONException je) {
					SdkLog.error(LOG_TAG, "toString", "JSON转换异常", je);
				}
			}

			return builder.toString();
		}
	}

}
