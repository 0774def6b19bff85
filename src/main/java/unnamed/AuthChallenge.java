package unnamed;

/**
 * A PDU for Authentication Challanges
 */
public class AuthChallenge extends StatusResponse
{
  public String challenge;
  public int step;
  public int saltid;
  public String sessionid;
}
