/*
 * Wraps cloud account calls: signup, captcha image, hub info, notification registration, user
 * listing and guest add, search and delete, all over the connection the base class builds. Each
 * call creates a request object for the connection's base URL and sends it through sendPost or
 * fetchEntity. The same request object then judges the reply, and a negative verdict is reported
 * to the listener and thrown. The LoginRequest built by the most recent three-argument constructor
 * call is kept in a static field shared by all instances, and ping reuses it.
 */
package com.valnofen.lyt.net;

import android.graphics.Bitmap;

import com.valnofen.lyt.apn.ErrorCallback;
import com.valnofen.lyt.apn.ErrorCode;
import com.valnofen.lyt.apn.ErrorListener;
import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.apn.LytOperations;
import com.valnofen.lyt.device3.User;
import com.valnofen.lyt.net.login.LoginRequest;
import com.valnofen.lyt.net.login.ServerRequest;
import com.valnofen.lyt.net.protocol.commands.CaptchaFetcher;
import com.valnofen.lyt.net.protocol.commands.GuestAction;
import com.valnofen.lyt.net.protocol.commands.GuestRequest;
import com.valnofen.lyt.net.protocol.commands.HubsListRequest;
import com.valnofen.lyt.net.protocol.commands.NotificationRegistration;
import com.valnofen.lyt.net.protocol.commands.ResponseCode;
import com.valnofen.lyt.net.protocol.commands.SignupRequest;
import com.valnofen.lyt.net.protocol.commands.SignupResult;
import com.valnofen.lyt.net.protocol.commands.SimpleResult;
import com.valnofen.lyt.net.protocol.commands.UsersListRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Failures go to the optional listener and are also thrown as LytException. A LytException thrown
 * inside a try reaches the caller as it is; any other failure makes the listener hear
 * IMPOSSIBLE_CONNECTION, and the thrown exception carries IMPOSSIBLE_CONNECTION.
 */
public class ApiService extends BaseRequest{
	
	/**
	 * Overwritten by each three-argument construction, so it always holds the latest credentials;
	 * the no-argument constructor leaves it unchanged, and ping needs it to be set before it is
	 * called.
	 */
	private static ServerRequest sharedConfig;
	
	/**
	 * Null when the no-argument constructor is used, which is why every report checks for null
	 * first.
	 */
	private ErrorListener errorListener;
	
	/**
	 * Builds a connection with no login request and no listener, so failures from this instance
	 * are only thrown.
	 */
	public ApiService() {
		super(null);
	}
	
	public ApiService(String username, String password, ErrorListener listener) {
		// The assignment inside the super call stores the login request in the static field before
		// the base constructor uses it to build the connection.
		super(sharedConfig = new LoginRequest(username, password));
		this.errorListener = listener;
	}

	public LytOperations fetchDetails(String hubCode, String id, String functionId, ErrorCallback errorCallback) throws LytException {
		// Sets the hub code on this instance's connection and passes that same connection to
		// LocalLytProtocol.create; a failure there propagates unchanged and is not reported to the
		// listener.
		connection.setPublicCode(hubCode);
		return LocalLytProtocol.create(connection, id, functionId, errorCallback);
	}
	
	public ResponseCode addEntry(String code, String user) throws LytException{
		return executeAction(code, user, GuestAction.ADD);
	}

	public SignupResult registerUser(String firstName, String lastName, String email, String password, String repassword, String phone, String nation, String city, String captcha) throws LytException{
		SignupRequest signupRequest;
		JSONObject response = null;
		
		try {
			signupRequest = new SignupRequest(firstName, lastName, email, password, repassword, phone, nation, city, captcha);
			response = super.sendPost(signupRequest.createRequest(connection.getBaseUrl()));
			
			// parseResponse runs twice on the same response, once to test for NO and once to give
			// the return value; any result other than NO is treated as success.
			if(signupRequest.parseResponse(response).equals(SignupResult.NO)){
				if(errorListener!=null) errorListener.onError(ErrorCode.PROTOCOL_ERROR);
				throw new LytException(ErrorCode.PROTOCOL_ERROR.toString());
			}
			else{
				return signupRequest.parseResponse(response);
			}
		} catch (LytException e) {
			throw e;
		} catch (Exception e) {
			if(errorListener!=null) errorListener.onError(ErrorCode.IMPOSSIBLE_CONNECTION);
			throw new LytException(ErrorCode.IMPOSSIBLE_CONNECTION.toString());
		}
	}
	
	public JSONObject fetchInfo() throws LytException{
		HubsListRequest hubsListRequest;
		JSONObject response = null;
		try {
			hubsListRequest = new HubsListRequest();
			response = super.sendPost(hubsListRequest.createRequest(connection.getBaseUrl()));
			// On success the raw response is returned rather than a parsed value, so the caller
			// must read its fields itself.
			if(hubsListRequest.parseResponse(response)){
				return response;
			}
			else{
				if(errorListener!=null) errorListener.onError(ErrorCode.PROTOCOL_ERROR);
				throw new LytException(ErrorCode.PROTOCOL_ERROR.toString());
			}
		} catch (LytException e) {
			throw e;
		} catch (Exception e) {
			if(errorListener!=null) errorListener.onError(ErrorCode.IMPOSSIBLE_CONNECTION);
			throw new LytException(ErrorCode.IMPOSSIBLE_CONNECTION.toString());
		}
	}
	
	public Bitmap getImage() throws LytException{
		CaptchaFetcher fetcher;
		Bitmap bitmap = null;
		try {
			fetcher = new CaptchaFetcher();
			// fetchEntity switches the connection to GET before sending the built request; if
			// readBitmap gives null, that counts as a protocol error, not a connection failure.
			bitmap = fetcher.readBitmap(super.fetchEntity(fetcher.createRequest(connection.getBaseUrl())));
			if(bitmap == null){
				if(errorListener!=null) errorListener.onError(ErrorCode.PROTOCOL_ERROR);
				throw new LytException(ErrorCode.PROTOCOL_ERROR.toString());
			}
			else{
				return bitmap;
			}
		} catch (LytException e) {
			throw e;
		} catch (Exception e) {
			if(errorListener!=null) errorListener.onError(ErrorCode.IMPOSSIBLE_CONNECTION);
			throw new LytException(ErrorCode.IMPOSSIBLE_CONNECTION.toString());
		}
	}
	
	public SimpleResult verifyUser(String regId, String password) throws LytException{
		NotificationRegistration getRegistration;
		JSONObject response = null;
		try {
			getRegistration = new NotificationRegistration(regId, password);
			response = super.sendPost(getRegistration.createRequest(connection.getBaseUrl()));
			// Only SimpleResult.OK counts as success; every other result becomes PROTOCOL_ERROR.
			if(getRegistration.parseResponse(response).equals(SimpleResult.OK)){
				return getRegistration.parseResponse(response);
			}
			else{
				if(errorListener!=null) errorListener.onError(ErrorCode.PROTOCOL_ERROR);
				throw new LytException(ErrorCode.PROTOCOL_ERROR.toString());
			}
		} catch (LytException e) {
			throw e;
		} catch (Exception e) {
			if(errorListener!=null) errorListener.onError(ErrorCode.IMPOSSIBLE_CONNECTION);
			throw new LytException(ErrorCode.IMPOSSIBLE_CONNECTION.toString());
		}
	}
	
	public ArrayList listUsers(String userCode) throws LytException{
		UsersListRequest usersListRequest;
		JSONObject response = null;
		JSONArray tempArray, tempArray2;
		JSONObject temp = null;
		ArrayList usersList = new ArrayList();
		try {
			usersListRequest = new UsersListRequest(userCode);
			response = super.sendPost(usersListRequest.createRequest(connection.getBaseUrl()));
			// On OK the reply is read as BODY, an array of objects that each hold a USERS_LIST
			// array; users from all BODY entries are merged into one list in order, so entries
			// with 2 and 3 users give five User objects.
			switch (usersListRequest.parseErrorCode(response)) {
				case OK:
					tempArray = response.getJSONArray("BODY");
					for (int i = 0; i < tempArray.length(); i++) {
						temp = tempArray.getJSONObject(i);
						// temp is reused: it first holds the BODY entry and then each user object
						// inside that entry's list.
						tempArray2 = temp.getJSONArray("USERS_LIST");
						for (int j = 0; j < tempArray2.length(); j++) {
							temp = tempArray2.getJSONObject(j);
							usersList.add(new User(temp));
						}
					}
					break;
				case NO:
					if(errorListener!=null) errorListener.onError(ErrorCode.PROTOCOL_ERROR);
					throw new LytException(ErrorCode.PROTOCOL_ERROR.toString());
				case SERVER_SESSION_NO_LONGER_VALID:
					if(errorListener!=null) errorListener.onError(ErrorCode.INVALID_SESSION);
					throw new LytException(ErrorCode.INVALID_SESSION.toString());
			}
			// A code that no case handles falls through to here and returns the list still empty.
			return usersList;
		} catch (LytException e) {
			throw e;
		} catch (Exception e) {
			if(errorListener!=null) errorListener.onError(ErrorCode.IMPOSSIBLE_CONNECTION);
			throw new LytException(ErrorCode.IMPOSSIBLE_CONNECTION.toString());
		}
		
	}
	
	public ResponseCode searchUsers(String code, String username) throws LytException{
		return executeAction(code, username, GuestAction.SEARCH);
	}
	
	public ResponseCode deleteUser(String code, String username) throws LytException{
		return executeAction(code, username, GuestAction.DELETE);
	}
	
	public boolean ping(){
		JSONObject response = null;
		try {
			// Posts the shared login request to the default server URL instead of this
			// connection's base URL and returns parseResponse's verdict; a LytException becomes
			// false and is not reported to the listener.
			response = super.sendPost(sharedConfig.createRequest(defaultBaseUrl));
			return sharedConfig.parseResponse(response);
		} catch (LytException e) {
			return false;
		}
	}

	private ResponseCode executeAction(String hubCode, String username, GuestAction action) throws LytException{
		GuestRequest guestRequest;
		JSONObject response = null;
		// Every path that leaves the try normally replaces this with the parsed code.
		ResponseCode code = ResponseCode.NO;
		try {
			guestRequest = new GuestRequest(hubCode, username, action);
			response = super.sendPost(guestRequest.createRequest(connection.getBaseUrl()));
			code = guestRequest.parseErrorCode(response);
			// Only NO and an expired session throw; OK and any other code are returned, so
			// addEntry, searchUsers and deleteUser give their callers the raw code.
			switch (code) {
				case NO:
					if(errorListener!=null) errorListener.onError(ErrorCode.PROTOCOL_ERROR);
					throw new LytException(ErrorCode.PROTOCOL_ERROR.toString());
				case SERVER_SESSION_NO_LONGER_VALID:
					if(errorListener!=null) errorListener.onError(ErrorCode.INVALID_SESSION);
					throw new LytException(ErrorCode.INVALID_SESSION.toString());
			}
		} catch (LytException e) {
			throw e;
		} catch (Exception e) {
			if(errorListener!=null) errorListener.onError(ErrorCode.IMPOSSIBLE_CONNECTION);
			throw new LytException(ErrorCode.IMPOSSIBLE_CONNECTION.toString());
		}
		return code;
	}
	
}
