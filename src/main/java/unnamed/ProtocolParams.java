/*
 * Holds the parameter key strings for a request protocol as string constants. The class is
 * abstract and declares only these fields, so the keys are used through static references rather
 * than instances.
 */
package unnamed;

public abstract class ProtocolParams
{
    public static final String PROTOCOL_VERSION_KEY = "protocol_version";

    public static final String VERBID_KEY = "verbid";

    public static final String VERSION_KEY = "version";

    public static final String DISC_CONTENTID_KEY = "disc_contentid";

    public static final String VOLUMEID_KEY = "volumeid";

    public static final String BDJ_ORGID_KEY = "bdj_orgid";

    public static final String BDJ_DISCID_KEY = "bdj_discid";

    public static final String CHALLENGE_DIGEST_KEY = "challenge_digest";

    public static final String SESSIONID_KEY = "sessionid";

    public static final String STEP_KEY = "step";

    /**
     * Unlike the other lowercase keys, this value is mixed-case "Pmsn", so exact-string matching
     * must keep that case.
     */
    public static final String PMSN_KEY = "Pmsn";

    public static final String PLAYER_REGION_KEY = "player_region";

    public static final String LANG_CODE_KEY = "lang_code";

    public static final String FIELD_KEY = "field";

    public static final String SESSION_DIGEST_KEY = "session_digest";

    public static final String FILEID_KEY = "fileid";

}
