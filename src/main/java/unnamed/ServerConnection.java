package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Session with the BD-Live server. Every request is a form POST (HttpPostClient)
 * with the ProtocolParams keys; every answer is an XML PDU read by
 * ReflectiveXmlLoader.
 * <ol>
 * <li>verbid=challenge with the disc and application ids: AuthChallenge.</li>
 * <li>verbid=login with sessionid, step and challenge_digest =
 * SHA-1(challenge + bdj_orgid + bdj_discid + saltid): SessionCredentials.</li>
 * <li>Later requests carry sessionid and session_digest =
 * SHA-1(sessionid + sessionsalt + passwordsalt): verbid=update_info answers
 * UpdateInfo, verbid=download answers the file's bytes, verbid=logout ends the
 * session.</li>
 * </ol>
 * Digests are lower-case hex. An answer with status 0 ends the exchange with a
 * MessageException carrying its message.
 */
public class ServerConnection {
	public static final String PROTOCOL_VERSION = "1";
	public static final String VERB_CHALLENGE = "challenge";
	public static final String VERB_LOGIN = "login";
	public static final String VERB_UPDATE_INFO = "update_info";
	public static final String VERB_DOWNLOAD = "download";
	public static final String VERB_LOGOUT = "logout";

	private String url;
	private String sessionId;
	private String sessionDigest;

	private ServerConnection(String url) {
		this.url = url;
	}

	/**
	 * Opens a session.
	 *
	 * @param url          server address, "http://" is added when no protocol is given
	 * @param requestType  request version sent to the server
	 * @param contentId    disc content id
	 * @param volumeId     volume id, may be null
	 * @param orgId        BD-J organisation id
	 * @param discId       BD-J disc id
	 * @param proxy        not used: HttpPostClient goes through the platform's settings
	 */
	public static ServerConnection connect(String url, int requestType, String contentId, String volumeId,
			String orgId, String discId, String proxy)
			throws MessageException, NoSuchAlgorithmException, IOException, XmlException {
		ServerConnection c = new ServerConnection(toUrl(url));

		Map params = c.request(VERB_CHALLENGE);
		params.put(ProtocolParams.VERSION_KEY, String.valueOf(requestType));
		put(params, ProtocolParams.DISC_CONTENTID_KEY, contentId);
		put(params, ProtocolParams.VOLUMEID_KEY, volumeId);
		put(params, ProtocolParams.BDJ_ORGID_KEY, orgId);
		put(params, ProtocolParams.BDJ_DISCID_KEY, discId);
		AuthChallenge challenge = new AuthChallenge();
		c.post(params, challenge, true);

		params = c.request(VERB_LOGIN);
		put(params, ProtocolParams.SESSIONID_KEY, challenge.sessionid);
		params.put(ProtocolParams.STEP_KEY, String.valueOf(challenge.step));
		params.put(ProtocolParams.CHALLENGE_DIGEST_KEY,
				sha1(challenge.challenge + orgId + discId + challenge.saltid));
		SessionCredentials credentials = new SessionCredentials();
		c.post(params, credentials, true);

		c.sessionId = credentials.sessionid;
		c.sessionDigest = sha1(credentials.sessionid + credentials.sessionsalt + credentials.passwordsalt);
		return c;
	}

	/**
	 * Asks for the update that fits the player. A refusal is returned with
	 * status false, not thrown.
	 */
	public UpdateInfo getUpdateInfo(int playerRegion, String pmsn, String langCode, String field)
			throws MessageException, IOException, XmlException {
		Map params = sessionRequest(VERB_UPDATE_INFO);
		params.put(ProtocolParams.PLAYER_REGION_KEY, String.valueOf(playerRegion));
		put(params, ProtocolParams.PMSN_KEY, pmsn);
		put(params, ProtocolParams.LANG_CODE_KEY, langCode);
		put(params, ProtocolParams.FIELD_KEY, field);
		UpdateInfo info = new UpdateInfo();
		post(params, info, false);
		return info;
	}

	/**
	 * Starts downloading a file into out on its own thread; the returned task
	 * reports progress, success and the digest of the bytes (chksumType, e.g.
	 * "SHA-1"; none if empty).
	 */
	public HttpPoster download(String fileId, OutputStream out, String chksumType)
			throws MessageException, NoSuchAlgorithmException, IOException {
		Map params = sessionRequest(VERB_DOWNLOAD);
		params.put(ProtocolParams.FILEID_KEY, fileId);
		return HttpPostClient.postAsync(url, params, out, chksumType);
	}

	/**
	 * Ends the session; a server that cannot be reached is not an error here.
	 */
	public void close() {
		if (sessionId == null) {
			return;
		}
		try {
			HttpPostClient.post(url, sessionRequest(VERB_LOGOUT));
		} catch (Exception e) {
			Logger.error("BD-Live logout failed: " + e.toString());
		}
		sessionId = null;
		sessionDigest = null;
	}

	/**
	 * Reads the status document at the given address.
	 */
	public static boolean isGameActive(String url)
			throws MessageException, NoSuchAlgorithmException, IOException, XmlException {
		StatusResponse response = new StatusResponse();
		ReflectiveXmlLoader.load(new ConfigReader(new StringReader(HttpPostClient.post(toUrl(url), null))), response);
		return response.status;
	}

	private Map request(String verb) {
		Map params = new HashMap();
		params.put(ProtocolParams.PROTOCOL_VERSION_KEY, PROTOCOL_VERSION);
		params.put(ProtocolParams.VERBID_KEY, verb);
		return params;
	}

	private Map sessionRequest(String verb) throws MessageException {
		if (sessionId == null) {
			throw new MessageException("No BD-Live session");
		}
		Map params = request(verb);
		params.put(ProtocolParams.SESSIONID_KEY, sessionId);
		params.put(ProtocolParams.SESSION_DIGEST_KEY, sessionDigest);
		return params;
	}

	private void post(Map params, StatusResponse response, boolean required)
			throws MessageException, IOException, XmlException {
		String answer = HttpPostClient.post(url, params);
		ReflectiveXmlLoader.load(new ConfigReader(new StringReader(answer)), response);
		if (required && !response.status) {
			throw new MessageException(response.message != null ? response.message
					: "BD-Live server refused " + params.get(ProtocolParams.VERBID_KEY));
		}
	}

	private static void put(Map params, String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}

	private static String toUrl(String url) {
		return url.indexOf("://") < 0 ? "http://" + url : url;
	}

	private static String sha1(String text) throws NoSuchAlgorithmException, IOException {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		String hex = new BigInteger(1, md.digest(text.getBytes("UTF-8"))).toString(16);
		while (hex.length() < 40) {
			hex = "0" + hex;
		}
		return hex;
	}
}
