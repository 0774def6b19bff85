package unnamed;

import org.bluray.storage.DataAreaInfo;

/**
 * Singleton which gives access to the binding unit data area storage.
 */
public class BindingUnitStorage extends FileStore {
    public static BindingUnitStorage instance = null;

    public BindingUnitStorage() {
    	if(AppContext.getInstance().isEmbedded())
    		basePath = "c:\\bluraydisc\\buda";
    	else
    		basePath = System.getProperty("bluray.bindingunit.root");
    }

    /**
     * Get the instance of the bd persistent storage
     * 
     * @return the shared instance
     */
    public static BindingUnitStorage getInstance() {
	if (instance == null) {

	    instance = new BindingUnitStorage();

	    // set the name of the folder which corresponds to the registering ID
	    // of the content provider
	    instance.folderName = ProjectSettings.getInstance().OrgID;
	}
	return instance;
    }

    /**
     * Get the space available for the Data Area storage of the running disc
     * 
     * @return the space available for the Data Area storage of the running disc
     */
    public DataAreaInfo getDataAreaInfo() {
    	if(AppContext.getInstance().isEmbedded())
    		return new FixedStorageInfo();

		
	return storageManager.getBindingunitDataAreaInfo();
    }

    /**
     * Check if the local storage emulated by BUDA storage is enabled on the
     * Video System
     * 
     * @return true if the local storage is enabled and storage available for
     *         store information
     */
    public static boolean isLocalStorageEnabled() {
    	if(AppContext.getInstance().isEmbedded())
    		return true;
    	
	String level = System.getProperty("bluray.localstorage.level");
	Logger.info("Binding unit level is:" + level);

	if ("-1".equals(level))
	    return false;

	if (level.equals("0"))
	    return false;

	return true;
    }

}
