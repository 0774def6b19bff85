/*
 * Maps country codes to region flags through a HashMap filled once in the static block;
 * getRegionFlag returns the flag for a known code and -1 for null or unknown codes, so SPAIN gives
 * 2.
 */
package unnamed;

import java.util.HashMap;

public class RegionCodes
{
	public static final int REGION_AMERICAS = 1;
	public static final int REGION_EUROPE = 2;
	public static final int REGION_NONE = 4;

	private static final HashMap countryCodes;
	private static final String[] americasCodes = {"US", "BRAZIL"};
	private static final String[] europeCodes = {"UK", "SPAIN", "PORTUGAL"};
	private static final String[] emptyCodes = {};

	static {
		countryCodes = new HashMap();

		register(americasCodes, REGION_AMERICAS);
		register(europeCodes, REGION_EUROPE);
		// emptyCodes has no entries, so REGION_NONE is never stored and no code maps to 4.
		register(emptyCodes, REGION_NONE);
	}

	private static void register(String[] codelist, int regionFlag) {
		if(codelist == null) {
			return;
		}

		for(int i = 0; i < codelist.length; i++) {
			countryCodes.put(codelist[i],new Integer(regionFlag));
		}
	}

	public static int getRegionFlag(String ccode) {
		if(ccode != null) {
			Object result = countryCodes.get(ccode);
			if(result instanceof Integer)
				return ((Integer)result).intValue();
		}
		return -1;
	}
}
