package unnamed;

/**
   Credentials used for session.
*/
public class SessionCredentials extends StatusResponse {

	public String sessionid;
	public String sessionsalt;
	public String passwordsalt;

}
