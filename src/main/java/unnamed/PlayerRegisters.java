package unnamed;

import org.bluray.system.RegisterAccess;

/**
 * AppSettings.java
 *
 * Class which reads the player settings from the player registers
 */

public class PlayerRegisters {

    private static PlayerRegisters inst = null;
    
    private static RegisterAccess register_api=null;
    
    /**
     * Ctor
     */
    public PlayerRegisters() {
        // This sets the shared static field. Until the first instance exists, every static getter
        // returns -1.
        register_api = RegisterAccess.getInstance();
    }
    
    /**
     * return instance
     */
    public static PlayerRegisters getInstance() {
        if (inst == null){
            inst = new PlayerRegisters();            
        }
        return inst;
    }

    // Bit masks applied to the PSR values, indexed by PSR number
    private static final long[] masks = new long[32];
    static{
        // A register whose entry is left at 0 is returned unmasked. Masks written as int literals
        // with the top bit set sign-extend to long, matching the sign-extended register value.
        masks[1] = 0xFF;
        masks[2] = 0xCFFF0FFF;
        masks[3] = 0x000000FF;
        masks[4] = 0x0000FFFF;
        masks[5] = 0x0000FFFF;
        masks[6] = 0x0000FFFF;
        
        masks[7] = 0x0000FFFF;  
        masks[8] = 0xFFFFFFFF;  
        masks[12] = 0xFF;        
        masks[13] = 0xFF;        
 
        masks[14] = 0xCF00FFFF;
        masks[15] = 0x0000FFFF;
        masks[16] = 0x00FFFFFF;
        masks[17] = 0x00FFFFFF;
        masks[18] = 0x00FFFFFF;
        masks[19] = 0x0000FFFF;
        masks[20] = 0x000000FF;
        
        masks[29] = 0x00000003;
        masks[30] = 0x0001F0F8;
        masks[31] = 0x000FFFFF;
    }
    
    public static long getGPR(int num) {

        // -1 when the registers are unavailable or the number is rejected. Callers that cast to
        // int also see -1.
        long bitsRetVal = -1;
        try {
            if (register_api != null)
                bitsRetVal = register_api.getGPR(num);
        } catch (IllegalArgumentException ex) {
            // In case the parameter is invalid, the value of -1 is returned.
            System.out.println(ex.toString());
        }
        return bitsRetVal;
    }

    public static void setGPR(int num,long bits) {
        try {
            if (register_api != null)
                register_api.setGPR(num,(int)bits);
        } catch (IllegalArgumentException ex) {
            System.out.println(ex.toString());
        }
        return;
    }

    /**
     * get PSR
     * @param num number of PSR; a mask is applied when it is smaller than 32
     * and a mask is defined for it
     * @return -1 if the registers are unavailable or the parameter is
     * out of range, else the masked register value
     */
    public static long getPSR(int num) {

        long bitsRetVal = -1;
        try {
            if (register_api != null){
                bitsRetVal = register_api.getPSR(num);
                
                // Masking applies only to numbers below 32 that have a non-zero mask.
                if(num<masks.length && masks[num]!=0)
                {
                    bitsRetVal&=masks[num];
                }
            }
        } catch (IllegalArgumentException ex) {
            // In case the parameter is invalid, the value of -1 is returned.
            System.out.println(ex.toString());
        }
        return bitsRetVal;
    }
    
    /**
     * This function returns the current Audio Stream number, 
     * starting from 1
     * 
     * @return Current Audio Stream number 
     */
    public static int getAudioStreamNumber() {
        return (int)getPSR(1);
    }

    /**
     * This function returns the current Angle number, starting from 1.
     * If it can select up to 9 angles, 9 is returned as its maximum value
     * 
     * @return Current Angle number
     */
    public static int getCurrentAngle() {
        return (int)getPSR(3);
    }
    
    /**
     * This function returns the presentation time (PSR8)
     * 
     * @return The presentation time
     */
    public static int getPresentationTime() {
        return (int)getPSR(8);
    }

    /**
     * This function returns the current Subtitle Stream number, 
     * starting from 1
     * 
     * @return The current Subtitle Stream number
     */
    public static int getCurrentSubtitleStream() {
    	Logger.info("getCurrentSubtitles");
		long val = getPSR(2);
		// Keeps the low 12 bits. A -1 result from getPSR becomes 4095.
		val &= 0x00000FFF;
		Logger.info("stream number = " + val);
		return (int)val;
    	
    }

    /**
     * This function checks whether the current Subtitle display flag is valid 
     * 
     * @return True: Valid, False: Invalid
     */
    public static boolean isSubtitleEnabled() {
    	Logger.info("getCurrentSubtitleFlag");
		long val = getPSR(2);
		// 0x80000000 is a negative int, so it sign-extends to long on both sides of the test, like
		// the register value itself.
		val &= 0x80000000;
		Logger.info("value = " + (val == 0x80000000));
		return (val == 0x80000000);

    }

    /**
     * This function checks whether the Subtitle display flag is 
     * valid PIP (Picture in Picture)
     * 
     * @return True: Valid, False: Invalid
     */
    public static boolean isPIPSubtitleValid() {
    	Logger.info("IsValidPIPSubtitles");
		long val = getPSR(2);
		val &= 0x40000000;
		Logger.info("value = " + (val == 0x40000000));
		return (val == 0x40000000);    	
    }
    
    /**
     * This function returns the PIP Subtitle Stream number bits 
     * (bits 16-27 of PSR2), not shifted down
     * 
     * @return current PIP Subtitle Stream bits
     */
    public static int getPIPSubtitleStream() {
    	Logger.info("getCurrentPIPSubtitles");
		long val = getPSR(2);
		// The bits stay in place: a stream in bits 16-27 with value 2 is returned as 0x20000.
		val &= 0x0FFF0000;
		Logger.info("PIP stream number = " + val);
		return (int)val;
    }

    /**
     * This function returns the current chapter number (PSR5)
     * 
     * @param bZeroOffsetOutput specified as true will cause 
     *        the value minus 1 to be returned
     * @return the current chapter number
     */
    public static int getChapterNumber(boolean bZeroOffsetOutput) {
    	int i = (int)getPSR(5);
    	// With the flag set, chapter 1 becomes 0. A -1 from getPSR becomes -2.
    	return bZeroOffsetOutput ? i-1 : i;
    }

    /**
     * This function returns the profile version number 
     * stored in bits 16-19 of PSR31 (0-15)
     *  
     * @return Profile version number
     */
    public static int getProfileVersion() {
        // PSR31 is masked to 20 bits first. For example, 0x31234 gives profile 3 and player
        // version 0x1234.
        return (int)((getPSR(31)>>16)&0xF);
    }

    /**
     * This function returns the current title number (PSR4)
     * 
     * @return title number
    */
    public static int getTitleNumber() {
        return (int)getPSR(4);
    }

    /**
     * This function returns the player's parental level (PSR13)
     * 
     * @return parental level
    */
    public static int getParentalLevel() {
        return (int)getPSR(13);
    }

    /**
     * This function returns the player's country code (PSR19)
     * 
     * @return country code
    */
    public static int getCountryCode() {
        return (int)getPSR(19);
    }

    /**
     * This function returns player version number.
     *
     * @return Version Number of Player (low 16 bits of PSR31)
    */
    public static int getPlayerVersion() {
        return (int)(getPSR(31)&0xFFFF);
    }

    /**
     * This function returns the region code; when PSR20 is out of the
     * range 1-4 the app's region code is used, and 1 when that is out
     * of range too
     * 
     * @return region code (1-4)
    */
    public static int getRegionCode() {
        int regCode = (int)getPSR(20);
        // PSR20 is masked to 8 bits, so -1 or any value over 4 falls back to the project's
        // setting, and then to 1.
        if (regCode<=0 || regCode>4){
        	regCode = PlaybackProject.getInstance().getRegionCodeToCheckFor();
        	if (regCode<=0 || regCode>4){        	
        		regCode = 1;
        	}
        }
        return regCode;
    }

	public static int getAudioLanguage(boolean primaryPortion){
		int lang = (int)getPSR(16);
		if(primaryPortion){
			//	is PRIMARLY lang
			lang = LanguageRegistry.GetPrimaryLangCode(lang);
		}
		return lang;
	}

	public static int getSubtitleLanguage(boolean primaryPortion){
		int lang = (int)getPSR(17);
		if(primaryPortion){
			//	is PRIMARLY lang
			lang = LanguageRegistry.GetPrimaryLangCode(lang);
		}
		return lang;
	}

	public static int getMenuLanguage(boolean primaryPortion){
		int lang = (int)getPSR(18);
		if(primaryPortion){
			//	is PRIMARLY lang
			lang = LanguageRegistry.GetPrimaryLangCode(lang);
		}
		return lang;
	}
	
	public static boolean isVersionAtLeast1() {
		MoviePlayer p = MoviePlayer.getInstance();
		// Decided by MoviePlayer's resolution, not by a player register.
		if (p.getResolution()>= 1){	
			return true;
		}
		return false;
	}

	public static boolean isVersionAtLeast3(){
		MoviePlayer p = MoviePlayer.getInstance();
		if (p.getResolution() >= 3){
			return true;
		}
		return false;
	}
}
