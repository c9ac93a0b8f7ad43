/*
 * Stand-in for the home hub: speaks the hub's HTTP protocol (/alyt/*, form parameters AES-128-CFB
 * encrypted per request with the MD5 of a password, a NEW_IV in every reply; plain when relayed by
 * the cloud) and answers UDP discovery. Its state lives in memory, seeded from stubs/standin/seed.json
 * ("hub"), and every answer is computed from it.
 * Start alone: java standin.StandInHub <httpPort> [discoveryPort, default 55005]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All hub state lives in one JSON object and a few mode fields, which are changed only inside the
 * synchronized handler; the discovery thread takes the same lock to read the name and MAC. A login
 * tries the master password and then the local password, decrypting with the MD5 key of each, and
 * keeps the key that fits in a cookie session. Each later encrypted request must use the IV sent
 * as NEW_IV in the previous reply, and that reply is itself encrypted under the older IV. Commands
 * edit that state and append to its event log, while the learning, firmware and scan modes advance
 * one step per status poll.
 */
public class StandInHub {
	public static String seedFile = "stubs/standin/seed.json";
	/** Macro category of each event type code (0-22), as the app's LytEvent maps them. */
	static final int[] MACRO = {6, 6, 6, 6, 6, 6, 6, 6, 6, 1, 2, 8, 4, 4, 4, 4, 7, 7, 5, 3, 3, 3, 9};
	/** Category names of the requests → CLASS of the stored device. */
	static final Map<String, String> CLASS = Map.of("zwave", "zwave", "zigbee", "zigbee", "ipcam_type_1", "ipcam_type_1",
			"dlink", "dlink", "dropcam", "dropcam", "on_board_device", "remote", "bluetooth", "ble",
			"ir_remote_control", "irrc", "onboard_camera", "onboard_cam");
	static final Map<String, String> CAMERA = Map.of("FOSCAM", "ipcam_type_1", "ONBOARD", "onboard_cam", "DLINK", "dlink", "DROPCAM", "dropcam");
	static final List<String> INPUT_ONLY = List.of("temperature_humidity", "motion_detector", "magnet_detector", "flood_detector", "smoke_detector", "power_reader");
	static final List<String> OUTPUT_ONLY = List.of("ipcam_type_1", "onboard_cam", "dlink", "dropcam", "micro_motor_controller", "ir_remote_control", "remote");

	private final HttpServer http;
	private DatagramSocket udp;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Session> sessions = new HashMap<>();
	/** The session of the command being answered. */
	private Session asking;
	private final Map<String, Integer> liveFrames = new HashMap<>();
	JSONObject s;
	private long clockOffset;
	private String zwave = "idle", foscam = "idle", hue = "idle", firmware = "IDLE";
	private int hueProgress, firmwareProgress;
	private boolean scanning;

	static class Session {
		String id, level;
		byte[] key, iv;
	}

	private StandInHub(int port) throws Exception {
		s = loadSeed().getJSONObject("hub");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/alyt/", this::handle);
		http.start();
	}

	public static StandInHub start(int port) throws Exception {
		return start(port, -1);
	}

	/** discoveryPort < 0: no UDP discovery. */
	public static StandInHub start(int port, int discoveryPort) throws Exception {
		StandInHub hub = new StandInHub(port);
		if (discoveryPort >= 0) {
			hub.udp = new DatagramSocket(discoveryPort);
			Thread t = new Thread(hub::discovery, "hub-discovery");
			t.setDaemon(true);
			t.start();
		}
		return hub;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String publicCode() {
		return s.optString("publicCode");
	}

	public void stop() {
		http.stop(0);
		if (udp != null) udp.close();
	}

	public static void main(String[] args) throws Exception {
		StandInHub hub = start(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 55005);
		System.out.println("stand-in hub on http://127.0.0.1:" + hub.port() + " public code " + hub.publicCode());
	}

	static JSONObject loadSeed() throws Exception {
		return new JSONObject(Files.readString(Path.of(seedFile)));
	}

	/** Answers ALYT_DISCOVERY: header, name (16), IPv4, HTTP port little-endian, one spare byte, MAC text. */
	private void discovery() {
		byte[] buf = new byte[1024];
		while (!udp.isClosed()) {
			try {
				DatagramPacket in = new DatagramPacket(buf, buf.length);
				udp.receive(in);
				if (!new String(buf, 0, in.getLength(), StandardCharsets.US_ASCII).startsWith("ALYT_DISCOVERY")) continue;
				byte[] out = new byte[54];
				System.arraycopy("ALYT_DISCOVERY".getBytes(StandardCharsets.US_ASCII), 0, out, 0, 14);
				byte[] name;
				String mac;
				synchronized (this) {
					name = s.optString("name").getBytes(StandardCharsets.US_ASCII);
					mac = s.optString("mac");
				}
				System.arraycopy(name, 0, out, 14, Math.min(16, name.length));
				System.arraycopy(InetAddress.getLoopbackAddress().getAddress(), 0, out, 30, 4);
				out[34] = (byte) port();
				out[35] = (byte) (port() >> 8);
				System.arraycopy(mac.getBytes(StandardCharsets.US_ASCII), 0, out, 37, 17);
				udp.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
			} catch (IOException e) {
				// socket closed by stop()
			}
		}
	}

	// ---- HTTP plumbing (shared with StandInCloud) ----

	/** Query and form body, in order; a name may repeat. */
	static List<String[]> params(HttpExchange ex) throws IOException {
		List<String[]> out = new ArrayList<>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			if (part.isEmpty()) continue;
			int eq = part.indexOf('=');
			out.add(new String[] {URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8)});
		}
		return out;
	}

	static String cookie(HttpExchange ex, String name) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String c : header.split(";"))
				if (c.trim().startsWith(name + "=")) return c.trim().substring(name.length() + 1);
		return null;
	}

	static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static void replyJson(HttpExchange ex, Object json) throws IOException {
		reply(ex, 200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	static JSONObject o(Object... kv) {
		JSONObject json = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			try {
				json.put((String) kv[i], kv[i + 1]);
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		return json;
	}

	static byte[] aes(int mode, byte[] key, byte[] iv, byte[] input) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CFB128/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(input);
	}

	/** Each value is base64(AES-CFB({"V":value})); crypt is a clear flag. Null if any value fails. */
	static Map<String, String> decrypt(List<String[]> raw, byte[] key, byte[] iv) {
		Map<String, String> p = new LinkedHashMap<>();
		try {
			for (String[] pair : raw)
				if (!pair[0].equals("crypt"))
					p.put(pair[0], new JSONObject(new String(aes(Cipher.DECRYPT_MODE, key, iv,
							Base64.getMimeDecoder().decode(pair[1])), StandardCharsets.UTF_8)).getString("V"));
		} catch (Exception e) {
			return null;
		}
		return p;
	}

	static Map<String, String> plain(List<String[]> raw) {
		Map<String, String> p = new LinkedHashMap<>();
		for (String[] pair : raw) p.put(pair[0], pair[1]);
		return p;
	}

	// ---- protocol ----

	private synchronized void handle(HttpExchange ex) throws IOException {
		List<String[]> raw = params(ex);
		boolean crypt = raw.stream().anyMatch(p -> p[0].equals("crypt") && p[1].equals("true"));
		String path = ex.getRequestURI().getPath().substring("/alyt/".length());
		Session session = sessions.get(cookie(ex, "HUBSESSION"));
		Map<String, String> p = null;
		byte[] iv = new byte[16];
		if (path.equals("login")) {
			session = null;
			// master password → admin, local password → user; each key is tried on the login request
			for (String type : new String[] {"master", "local"}) {
				String password = s.optJSONObject("passwords").optString(type);
				byte[] key = md5(password);
				Map<String, String> q = crypt ? decrypt(raw, key, iv) : plain(raw);
				if (q != null && password.equals(q.get("password")) && (crypt ? "0" : publicCode()).equals(q.get("public_code"))) {
					p = q;
					session = new Session();
					session.id = Long.toHexString(random.nextLong());
					session.level = type.equals("master") ? "admin" : "user";
					session.key = crypt ? key : null;
					sessions.put(session.id, session);
					ex.getResponseHeaders().add("Set-Cookie", "HUBSESSION=" + session.id + "; Path=/");
					log(crypt ? 12 : 14, 10, 0, (crypt ? "Local" : "Server") + " login (" + session.level + ")");
					break;
				}
			}
			if (session == null) {
				// the hub cannot encrypt for a key it does not know: the answer is clear text
				replyJson(ex, o("SESSION_STATUS", false, "SESSION_ID", "", "TAG_RISP_CMD", o("RESULT", "KO", "ERROR_MSG", "Wrong password")));
				return;
			}
		} else if (session != null && crypt == (session.key != null)) {
			iv = crypt ? session.iv : iv;
			p = crypt ? decrypt(raw, session.key, iv) : plain(raw);
		}
		if (p == null) {
			reply(ex, 401, "text/plain", new byte[0]);
			return;
		}
		JSONObject result;
		try {
			asking = session;
			result = path.equals("login") ? ok(true, o("LEVEL", session.level, "ALYT_ID", s.optString("name"),
					"FW_VERSION", s.optString("firmware"), "TAG_PROT_VERS", s.optInt("protocolVersion"))) : command(path, p);
		} catch (Exception e) {
			result = o("RESULT", "KO", "ESITO", "KO", "ERROR_MSG", String.valueOf(e));
		}
		JSONObject answer = o("SESSION_STATUS", true, "SESSION_ID", session.id, "TAG_RISP_CMD", result);
		if (!crypt) {
			replyJson(ex, answer);
			return;
		}
		session.iv = new byte[16];
		random.nextBytes(session.iv);
		try {
			answer.put("NEW_IV", Base64.getEncoder().encodeToString(session.iv));
			byte[] body = aes(Cipher.ENCRYPT_MODE, session.key, iv, answer.toString().getBytes(StandardCharsets.UTF_8));
			reply(ex, 200, "text/plain; charset=UTF-8", Base64.getEncoder().encode(body));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	static byte[] md5(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject ok(boolean ok) {
		return o("RESULT", ok ? "OK" : "KO", "ESITO", ok ? "OK" : "KO");
	}

	static JSONObject ok(boolean ok, Object info) throws Exception {
		return ok(ok).put("CMD_INFO", info);
	}

	private JSONObject command(String path, Map<String, String> p) throws Exception {
		String cat = p.getOrDefault("category", "");
		int id = Integer.parseInt(p.getOrDefault("id", "-1"));
		JSONObject data = p.containsKey("data") ? new JSONObject(p.get("data")) : null;
		switch (path) {
		case "get_list":
			return ok(true, list(cat, p));
		case "get_prog":
			return ok(true, cat.equals("sdcard") ? o("IS_PRESENT", s.optBoolean("sdcard"))
					: s.getJSONObject(cat.equals("wifi_settings") ? "wifiSettings" : "specialDays"));
		case "set_prog": {
			if (cat.equals("wifi_settings") || cat.equals("special_days")) {
				s.put(cat.equals("wifi_settings") ? "wifiSettings" : "specialDays", data);
				return ok(true);
			}
			if (cat.equals("rule") || cat.equals("scenario")) {
				JSONArray items = s.getJSONArray(cat + "s");
				int at = indexOf(items, data.optInt("ID"));
				if (at >= 0) {
					items.put(at, data);
					log(11, cat.equals("rule") ? 4 : 2, data.optInt("ID"), data.optString("NAME") + " changed");
				}
				return ok(at >= 0);
			}
			JSONObject dev = device(idOf(data), CLASS.get(cat));
			if (dev != null) {
				JSONObject stored = dev.getJSONObject("JSONOBJ");
				for (Iterator<String> keys = data.keys(); keys.hasNext();) {
					String k = keys.next();
					stored.put(k, data.get(k));
				}
				log(11, stored.optInt("TAG_DEV_TYPE", 0), idOf(stored), name(stored) + " changed");
			}
			return ok(dev != null);
		}
		case "add":
			if (cat.equals("rule") || cat.equals("scenario")) {
				data.put("ID", nextId(s.getJSONArray(cat + "s")));
				s.getJSONArray(cat + "s").put(data);
				log(11, cat.equals("rule") ? 4 : 2, data.getInt("ID"), data.optString("NAME") + " added");
			} else {
				data.put("ID", nextId(s.getJSONArray("devices")));
				s.getJSONArray("devices").put(o("LIST_TYPE", cat, "CLASS", cat, "JSONOBJ", data));
				log(9, cat.equals("dlink") ? 402 : 403, data.getInt("ID"), name(data) + " added");
			}
			return ok(true);
		case "delete":
			if (cat.equals("records")) {
				s.put("records", new JSONArray());
				return ok(true);
			}
			if (cat.equals("rule") || cat.equals("scenario")) {
				int at = indexOf(s.getJSONArray(cat + "s"), id);
				if (at >= 0) s.getJSONArray(cat + "s").remove(at);
				return ok(at >= 0);
			}
			String prot = p.getOrDefault("prot_type", "-1");
			JSONObject gone = device(id, cat.equals("device") ? (prot.equals("1") ? "zwave" : prot.equals("2") ? "zigbee" : prot.equals("4") ? "remote" : null) : CLASS.get(cat));
			if (gone != null && prot.equals("4")) // the hub's own touch keys stay: a reset clears their program
				gone.getJSONObject("JSONOBJ").put("TAG_DATA", new JSONObject());
			else if (gone != null) {
				remove(s.getJSONArray("devices"), gone);
				log(10, gone.getJSONObject("JSONOBJ").optInt("TAG_DEV_TYPE", 0), id, name(gone.getJSONObject("JSONOBJ")) + " removed");
			}
			return ok(gone != null);
		case "set_status": {
			JSONArray items = s.getJSONArray(cat + "s");
			int at = indexOf(items, id);
			if (at < 0) return ok(false);
			JSONObject item = items.getJSONObject(at);
			boolean on = p.get("state").equals("activation");
			item.put("TAG_ACTIVATION", on ? 1 : 0);
			JSONArray actions = item.optJSONArray("TAG_SCENARIO_ACTIONS");
			for (int i = 0; cat.equals("scenario") && actions != null && i < actions.length(); i++) {
				JSONObject action = actions.getJSONObject(i);
				JSONObject target = device(action.optInt("TAG_DEVICE_ID"), protClass(action.optInt("TAG_PROT_TYPE")));
				JSONObject cap = action.optJSONObject(on ? "TAG_ACTION_POSITIVE" : "TAG_ACTION_NEGATIVE");
				if (target != null && cap != null && cap.length() > 0) apply(target, cap);
			}
			log(on ? 2 : 3, cat.equals("rule") ? 4 : 2, id, item.optString("NAME") + (on ? " activated" : " deactivated"));
			return ok(true);
		}
		case "capability_cmd": {
			JSONObject dev = device(id, protClass(Integer.parseInt(p.getOrDefault("prot_type", "-1"))));
			if (dev != null) apply(dev, new JSONObject(p.get("capability")));
			return ok(dev != null);
		}
		case "get_image": {
			JSONObject dev = device(id, CLASS.getOrDefault(cat, CAMERA.get(cat)));
			if (dev == null) return ok(false);
			int frame = liveFrames.merge(cat + id, 1, Integer::sum);
			return ok(true).put("TAG_IMG", Base64.getEncoder().encodeToString(frame(id, frame, "1".equals(p.get("flash")))));
		}
		case "get_records":
			return ok(true).put("RECORDS", s.getJSONArray("records"));
		case "get_first_image":
		case "get_next_image": {
			JSONObject rec = s.getJSONArray("records").optJSONObject(indexOf(s.getJSONArray("records"), Integer.parseInt(p.get("recid"))));
			int n = path.equals("get_first_image") ? 0 : Integer.parseInt(p.get("previous").replaceAll(".*-", "")) + 1;
			if (rec == null || n >= rec.optInt("Numero")) return ok(false);
			return ok(true).put("TYPE_IMMAGINE", "jpg").put("NOME", rec.getInt("ID") + "-" + n)
					.put("IMMAGINE", Base64.getEncoder().encodeToString(frame(rec.optInt("CamID"), n, false)));
		}
		case "start_recording":
		case "stop_recording": {
			JSONObject cam = device(id, CAMERA.get(cat));
			if (cam == null) return ok(false);
			JSONArray records = s.getJSONArray("records");
			SimpleDateFormat f = format("yyyy-MM-dd-HH-mm-ss-SSS");
			boolean start = path.equals("start_recording");
			int duration = Integer.parseInt(p.getOrDefault("duration", "-1"));
			JSONObject rec = null;
			for (int i = 0; i < records.length(); i++)
				if (records.getJSONObject(i).optString("End").isEmpty() && records.getJSONObject(i).optString("CamID").equals("" + id)) rec = records.getJSONObject(i);
			if (start) {
				int interval = Math.max(1, Integer.parseInt(p.getOrDefault("interval", "1000")));
				rec = o("ID", nextId(records), "CamID", "" + id, "CamType", cat, "Frame", Long.parseLong(p.getOrDefault("frame", "-1")),
						"Interval", interval, "Numero", Math.max(1, duration / interval), "Start", f.format(now()),
						"End", duration > 0 ? f.format(new Date(now().getTime() + duration)) : "");
				records.put(rec.put("ThreadID", "t" + rec.getInt("ID")));
			} else if (rec != null) {
				rec.put("End", f.format(now()));
				rec.put("Numero", Math.max(1, (now().getTime() - f.parse(rec.getString("Start")).getTime()) / rec.getLong("Interval")));
			}
			cam.getJSONObject("JSONOBJ").put("TAG_REC", start && duration <= 0);
			return ok(start || rec != null);
		}
		case "start_learning":
		case "stop_learning":
		case "start_removing":
		case "stop_removing": {
			String state = path.startsWith("stop") ? "idle" : path.equals("start_learning") ? (cat.equals("zwave") ? "learning" : "searching") : "removing";
			if (cat.equals("zwave")) zwave = state;
			else if (cat.equals("hue")) {
				hue = state;
				hueProgress = 0;
			} else foscam = state;
			return ok(true);
		}
		case "get_learning_status":
			return ok(true, learningStatus(cat));
		case "save_ipcam_list": {
			JSONArray ids = new JSONObject(p.get("ipcam_list")).getJSONArray("ID_LIST");
			JSONArray lan = s.getJSONArray("foscamOnLan");
			for (int i = lan.length() - 1; i >= 0; i--)
				for (int j = 0; j < ids.length(); j++)
					if (lan.getJSONObject(i).getJSONObject("JSONOBJ").optString("ID").equals(ids.getString(j))) {
						s.getJSONArray("devices").put(lan.getJSONObject(i));
						log(9, 400, idOf(lan.getJSONObject(i).getJSONObject("JSONOBJ")), name(lan.getJSONObject(i).getJSONObject("JSONOBJ")) + " added");
						lan.remove(i);
						break;
					}
			foscam = "idle";
			return ok(true);
		}
		case "send_ir": {
			JSONObject brands = s.getJSONObject("irCodesets").optJSONObject(p.get("type"));
			JSONArray sets = brands == null ? null : brands.optJSONArray(p.get("brand"));
			boolean known = sets != null && sets.toString().contains("\"" + p.get("codeset") + "\"") && !p.getOrDefault("ircode", "").isEmpty();
			if (known) log(4, 0, -1, p.get("type") + " " + p.get("brand") + " " + p.get("codeset") + " " + p.get("ircode") + " sent");
			return ok(known);
		}
		case "save_remote_control": {
			JSONObject remote = new JSONObject(p.get("remote_control_obj"));
			if (remote.getInt("TAG_ID") == -1) remote.put("TAG_ID", nextId(s.getJSONArray("devices")));
			JSONObject old = device(remote.getInt("TAG_ID"), "irrc");
			if (old != null) old.put("JSONOBJ", remote);
			else s.getJSONArray("devices").put(o("LIST_TYPE", "ir_remote_control", "CLASS", "irrc", "JSONOBJ", remote));
			return ok(true);
		}
		case "change_password": {
			JSONObject passwords = s.getJSONObject("passwords");
			// the old password authorizes the change when it is the password of the session that asks
			boolean right = passwords.has(p.get("password_type")) && passwords.getString(asking.level.equals("admin") ? "master" : "local").equals(p.get("local_password"));
			if (right) passwords.put(p.get("password_type"), p.get("new_password"));
			return ok(right);
		}
		case "registration_status":
			return ok(true, o("CONTROLLER_STATUS", "idle", "REGISTRATION_STATUS", s.optString("registration"), "LYT_NAME", s.optString("name")));
		case "registration": {
			// the hub registers with a cloud account: user name and password must match one
			JSONObject account = find(loadSeed().getJSONObject("cloud").getJSONArray("accounts"), "username", p.getOrDefault("username", ""));
			if (account == null || !account.getString("password").equals(p.get("password"))) return ok(false);
			s.put("registration", "registered").put("account", p.get("username"));
			return ok(true);
		}
		case "unlink":
			s.put("registration", "not_registered").remove("account");
			return ok(true);
		case "update_alyt_name":
			s.put("name", p.get("alyt_name"));
			return ok(true);
		case "get_date_time":
			return ok(true, format("yyyy/MM/dd HH:mm:ss").format(now()));
		case "set_date_time": {
			SimpleDateFormat gmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
			clockOffset = gmt.parse(p.get("datetime")).getTime() - System.currentTimeMillis();
			s.put("timezone", p.getOrDefault("timezone", s.optString("timezone")));
			return ok(true);
		}
		case "get_battery_status":
			return ok(true, s.getJSONObject("battery"));
		case "network_scan":
			scanning = true;
			return ok(true);
		case "get_network_scan_status": {
			JSONObject info = o("IS_SCANNING", scanning, "AP_MODE", s.getJSONObject("wifiSettings").optBoolean("HOTSPOT_MODE"));
			scanning = false;
			return ok(true, info);
		}
		case "get_data_connection_prog":
			return ok(true, s.getJSONObject("dataConnection"));
		case "set_data_connection_data":
		case "set_data_connection_roaming":
			s.getJSONObject("dataConnection").put(path.endsWith("data") ? "DATA_STATUS" : "ROAMING_STATUS", "yes".equals(p.get("enable")));
			return ok(true);
		case "set_data_connection_apn":
			return ok(apn(new JSONObject(p.get("apn_command"))));
		case "restore_factory_default":
			s = loadSeed().getJSONObject("hub");
			return ok(true);
		case "check_firmware_update":
			return ok(!s.optString("firmware").equals(s.optString("newFirmware")));
		case "firmware_update": {
			boolean available = !s.optString("firmware").equals(s.optString("newFirmware"));
			if (available) {
				firmware = "DOWNLOADING";
				firmwareProgress = 0;
			}
			return ok(available);
		}
		case "get_firmware_update_status": {
			if (firmware.equals("DOWNLOADING") && (firmwareProgress += 50) >= 100) {
				firmware = "DONE";
				s.put("firmware", s.optString("newFirmware"));
			}
			return ok(true, o("STATE", firmware, "PROGRESS", "" + firmwareProgress));
		}
		default:
			return o("RESULT", "KO", "ESITO", "KO", "ERROR_MSG", "unknown command " + path);
		}
	}

	private JSONArray list(String cat, Map<String, String> p) throws Exception {
		JSONArray groups = new JSONArray();
		String filter = p.getOrDefault("filter", "all");
		if (cat.equals("device")) {
			Map<String, JSONArray> byType = new LinkedHashMap<>();
			JSONArray devices = s.getJSONArray("devices");
			for (int i = 0; i < devices.length(); i++) {
				String type = devices.getJSONObject(i).getString("LIST_TYPE");
				if (!(filter.equals("input") && OUTPUT_ONLY.contains(type)) && !(filter.equals("output") && INPUT_ONLY.contains(type)))
					byType.computeIfAbsent(type, t -> new JSONArray()).put(devices.getJSONObject(i));
			}
			byType.forEach((type, items) -> groups.put(o("LIST_TYPE", type, "LIST", items)));
			return groups;
		}
		if (cat.equals("event")) {
			JSONArray events = s.getJSONArray("events"), out = new JSONArray();
			int from = filter.equals("last_n") ? events.length() - Integer.parseInt(p.get("event_number")) : 0;
			List<String> dates = new ArrayList<>();
			Matcher m = Pattern.compile("(\\d+)/(\\d+)/(\\d+)").matcher(p.getOrDefault("date", ""));
			while (m.find()) dates.add(String.format("%04d-%02d-%02d", Integer.parseInt(m.group(3)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1))));
			for (int i = Math.max(0, from); i < events.length(); i++) {
				JSONObject e = events.getJSONObject(i);
				int type = e.optInt("TAG_TIPO_EVENTO");
				String day = e.optString("TAG_TIME").substring(0, 10);
				if (filter.equals("macro_category") && !p.get("macrocategory").equals("" + (type == 100 ? 100 : type >= 0 && type < MACRO.length ? MACRO[type] : 3))) continue;
				if (filter.equals("entity") && !p.get("entity").equals("" + e.optInt("TAG_TIPO_DISPOSITIVO"))) continue;
				if (dates.size() == 2 && (day.compareTo(dates.get(0)) < 0 || day.compareTo(dates.get(1)) > 0)) continue;
				out.put(e);
			}
			return groups.put(o("LIST_TYPE", "event", "LIST", out));
		}
		if (cat.equals("notifications")) {
			JSONArray all = s.getJSONArray("notifications"), out = new JSONArray();
			SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			Date after = f.parse(p.get("timestamp"));
			for (int i = 0; i < all.length(); i++)
				if (f.parse(all.getJSONObject(i).getString("TIMESTAMP")).after(after)) out.put(all.getJSONObject(i));
			return groups.put(o("LIST_TYPE", "notification", "LIST", out));
		}
		String[] keyType = Map.of("scenario", new String[] {"scenarios", "scenario"}, "rule", new String[] {"rules", "rule"},
				"user", new String[] {"users", "user"}, "contact_user", new String[] {"contacts", "contact_user"},
				"wifi", new String[] {"wifiNetworks", "wifi_network"}).get(cat);
		return groups.put(o("LIST_TYPE", keyType[1], "LIST", s.getJSONArray(keyType[0])));
	}

	private JSONObject learningStatus(String cat) throws Exception {
		if (cat.equals("hue")) {
			JSONObject info = o("HUE_STATE_MACHINE", hue);
			if (hue.equals("removing") && (hueProgress += 50) >= 100) {
				// a reset forgets the ZigBee lights (type 1002) the hub knew
				boolean removed = false;
				JSONArray devices = s.getJSONArray("devices");
				for (int i = devices.length() - 1; i >= 0; i--)
					if (devices.getJSONObject(i).getJSONObject("JSONOBJ").optInt("TAG_DEV_TYPE") == 1002) {
						devices.remove(i);
						removed = true;
					}
				hue = "remove_done";
				return o("HUE_STATE_MACHINE", hue, "HUE_REMOVED", removed);
			}
			return hue.equals("removing") ? info.put("SCANNING_PERCENTAGE", hueProgress) : info;
		}
		if (!cat.equals("zwave")) {
			if (foscam.equals("searching") && s.getJSONArray("foscamOnLan").length() > 0) foscam = "found";
			JSONArray found = new JSONArray();
			for (int i = 0; i < s.getJSONArray("foscamOnLan").length(); i++) found.put(s.getJSONArray("foscamOnLan").getJSONObject(i).getJSONObject("JSONOBJ"));
			return foscam.equals("found") ? o("FOSCAM_STATE_MACHINE", foscam, "FOSCAM_LIST", found) : o("FOSCAM_STATE_MACHINE", foscam);
		}
		JSONObject module = o("ZW_CHANNEL_STATE", zwave, "ZW_STATE_MACHINE", zwave.equals("idle") ? "idle" : zwave.equals("learning") ? "ready" : "ready_remove");
		JSONArray learnable = s.getJSONArray("zwaveLearnable"), devices = s.getJSONArray("devices");
		if (zwave.equals("learning") && learnable.length() > 0) {
			// the next device in inclusion mode joins the network
			JSONObject dev = learnable.getJSONObject(0);
			learnable.remove(0);
			devices.put(dev);
			log(9, dev.getJSONObject("JSONOBJ").optInt("TAG_DEV_TYPE"), idOf(dev.getJSONObject("JSONOBJ")), name(dev.getJSONObject("JSONOBJ")) + " added");
			module.put("ZW_STATE_MACHINE", "status_done").put("DEVICE_LEARNT", dev.getJSONObject("JSONOBJ"));
			zwave = "idle";
		} else if (zwave.equals("removing")) {
			// the last Z-Wave device in exclusion mode leaves the network and may be learnt again
			for (int i = devices.length() - 1; i >= 0; i--)
				if (devices.getJSONObject(i).getString("CLASS").equals("zwave")) {
					JSONObject dev = devices.getJSONObject(i);
					devices.remove(i);
					learnable.put(dev);
					log(10, dev.getJSONObject("JSONOBJ").optInt("TAG_DEV_TYPE"), idOf(dev.getJSONObject("JSONOBJ")), name(dev.getJSONObject("JSONOBJ")) + " removed");
					module.put("ZW_STATE_MACHINE", "node_status_done_remove").put("DEVICE_REMOVED", dev.getJSONObject("JSONOBJ"));
					zwave = "idle";
					break;
				}
		}
		return o("ZWAVE_MODULE", module);
	}

	/** apn_command: ACTION add/update with APN (ApnColumn ids as keys), select/delete with APN_NAME. */
	private boolean apn(JSONObject cmd) throws Exception {
		JSONObject prog = s.getJSONObject("dataConnection").getJSONObject("APN_PROG");
		JSONArray list = prog.getJSONArray("APN_LIST");
		JSONObject apn = cmd.optJSONObject("APN");
		String name = apn != null ? apn.optString("1") : cmd.optString("APN_NAME");
		int at = -1, maxId = 0;
		for (int i = 0; i < list.length(); i++) {
			maxId = Math.max(maxId, list.getJSONObject(i).optInt("0"));
			if (list.getJSONObject(i).optString("1").equals(name) || apn != null && apn.has("0") && list.getJSONObject(i).optInt("0") == apn.optInt("0")) at = i;
		}
		switch (cmd.optString("ACTION")) {
		case "add":
			list.put(apn.put("0", maxId + 1));
			return true;
		case "update":
			if (at >= 0) list.put(at, apn.put("0", list.getJSONObject(at).optInt("0")));
			return at >= 0;
		case "select":
			if (at >= 0) prog.put("DEFAULT_APN", list.getJSONObject(at).optInt("0"));
			return at >= 0;
		case "delete":
			if (at >= 0) list.remove(at);
			return at >= 0;
		default:
			return false;
		}
	}

	/** Applies a capability: on/off (action 0/2/4 vs 1/3/5), a chosen value, or an RGB colour. */
	private void apply(JSONObject dev, JSONObject cap) throws Exception {
		JSONObject obj = dev.getJSONObject("JSONOBJ");
		JSONArray values = cap.optJSONArray("TAG_CHOSEN_VALUES");
		int action = cap.optInt("TAG_ACTION_ID", -1), event;
		String key;
		Object value;
		if (cap.optString("TAG_CAPABILITY_NAME").equals("set_color_rgb") && values != null && values.length() == 3) {
			key = "TAG_COLOR";
			value = values.optInt(0) + "-" + values.optInt(1) + "-" + values.optInt(2);
			event = 4;
		} else if (values != null && values.length() > 0) {
			key = cap.optString("TAG_VALUE_NAME", "TAG_MODES");
			value = values.get(values.length() - 1);
			// an on/off command (a Wemo's) leaves the status that the app reads, "true" or "false"
			if (value.equals("ACTIVATION") || value.equals("DEACTIVATION")) value = value.equals("ACTIVATION");
			event = 4;
		} else if (action >= 0 && action <= 5) {
			key = "TAG_STATE";
			value = action % 2 == 0 ? 1 : 0;
			event = action >= 4 ? 1 - (Integer) value : 5;
		} else {
			return;
		}
		if (obj.has("TAG_DATA")) {
			obj.getJSONObject("TAG_DATA").put(key, value);
		} else {
			JSONArray status = obj.optJSONArray("TAG_STATUS");
			if (status == null) obj.put("TAG_STATUS", status = new JSONArray());
			JSONObject entry = null;
			for (int i = 0; i < status.length(); i++)
				if (status.getJSONObject(i).has(key)) entry = status.getJSONObject(i);
			if (entry == null) status.put(entry = new JSONObject());
			entry.put(key, String.valueOf(value));
		}
		log(event, obj.optInt("TAG_DEV_TYPE", 0), idOf(obj), name(obj) + " " + key + " " + value);
	}

	private void log(int type, int devType, int devId, String text) {
		JSONArray events = s.optJSONArray("events");
		events.put(o("Protocol_Version", 2, "UID", nextId(events), "TAG_DESCRIPTION", text, "TAG_TIME", format("yyyy-MM-dd HH:mm:ss").format(now()),
				"TAG_ID_PADRE", 0, "TAG_RESULT", "OK", "TAG_TIPO_EVENTO", type, "TAG_TIPO_DISPOSITIVO", devType, "TAG_ID_DISPOSITIVO", devId));
	}

	private Date now() {
		return new Date(System.currentTimeMillis() + clockOffset);
	}

	private SimpleDateFormat format(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(TimeZone.getTimeZone(s.optString("timezone", "UTC")));
		return f;
	}

	/** A small JPEG frame: a colour per camera, a bar that moves with the frame number. */
	static byte[] frame(int camera, int n, boolean flash) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((camera * 0.17f) % 1f, 0.6f, flash ? 1f : 0.6f));
		g.fillRect(0, 0, 64, 48);
		g.setColor(Color.WHITE);
		g.fillRect((n * 8) % 64, 0, 8, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	static String protClass(int prot) {
		return prot == 1 ? "zwave" : prot == 2 ? "zigbee" : null;
	}

	static int idOf(JSONObject obj) {
		return obj.has("UID") ? obj.optInt("UID") : obj.has("ID") ? obj.optInt("ID") : obj.optInt("TAG_ID", -1);
	}

	static String name(JSONObject obj) {
		return obj.optString("TAG_DESCRIPTION", obj.optString("NAME", obj.optString("TAG_NAME")));
	}

	/** The stored device of this id, of the given CLASS (any class when null). */
	private JSONObject device(int id, String clazz) throws Exception {
		JSONArray devices = s.getJSONArray("devices");
		for (int i = 0; i < devices.length(); i++) {
			JSONObject d = devices.getJSONObject(i);
			if (idOf(d.getJSONObject("JSONOBJ")) == id && (clazz == null || clazz.equals(d.getString("CLASS")))) return d;
		}
		return null;
	}

	/** The first item whose key holds the value, or null. */
	static JSONObject find(JSONArray items, String key, String value) throws Exception {
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).optString(key).equals(value)) return items.getJSONObject(i);
		return null;
	}

	static int indexOf(JSONArray items, int id) {
		for (int i = 0; i < items.length(); i++)
			if (idOf(items.optJSONObject(i)) == id) return i;
		return -1;
	}

	static void remove(JSONArray items, Object item) {
		for (int i = 0; i < items.length(); i++)
			if (items.opt(i) == item) items.remove(i);
	}

	static int nextId(JSONArray items) {
		int max = 0;
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			max = Math.max(max, idOf(item.has("JSONOBJ") ? item.optJSONObject("JSONOBJ") : item));
		}
		return max + 1;
	}
}
