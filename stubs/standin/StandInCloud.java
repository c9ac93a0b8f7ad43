/*
 * Stand-in for the cloud account service: the /server/* account API (login, hubs_list, users_list,
 * search_guest, add_guest, delete_guest, set_notification_id, signin, captcha) with a cookie session,
 * its state in memory seeded from stubs/standin/seed.json ("cloud"), and a relay of /alyt/* commands
 * for a remote hub, by its public code, to the stand-in hub; a hub's own registration-code login and
 * server list (/ServerLYT/LYT_Server/*).
 * Start alone: java standin.StandInCloud <port> <hubUrl, e.g. http://127.0.0.1:8080>
 */
package standin;

import static standin.StandInHub.cookie;
import static standin.StandInHub.o;
import static standin.StandInHub.params;
import static standin.StandInHub.plain;
import static standin.StandInHub.reply;
import static standin.StandInHub.replyJson;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves three URL trees from one loopback HttpServer, all reading and changing the same in-memory
 * seed object and cookie session map, so the handlers that touch them hold this object's lock. The
 * relay holds that lock only for its access check, then forwards the request's parameters, in
 * order and re-encoded, together with the caller's Cookie header, to the hub, and passes back the
 * hub's status, body and Set-Cookie headers. A session made by a hub's registration-code login has
 * no user, so it can fetch the server list but is refused by the account calls and by the relay.
 */
public class StandInCloud {
	/** Seven-segment bits (a b c d e f g) of the digits 0-9, for the captcha picture. */
	static final int[] SEGMENTS = {63, 6, 91, 79, 102, 109, 125, 7, 127, 111};
	static final int[][] RECTS = {{0, 0, 12, 3}, {9, 0, 3, 11}, {9, 11, 3, 11}, {0, 19, 12, 3}, {0, 11, 3, 11}, {0, 0, 3, 11}, {0, 10, 12, 3}};

	private final HttpServer http;
	private final String hubUrl;
	private final SecureRandom random = new SecureRandom();
	/** session id → {account username or null, captcha text} */
	private final Map<String, String[]> sessions = new HashMap<>();
	JSONObject s;

	private StandInCloud(int port, String hubUrl) throws Exception {
		this.hubUrl = hubUrl;
		s = StandInHub.loadSeed().getJSONObject("cloud");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/server/", this::account);
		http.createContext("/alyt/", this::relay);
		http.createContext("/ServerLYT/LYT_Server/", this::hubServer);
		http.start();
	}

	/** hubUrl: base URL of the stand-in hub that remote-hub commands are relayed to. */
	public static StandInCloud start(int port, String hubUrl) throws Exception {
		return new StandInCloud(port, hubUrl);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		StandInCloud cloud = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("stand-in cloud on http://127.0.0.1:" + cloud.port() + " relaying to " + args[1]);
	}

	private String[] newSession(HttpExchange ex, String user) {
		String id = Long.toHexString(random.nextLong());
		String[] session = {user, null};
		sessions.put(id, session);
		ex.getResponseHeaders().add("Set-Cookie", "CLOUDSESSION=" + id + "; Path=/");
		return session;
	}

	private JSONObject find(String list, String key, String value) throws Exception {
		return StandInHub.find(s.getJSONArray(list), key, value);
	}

	private synchronized void account(HttpExchange ex) throws IOException {
		Map<String, String> p = plain(params(ex));
		String[] session = sessions.get(cookie(ex, "CLOUDSESSION"));
		String user = session == null ? null : session[0];
		try {
			switch (ex.getRequestURI().getPath()) {
			case "/server/login": {
				JSONObject acc = find("accounts", "username", p.getOrDefault("username", ""));
				if (acc != null && acc.getString("password").equals(p.get("password"))) {
					newSession(ex, acc.getString("username"));
					replyJson(ex, o("RESULT", "success"));
				} else {
					replyJson(ex, o("RESULT", "error", "RESULT_DESCRIPTION", "Wrong username or password"));
				}
				return;
			}
			case "/server/captcha": {
				if (session == null) session = newSession(ex, null);
				session[1] = String.format("%05d", random.nextInt(100000));
				reply(ex, 200, "image/jpeg", captcha(session[1]));
				return;
			}
			case "/server/signin": {
				String email = p.getOrDefault("username", "");
				String error = session == null || !p.getOrDefault("captcha", "").equals(session[1]) ? "wrong_captcha"
						: find("accounts", "username", email) != null ? "email_already_used" : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "wrong_email" : null;
				if (error != null) {
					replyJson(ex, o("ERROR_DESCRIPTION", error));
					return;
				}
				session[1] = null;
				s.getJSONArray("accounts").put(o("username", email, "password", p.get("password"), "first_name", p.get("first_name"),
						"last_name", p.get("last_name"), "nation", p.get("nation"), "city", p.get("city"), "address", p.get("address"), "phone", p.get("phone")));
				replyJson(ex, o("RESULT", "success"));
				return;
			}
			}
			if (user == null) {
				replyJson(ex, o("ERROR_CODE", 403002, "ERROR_MESSAGE", "session no longer valid"));
				return;
			}
			JSONArray hubs = s.getJSONArray("hubs");
			switch (ex.getRequestURI().getPath()) {
			case "/server/hubs_list": {
				JSONArray owned = new JSONArray(), access = new JSONArray();
				for (int i = 0; i < hubs.length(); i++) {
					JSONObject hub = hubs.getJSONObject(i);
					JSONObject entry = o("ALYTNAME", hub.getString("ALYTNAME"), "PUBLIC_CODE", hub.getString("PUBLIC_CODE"), "LINKED", hub.getBoolean("LINKED"));
					if (hub.getString("owner").equals(user)) owned.put(entry);
					else if (hub.getJSONArray("guests").toString().contains("\"" + user + "\"")) access.put(entry);
				}
				replyJson(ex, o("OWNED_LYT_LIST", owned, "ACCESS_LYT_LIST", access));
				return;
			}
			case "/server/users_list": {
				// one entry per owned hub (or only the hub whose code is the filter), listing its guests
				JSONArray body = new JSONArray();
				String filter = p.getOrDefault("filter", "all");
				for (int i = 0; i < hubs.length(); i++) {
					JSONObject hub = hubs.getJSONObject(i);
					if (!hub.getString("owner").equals(user) || !(filter.equals("all") || filter.equals(hub.getString("PUBLIC_CODE")))) continue;
					JSONArray users = new JSONArray();
					for (int j = 0; j < hub.getJSONArray("guests").length(); j++) users.put(o("USERNAME", hub.getJSONArray("guests").getString(j)));
					body.put(o("PUBLIC_CODE", hub.getString("PUBLIC_CODE"), "ALYTNAME", hub.getString("ALYTNAME"), "USERS_LIST", users));
				}
				replyJson(ex, body);
				return;
			}
			case "/server/search_guest":
			case "/server/add_guest":
			case "/server/delete_guest": {
				replyJson(ex, guest(ex.getRequestURI().getPath().substring(8), user, p.get("public_code"), p.get("username")));
				return;
			}
			case "/server/set_notification_id": {
				JSONObject acc = find("accounts", "username", user);
				String token = p.get("token");
				acc.put("notification_id", token == null || token.equals("(null)") ? null : token).put("device_type", p.get("device_type"));
				replyJson(ex, o("RESULT", "success"));
				return;
			}
			default:
				replyJson(ex, o("ERROR_CODE", 400003, "ERROR_MESSAGE", "unknown request"));
			}
		} catch (Exception e) {
			replyJson(ex, o("ERROR_CODE", 400003, "ERROR_MESSAGE", String.valueOf(e)));
		}
	}

	/** A hub's own calls: log in with its registration code (POST_REGCODE = a hub's public code), then fetch the server list (this cloud). */
	private synchronized void hubServer(HttpExchange ex) throws IOException {
		Map<String, String> p = plain(params(ex));
		try {
			if (ex.getRequestURI().getPath().endsWith("/LYT_Login.php")) {
				boolean known = find("hubs", "PUBLIC_CODE", p.getOrDefault("POST_REGCODE", "")) != null;
				if (known) newSession(ex, null);
				replyJson(ex, o("RESULT", known ? "success" : "error"));
			} else if (sessions.containsKey(cookie(ex, "CLOUDSESSION"))) {
				replyJson(ex, o("RESULT", "success", "SERVERS_LIST", new JSONArray().put(o("URL", "127.0.0.1:" + port()))));
			} else {
				reply(ex, 401, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			replyJson(ex, o("RESULT", "error", "ERROR_MESSAGE", String.valueOf(e)));
		}
	}

	/** {} is OK; 400001 missing, 400002 empty, 400003 wrong (hub not owned, no such account, not a guest / already one). */
	private JSONObject guest(String action, String user, String code, String name) throws Exception {
		if (code == null || name == null) return o("ERROR_CODE", 400001);
		if (code.isEmpty() || name.isEmpty()) return o("ERROR_CODE", 400002);
		JSONObject hub = find("hubs", "PUBLIC_CODE", code);
		if (hub == null || !hub.getString("owner").equals(user)) return o("ERROR_CODE", 400003);
		if (find("accounts", "username", name) == null) return o("ERROR_CODE", 404001, "ERROR_MESSAGE", "no such account");
		JSONArray guests = hub.getJSONArray("guests");
		int at = -1;
		for (int i = 0; i < guests.length(); i++)
			if (guests.getString(i).equals(name)) at = i;
		if (action.equals("add_guest")) {
			if (at >= 0 || name.equals(user)) return o("ERROR_CODE", 400003);
			guests.put(name);
		} else if (action.equals("delete_guest")) {
			if (at < 0) return o("ERROR_CODE", 400003);
			guests.remove(at);
		}
		return new JSONObject();
	}

	/** Passes /alyt/* on to the hub when the logged-in account owns the hub of that public code or is its guest. */
	private void relay(HttpExchange ex) throws IOException {
		List<String[]> raw = params(ex);
		Map<String, String> p = plain(raw);
		JSONObject hub;
		synchronized (this) {
			String[] session = sessions.get(cookie(ex, "CLOUDSESSION"));
			if (session == null || session[0] == null) {
				reply(ex, 401, "text/plain", new byte[0]);
				return;
			}
			try {
				hub = find("hubs", "PUBLIC_CODE", p.getOrDefault("public_code", ""));
				if (hub != null && !hub.getString("owner").equals(session[0]) && !hub.getJSONArray("guests").toString().contains("\"" + session[0] + "\"")) hub = null;
			} catch (Exception e) {
				hub = null;
			}
		}
		if (hub == null || !hub.optBoolean("LINKED")) {
			replyJson(ex, o("SESSION_STATUS", false, "SESSION_ID", "", "TAG_RISP_CMD",
					o("RESULT", "KO", "ERROR_MSG", hub == null ? "Wrong user" : "Hub not connected")));
			return;
		}
		StringBuilder body = new StringBuilder();
		for (String[] pair : raw)
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(pair[0], StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(pair[1], StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL(hubUrl + ex.getRequestURI().getPath()).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if (ex.getRequestHeaders().getFirst("Cookie") != null) c.setRequestProperty("Cookie", ex.getRequestHeaders().getFirst("Cookie"));
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		int status = c.getResponseCode();
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		byte[] answer = in == null ? new byte[0] : in.readAllBytes();
		c.getHeaderFields().forEach((k, v) -> {
			if ("Set-Cookie".equalsIgnoreCase(k)) v.forEach(value -> ex.getResponseHeaders().add("Set-Cookie", value));
		});
		reply(ex, status, c.getContentType() == null ? "text/plain" : c.getContentType(), answer);
	}

	/** The captcha text drawn as seven-segment digits. */
	static byte[] captcha(String text) throws IOException {
		BufferedImage img = new BufferedImage(10 + 18 * text.length(), 32, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), 32);
		g.setColor(Color.DARK_GRAY);
		for (int i = 0; i < text.length(); i++)
			for (int seg = 0; seg < 7; seg++)
				if ((SEGMENTS[text.charAt(i) - '0'] & (1 << seg)) != 0)
					g.fillRect(5 + 18 * i + RECTS[seg][0], 5 + RECTS[seg][1], RECTS[seg][2], RECTS[seg][3]);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}
}
