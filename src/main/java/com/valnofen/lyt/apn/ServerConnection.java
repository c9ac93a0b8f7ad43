/*
 * Posts form parameters to a server over Apache HttpClient and keeps the outcome for the caller.
 * Each instance owns one reusable POST, one GET, a parameter list, a cookie store and the last
 * JSON or binary response, so overlapping requests on one instance would mix their state. The
 * usual order is setServicePath, then setParameter calls, then submit, then getResponseJson or
 * getResponseEntity. send adds a login step through a session object and one retry, and with a
 * Crypter plus AesCrypter enabled, parameters are encrypted and JSON replies decrypted.
 */
package com.valnofen.lyt.apn;

import com.valnofen.lyt.crypt.AesCrypter;
import com.valnofen.lyt.crypt.Crypter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerConnection {
	String url;
	private HttpPost postRequest;
	private HttpGet getRequest;
	private List parameters;
	private JSONObject responseJson;
	private HttpEntity responseEntity;
	private HttpParams httpParams;
	private BasicCookieStore cookieStore;
	private BasicHttpContext httpContext;
	private HttpClient httpClient;
	private HttpMethod method = HttpMethod.POST;
	private com.valnofen.lyt.utilities.TraceLogger logger;
	/**
	 * Set by a successful login and cleared by a failed one or by a send whose request finally
	 * returned false; while false, send logs in first.
	 */
	private boolean sessionValid = false;
	private com.valnofen.lyt.net.login.ServerRequest session;
	private boolean useLocalHandler = false;
	private Crypter handler = null;
	String publicCode = "0";

	public ServerConnection(String url, Crypter handler) {
		// Only this constructor enables the handler, so only instances built here encrypt and
		// decrypt; session stays null, so send skips login.
		useLocalHandler = true;
		this.handler = handler;
		init();
		setBaseUrl(url);
	}

	public ServerConnection(String url,
			com.valnofen.lyt.net.login.ServerRequest session, Crypter handler) {
		// With a session, send logs in through it first; useLocalHandler stays false, so this
		// instance never encrypts or decrypts.
		init();
		setBaseUrl(url);
		this.session = session;
	}

	private void setBaseUrl(String url) {
		this.url = new String(url);
	}

	/**
	 * A plain client is built only to borrow its params and scheme registry, then replaced by one
	 * backed by ThreadSafeClientConnManager so the client can serve several threads.
	 */
	public static DefaultHttpClient createHttpClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		ClientConnectionManager mgr = client.getConnectionManager();
		HttpParams params = client.getParams();
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
				mgr.getSchemeRegistry()), params);
		return client;
	}

	private void init() {
		this.logger = new com.valnofen.lyt.utilities.TraceLogger(
				ServerConnection.class);
		this.postRequest = new HttpPost();
		this.postRequest.addHeader("Accept", "application/json");
		this.getRequest = new HttpGet();
		this.postRequest.addHeader("Accept", "application/json");
		this.httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(this.httpParams, 60000);
		HttpConnectionParams.setSoTimeout(this.httpParams, 60000);
		this.parameters = new ArrayList();
		initCookieStore();
	}

	/**
	 * A new store drops all cookies, including any session cookie; execute calls this on 401, 403
	 * and other failing statuses, so the next request starts without cookies.
	 */
	private void initCookieStore() {
		this.cookieStore = new BasicCookieStore();
		this.httpContext = new BasicHttpContext();
		this.httpContext.setAttribute("http.cookie-store", this.cookieStore);
	}

	public String getPublicCode() {
		return this.publicCode;
	}

	public void setSocketTimeout(int timeout) {
		HttpConnectionParams.setSoTimeout(this.httpParams, timeout);
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public void setPublicCode(String code) {
		this.publicCode = new String(code);
	}

	/**
	 * Replaces by name: the last matching pair is removed and the new one appended, so [a=1, b=2]
	 * after setParameter("a","3") becomes [b=2, a=3].
	 */
	public void setParameter(String name, String value) {
		int replaceIndex = -1;
		List tempParameters = this.parameters;
		for (BasicNameValuePair par : (List<BasicNameValuePair>) tempParameters) {
			if (par.getName().equals(name)) {
				replaceIndex = this.parameters.indexOf(par);
			}
		}
		if (replaceIndex != -1) {
			this.parameters.remove(replaceIndex);
		}
		this.parameters.add(new BasicNameValuePair(name, value));
	}

	/**
	 * Goes through setParameter, so when the input holds a name twice the later value wins.
	 */
	public void addParameters(List parameters) {
		for (NameValuePair parameter : (List<NameValuePair>) parameters) {
			addParameter(parameter);
		}
	}

	public void addParameter(NameValuePair parameter) {
		setParameter(parameter.getName(), parameter.getValue());
	}

	/**
	 * With a session, a session not yet valid is logged in by POST first; if that login fails,
	 * send returns false without sending. The request then runs, and if it returns false or ends
	 * in INVALID_SESSION, one more login follows and, if its reply parses, the request is tried
	 * again; other exceptions escape unchanged.
	 */
	public boolean send(HttpPost request) throws LytException {
		boolean ret = false;
		if (this.session != null) {
			if (!this.sessionValid)
				try {
					HttpMethod oldMethod = getMethod();
					setMethod(com.valnofen.lyt.apn.HttpMethod.POST);
					if (execute(this.session.createRequest(this.url)).booleanValue()) {
						this.sessionValid = this.session.parseResponse(getResponseJson());
					}
					setMethod(oldMethod);
				} catch (LytException e) {
					this.sessionValid = false;
					throw e;
				}
			if (this.sessionValid) {
				// on failure, log in again once and retry the request
				boolean loginRetry = true;
				// E.g. the first try gets 401, giving INVALID_SESSION and ret false; login
				// succeeds, so done stays false; the second try returns 200 and ret becomes true.
				for (boolean done = false; (!ret) && (!done);) {
					try {
						ret = execute(request).booleanValue();
					} catch (LytException error) {
						if (error.getErrorType() != ErrorCode.INVALID_SESSION) {
							throw error;
						}
						ret = false;
					}
					if (!ret) {
						if (loginRetry) {
							try {
								HttpMethod oldMethod = getMethod();
								setMethod(com.valnofen.lyt.apn.HttpMethod.POST);
								boolean loginOk;
								try {
									loginOk = execute(this.session.createRequest(this.url))
											.booleanValue();
								} finally {
									setMethod(oldMethod);
								}
								if (loginOk){
									done = !this.session.parseResponse(getResponseJson());
								}else{
									done = true;
									ret = false;
								}
								loginRetry = false;
							} catch (LytException e) {
								throw e;
							}
						} else
							done = true;
					}
				}
				// A final false marks the session invalid, so the next send logs in before its
				// request.
				this.sessionValid = ret;
			}
		} else {
			try {
				ret = execute(request).booleanValue();
			} catch (LytException e) {
				throw e;
			}
		}
		return ret;
	}

	public Boolean execute(HttpPost request) throws LytException {
		Boolean ret = Boolean.valueOf(false);
		HttpResponse response = null;
		try {
			if (this.httpClient == null) {
				this.httpClient = createHttpClient();
			}
			this.httpClient.getParams().setParameter(
					"http.connection.timeout", Integer.valueOf(60000));
			this.httpClient.getParams()
					.setParameter("http.socket.timeout",
							Integer.valueOf(60000));
			this.httpClient.getParams().setParameter(
					"http.protocol.version", HttpVersion.HTTP_1_1);
			this.httpClient.getParams().setParameter(
					"http.protocol.content-charset", "UTF-8");
			if (this.method.equals(HttpMethod.POST)) {
				response = this.httpClient.execute(request, this.httpContext);
			} else {
				String paramsLine = URLEncodedUtils.format(this.parameters,
						"UTF-8");
				String target = request.getURI().toString();
				if (!target.endsWith("?")) {
					target = String.valueOf(target) + "?";
				}
				target = String.valueOf(target) + paramsLine;
				this.getRequest.setURI(URI.create(target));
				this.getRequest.setHeaders(request.getAllHeaders());
				response = this.httpClient.execute(this.getRequest,
						this.httpContext);
			}
		} catch (ClientProtocolException e) {
			this.logger.logInfo(e.getMessage());
			this.responseJson = null;
			throw new LytException(e.getMessage(),
					ErrorCode.IMPOSSIBLE_CONNECTION);
		} catch (IOException e) {
			this.logger.logInfo(e.getMessage());
			this.responseJson = null;
			throw new LytException(e.getMessage(),
					ErrorCode.IMPOSSIBLE_CONNECTION);
		}
		try {
			if (response != null) {
				switch (response.getStatusLine().getStatusCode()) {
				// Status 400 also counts as success, so its body is read and parsed like a 200
				// reply.
				case 200:
				case 400:
					ret = Boolean.valueOf(true);
					String type = response.getFirstHeader("Content-Type")
							.getValue();
					this.logger.logInfo("Content-Type: " + type);
					if ((type.equalsIgnoreCase("application/octet-stream"))
							|| (type.equalsIgnoreCase("image/jpeg"))) {
						// Binary bodies are kept unread for getResponseEntity; the caller must
						// read or consume the stream.
						this.responseEntity = response.getEntity();
					} else {
						String msg;

						if ((AesCrypter.isEnabled()) && (this.useLocalHandler)
								&& (this.handler != null)) {
							msg = EntityUtils.toString(response.getEntity(),
									"UTF-8");
							this.responseJson = this.handler
									.decryptJson(msg);
						}else{
							msg = EntityUtils.toString(response.getEntity(),"UTF-8");
                            try {
                                // A body that is not a JSON object but is an array gets wrapped,
                                // e.g. [1,2] becomes {"BODY":[1,2]}; a body that is neither throws
                                // JSONException, reported as PROTOCOL_ERROR.
                                this.responseJson = new JSONObject(msg);
                            } catch (JSONException jsonException) {
								this.responseJson = new JSONObject();
								this.responseJson.put("BODY",
										new JSONArray(msg));
							}
						}
					}
					break;
				// Unauthorized or forbidden clears cookies and throws INVALID_SESSION, the one
				// error that send answers with a fresh login.
				case 401:
				case 403:
					initCookieStore();
					this.responseJson = null;
					response.getEntity().consumeContent();
					throw new LytException("session expired", ErrorCode.INVALID_SESSION);
				// Any other status, such as 500, also clears cookies and throws
				// IMPOSSIBLE_CONNECTION, which send does not retry.
				default:
					initCookieStore();
					this.responseJson = null;
					response.getEntity().consumeContent();
					throw new LytException("Server error", ErrorCode.IMPOSSIBLE_CONNECTION);
				}
			}
		} catch (ParseException e) {
			this.logger.logInfo(e.getMessage());
			this.responseJson = null;
			throw new LytException(e.getMessage(),
					ErrorCode.IMPOSSIBLE_CONNECTION);
		} catch (IOException e) {
			this.logger.logInfo(e.getMessage());
			this.responseJson = null;
			throw new LytException(e.getMessage(), ErrorCode.IMPOSSIBLE_CONNECTION);
		} catch (JSONException e) {
			this.logger.logInfo(e.getMessage());
			this.responseJson = null;
			throw new LytException(e.getMessage(), ErrorCode.PROTOCOL_ERROR);
		}
		return ret;
	}

	public String getBaseUrl() {
		return new String(this.url);
	}

	public void setServicePath(String pathName) {
		if (pathName == null) {
			throw new IllegalArgumentException("first set url");
		}
		this.postRequest.setURI(URI.create(this.url + pathName));
		this.logger.logInfo("SERVER Link: " + pathName);
	}

	public void clearParameters() {
		this.parameters = new ArrayList();
	}

	/**
	 * Calls execute directly, so unlike send it never logs in or retries.
	 */
	public Boolean submit() throws LytException {
		try {
			addParameter(new BasicNameValuePair("public_code", this.publicCode));
			if ((AesCrypter.isEnabled()) && (this.useLocalHandler)
					&& (this.handler != null)) {
				// The encrypted list replaces the plain one, so later setParameter calls work on
				// the encrypted pairs until clearParameters.
				this.parameters = this.handler.encryptParams(this.parameters);
			}
			this.postRequest.setEntity(new UrlEncodedFormEntity(this.parameters,
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new LytException(e.getMessage(), ErrorCode.PROTOCOL_ERROR);
		}
		return execute(this.postRequest);
	}

	public JSONObject getResponseJson() {
		return this.responseJson;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public HttpEntity getResponseEntity() {
		return responseEntity;
	}
}
