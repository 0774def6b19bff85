/*
 * Packs short language codes into ints, one character per byte, unpacks them again, and maps an
 * alternative code to the first code of its language entry. Lookups by ID use the public static
 * arrays LanguageInfos and Regions, which callers set. GetLanguageInfo and GetRegion copy these
 * arrays into a HashMap on first use and from then on read only the map. All state and helpers are
 * static, so the instance from getInstance or the public constructor holds nothing of its own.
 */
package unnamed;

import java.util.HashMap;

public class LanguageRegistry implements Checksummed
{
	public static final long REGION_NONE = -1l;
	private static LanguageRegistry mInstance;
	/**
	 * Must be set before the first GetLanguageInfo call, because the ID map is built from it once;
	 * later changes are not seen there, but GetPrimaryLangCode scans the array on every call.
	 */
	public static Language LanguageInfos[];
	/**
	 * Same rule as LanguageInfos, for GetRegion.
	 */
	public static CodeRecord Regions[];
	/**
	 * Set only after the map is filled, so if building throws, for example on a null array or
	 * entry, the next lookup builds it again.
	 */
	private static boolean LangInfos_Table_init_flag = false;
	private static HashMap LangInfos_Table;
	private static boolean Regions_Table_init_flag = false;
	private static HashMap Regions_Table;
	/**
	 * HexToLangCode(-1) gives an empty string, so GetPrimaryLangCode returns -1 unchanged.
	 */
	public static final int LANG_NONE = -1;
	public static final String LANGSTR_ARABIC = "ara";
	/**
	 * Each LANG_ constant is the packed form of its code, and the numbered variants pack the other
	 * codes listed with it. They are computed during class initialization, which works because
	 * LangCodeToHex reads no static field.
	 */
	public static final int LANG_ARABIC = LangCodeToHex("ara");
	public static final int LANG_ARABIC_02 = LangCodeToHex("jrb");
	public static final String LANGSTR_BIHARI = "bih";
	public static final int LANG_BIHARI = LangCodeToHex("bih");
	public static final String LANGSTR_BULGARIAN = "bul";
	public static final int LANG_BULGARIAN = LangCodeToHex("bul");
	public static final int LANG_BULGARIAN_02 = LangCodeToHex("chu");
	public static final String LANGSTR_CHINESE = "zho";
	public static final int LANG_CHINESE = LangCodeToHex("zho");
	public static final String LANGSTR_CATALAN = "cat";
	public static final int LANG_CATALAN = LangCodeToHex("cat");
	public static final String LANGSTR_CROATIAN = "hrv";
	public static final int LANG_CROATIAN = LangCodeToHex("hrv");
	public static final String LANGSTR_CZECH = "ces";
	public static final int LANG_CZECH = LangCodeToHex("ces");
	public static final String LANGSTR_DANISH = "dan";
	public static final int LANG_DANISH = LangCodeToHex("dan");
	public static final String LANGSTR_DUTCH = "nld";
	public static final int LANG_DUTCH = LangCodeToHex("nld");
	public static final int LANG_DUTCH_02 = LangCodeToHex("dum");
	public static final String LANGSTR_ENGLISH = "eng";
	public static final int LANG_ENGLISH = LangCodeToHex("eng");
	public static final int LANG_ENGLISH_02 = LangCodeToHex("cpe");
	public static final int LANG_ENGLISH_03 = LangCodeToHex("enm");
	public static final int LANG_ENGLISH_04 = LangCodeToHex("ang");
	public static final String LANGSTR_FINNISH = "fin";
	public static final int LANG_FINNISH = LangCodeToHex("fin");
	public static final String LANGSTR_FRENCH = "fra";
	public static final int LANG_FRENCH = LangCodeToHex("fra");
	public static final int LANG_FRENCH_02 = LangCodeToHex("cpf");
	public static final int LANG_FRENCH_03 = LangCodeToHex("frm");
	public static final int LANG_FRENCH_04 = LangCodeToHex("fro");
	public static final String LANGSTR_GERMAN = "deu";
	public static final int LANG_GERMAN = LangCodeToHex("deu");
	public static final int LANG_GERMAN_02 = LangCodeToHex("nds");
	public static final int LANG_GERMAN_03 = LangCodeToHex("gmh");
	public static final int LANG_GERMAN_04 = LangCodeToHex("goh");
	public static final int LANG_GERMAN_05 = LangCodeToHex("gem");
	public static final int LANG_GERMAN_06 = LangCodeToHex("gsw");
	public static final String LANGSTR_GREEK = "ell";
	public static final int LANG_GREEK = LangCodeToHex("ell");
	public static final int LANG_GREEK_02 = LangCodeToHex("grc");
	public static final String LANGSTR_HEBREW = "heb";
	public static final int LANG_HEBREW = LangCodeToHex("heb");
	public static final String LANGSTR_HINDI = "hin";
	public static final int LANG_HINDI = LangCodeToHex("hin");
	public static final String LANGSTR_HUNGARIAN = "hun";
	public static final int LANG_HUNGARIAN = LangCodeToHex("hun");
	public static final String LANGSTR_ICELANDIC = "isl";
	public static final int LANG_ICELANDIC = LangCodeToHex("isl");
	public static final String LANGSTR_ITALIAN = "ita";
	public static final int LANG_ITALIAN = LangCodeToHex("ita");
	public static final String LANGSTR_JAPANESE = "jpn";
	public static final int LANG_JAPANESE = LangCodeToHex("jpn");
	public static final String LANGSTR_KOREAN = "kor";
	public static final int LANG_KOREAN = LangCodeToHex("kor");
	public static final String LANGSTR_NORWEGIAN = "nor";
	public static final int LANG_NORWEGIAN = LangCodeToHex("nor");
	public static final int LANG_NORWEGIAN_02 = LangCodeToHex("nob");
	public static final int LANG_NORWEGIAN_03 = LangCodeToHex("nno");
	public static final String LANGSTR_POLISH = "pol";
	public static final int LANG_POLISH = LangCodeToHex("pol");
	public static final String LANGSTR_PORTUGUESE = "por";
	public static final int LANG_PORTUGUESE = LangCodeToHex("por");
	public static final int LANG_PORTUGUESE_02 = LangCodeToHex("cpp");
	public static final int LANG_PORTUGUESE_03 = LangCodeToHex("ptg");
	public static final int LANG_PORTUGUESE_04 = LangCodeToHex("ptb");
	public static final String LANGSTR_ROMANIAN = "ron";
	public static final int LANG_ROMANIAN = LangCodeToHex("ron");
	public static final int LANG_ROMANIAN_02 = LangCodeToHex("rup");
	public static final String LANGSTR_RUSSIAN = "rus";
	public static final int LANG_RUSSIAN = LangCodeToHex("rus");
	public static final String LANGSTR_SANSKRIT = "san";
	public static final int LANG_SANSKRIT = LangCodeToHex("san");
	public static final String LANGSTR_SERBIAN = "srp";
	public static final int LANG_SERBIAN = LangCodeToHex("srp");
	public static final String LANGSTR_SLOVAK = "slk";
	public static final int LANG_SLOVAK = LangCodeToHex("slk");
	public static final String LANGSTR_SLOVENIAN = "slv";
	public static final int LANG_SLOVENIAN = LangCodeToHex("slv");
	public static final String LANGSTR_SPANISH = "spa";
	public static final int LANG_SPANISH = LangCodeToHex("spa");
	public static final int LANG_SPANISH_02 = LangCodeToHex("esp");
	public static final String LANGSTR_SWEDISH = "swe";
	public static final int LANG_SWEDISH = LangCodeToHex("swe");
	public static final String LANGSTR_THAI = "tha";
	public static final int LANG_THAI = LangCodeToHex("tha");
	public static final String LANGSTR_TURKISH = "tur";
	public static final int LANG_TURKISH = LangCodeToHex("tur");
	public static final int LANG_TURKISH_02 = LangCodeToHex("crh");
	public static final int LANG_TURKISH_03 = LangCodeToHex("ota");

	public static LanguageRegistry getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new LanguageRegistry();
		}
		return mInstance;
	}

	/**
	 * Treats each char as a base-256 digit, most significant first. Example: "eng" is 101*65536 +
	 * 110*256 + 103 = 6647399 (0x656E67). Null or empty gives 0, and only codes of up to four
	 * ASCII characters fit an int without wrapping.
	 */
	public static int LangCodeToHex(String cCode)
	{
		if(cCode == null || cCode.length() <= 0)
		{
			return 0;
		}
		int nLang = cCode.charAt(0);
		for(int idx = 1; idx < cCode.length(); idx++)
		{
			nLang = nLang * 256 + cCode.charAt(idx);
		}

		return nLang;
	}

	/**
	 * Takes bytes off the low end and puts each in front, reversing LangCodeToHex: 0x656E67 gives
	 * "g", then "ng", then "eng". Zero or a negative value skips the loop and gives an empty
	 * string.
	 */
	public static String HexToLangCode(int nHex)
	{
		String cCode = "";
		for(int nCurr = nHex; nCurr > 0; nCurr >>= 8)
		{
			cCode = (new StringBuffer(String.valueOf((char)(nCurr & 0xff)))).append(cCode).toString();
		}

		return cCode;
	}

	/**
	 * Decodes the code, finds the first entry whose LanguageCodes contains it, and returns that
	 * entry's first code packed again. The input comes back unchanged if LanguageInfos is null,
	 * the code decodes to empty, or nothing matches. If the matching entry's first code is null,
	 * the result is 0.
	 */
	public static int GetPrimaryLangCode(int nLangCode)
	{
		String cLangCode = HexToLangCode(nLangCode);
		if(LanguageInfos == null)
		{
			return nLangCode;
		}
		if(cLangCode.equals(""))
		{
			return nLangCode;
		}
		for(int idx = 0; idx < LanguageInfos.length; idx++)
		{
			// Entries with no code list, and null codes inside a list, are skipped.
			if(LanguageInfos[idx].LanguageCodes == null)
			{
				continue;
			}
			for(int jdx = 0; jdx < LanguageInfos[idx].LanguageCodes.length; jdx++)
			{
				if(LanguageInfos[idx].LanguageCodes[jdx] != null && LanguageInfos[idx].LanguageCodes[jdx].equals(cLangCode))
				{
					return LangCodeToHex(LanguageInfos[idx].LanguageCodes[0]);
				}
			}

		}

		return nLangCode;
	}

	/**
	 * Builds the ID map on the first call, then matches IDs exactly; an unknown ID gives null.
	 */
	public static Language GetLanguageInfo(String szID)
	{
		if(LangInfos_Table_init_flag == false)
		{
			initLangInfosTable();
		}
		return (Language)LangInfos_Table.get(szID);
	}

	private static void initLangInfosTable()
	{
		LangInfos_Table = new HashMap();
		for(int idx = 0; idx < LanguageInfos.length; idx++)
		{
			// If two entries share an ID, the later one replaces the earlier.
			LangInfos_Table.put(LanguageInfos[idx].ID, LanguageInfos[idx]);
		}

		LangInfos_Table_init_flag = true;
	}

	/**
	 * Same lazy build as GetLanguageInfo, over Regions.
	 */
	public static CodeRecord GetRegion(String szID)
	{
		if(Regions_Table_init_flag == false)
		{
			initRegionsTable();
		}
		return (CodeRecord)Regions_Table.get(szID);
	}

	private static void initRegionsTable()
	{
		Regions_Table = new HashMap();
		for(int idx = 0; idx < Regions.length; idx++)
		{
			Regions_Table.put(Regions[idx].ID, Regions[idx]);
		}

		Regions_Table_init_flag = true;
	}

	public LanguageRegistry()
	{
	}
}
