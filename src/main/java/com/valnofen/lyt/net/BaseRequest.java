package com.valnofen.lyt.net;

import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.apn.HttpMethod;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.apn.ServerConnection;
import com.valnofen.lyt.net.login.ServerRequest;
import com.valnofen.lyt.server.ServerManager;
import com.valnofen.lyt.server.ServerSelector;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public abstract class BaseRequest {
	
	/**
	 * Every constructor overwrites this static field, so it holds the base URL of the most
	 * recently built request.
	 */
	public static String baseUrl;
	public static final String defaultBaseUrl;
	public static boolean plainHttp;
	ServerConnection connection;
	
	static{
		baseUrl = "";
		// The scheme comes from the system property lyt.cloud.plainHttp (https unless "true") and
		// is fixed once at class load, whatever plainHttp is later set to.
		plainHttp = Boolean.getBoolean("lyt.cloud.plainHttp");
		defaultBaseUrl = (plainHttp ? "http://" : "https://")+ServerManager.getInstance().getDefaultServer();
	}

	/**
	 * plainHttp picks the scheme. The host is the selected current server once the application is
	 * ready, else the default server. The connection keeps the URL built here.
	 */
	BaseRequest(ServerRequest serverRequest) {
		if(BaseRequest.plainHttp){
			if(LytApplication.isReady())
				baseUrl = "http://"+ServerSelector.getInstance().getCurrentServer();
			else
				baseUrl = "http://"+ServerManager.getInstance().getDefaultServer();
		}
		else{
			if(LytApplication.isReady())
				baseUrl = "https://"+ServerSelector.getInstance().getCurrentServer();
			else
				baseUrl = "https://"+ServerManager.getInstance().getDefaultServer();
		}
		
		this.connection = new ServerConnection(baseUrl, serverRequest, null);
	}
	
	/**
	 * Returns null when the connection reports a failed send; a refused login or a lost connection
	 * is thrown.
	 */
	public JSONObject sendPost(HttpPost post) throws LytException{
		connection.setMethod(HttpMethod.POST);
		return connection.send(post)?connection.getResponseJson():null;
	}
	
	public HttpEntity fetchEntity(HttpPost post) throws LytException{
		connection.setMethod(HttpMethod.GET);
		return connection.send(post)?connection.getResponseEntity():null;
	}
	
}
