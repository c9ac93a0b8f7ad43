/*
 * Logs in with a registration code, fetches the list of server URLs and keeps the last
 * successfully parsed list in a static cache shared by all instances.
 */
package com.valnofen.lyt.net;

import com.valnofen.lyt.apn.ErrorCode;
import com.valnofen.lyt.apn.ErrorListener;
import com.valnofen.lyt.net.login.RegCodeLoginRequest;
import com.valnofen.lyt.net.protocol.serverlist.ServerListTask;

import java.util.ArrayList;

import org.json.JSONObject;

public class ListRequest extends BaseRequest{
	
	boolean loaded = false;
	
	static ArrayList cachedList = new ArrayList();
	
	ErrorListener listener;
	
	public ListRequest(String regCode, ErrorListener listener) {
		super(new RegCodeLoginRequest(regCode));
		this.listener = listener;
	}
	
	public ArrayList fetchList() {
		JSONObject response = null;
		ServerListTask serverListTask = new ServerListTask();
		try {
			response = super.sendPost(serverListTask.createRequest(connection.getBaseUrl()));
			// A null response from a failed send leaves the cache as it was, so the previous list
			// is returned; a thrown failure is printed, reported as IMPOSSIBLE_CONNECTION and also
			// answered with the cached list.
			if (response != null) {
				cachedList = serverListTask.getServerUrls(response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) listener.onError(ErrorCode.IMPOSSIBLE_CONNECTION);
		}
		
		return cachedList;
		
	}

}
