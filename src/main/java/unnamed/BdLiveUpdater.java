/*
 * Drives the disc's network update flow: it reads the disc and organization identifiers, queries
 * an update server, downloads the listed files into binding unit storage, and asks the virtual
 * file system to bind or unbind them. A single shared instance keeps the request parameters, the
 * last UpdateInfo and the paths of the two binding files between calls. loadFirstTimeState must
 * run first, because it fills the identifiers, platform type, language and profile flag that
 * checkBindStatus and downloadLatestVersion send or test. downloadLatestVersion records the
 * binding file paths that requestBinding later needs. The backup, jar-replacement and
 * game-availability methods combine unbinding, rebinding, player register writes and a jump to
 * title 0.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;

import javax.tv.service.selection.ServiceContextException;

import org.bluray.system.RegisterAccess;
import org.bluray.ti.DiscManager;
import org.bluray.vfs.PreparingFailedException;
import org.bluray.vfs.VFSManager;
import org.davic.net.InvalidLocatorException;

public class BdLiveUpdater {
	/**
	 * Created lazily on the first getInstance call and then shared by every caller.
	 */
	private static BdLiveUpdater instance = null; 
	
	/**
	 * True on the embedded build, or when the profile system property says YES. Only
	 * detectProfile2 sets it, so it stays false until loadFirstTimeState has run.
	 */
	private boolean profile2 = false;
	private boolean ready = false; 
	private boolean failed = false;	
	/**
	 * Paths of the downloaded binding manifest and signature files. Both are cleared at the start
	 * of each download and must be non-null for requestBinding.
	 */
	private String bumfPath;
	private String busfPath;
	/**
	 * Starts at 1; updateGameAvailability clears the binding only when a caller has set it to 2.
	 */
	private int state;
	private boolean gameActive;
	public String requestDiscId;

	public String orgId;

	/**
	 * Sent with every server request; loadFirstTimeState resets it to 1.
	 */
	public int requestType = 1;

	public String discId;
	
	public int platformType;

	public String appId;

	public String langCode;
	
	/**
	 * Result of the last server query in downloadLatestVersion. It is null until then, so
	 * getUpdateSize reports 0.
	 */
	private UpdateInfo latestUpdate;
		
	/**
	 * Transfer of the file currently being fetched in downloadLatestVersion; a new one replaces it
	 * for each file.
	 */
	private HttpPoster downloadTask;
	
	public static BdLiveUpdater getInstance(){
		if (instance == null){
			instance = new BdLiveUpdater();
		}
		return instance;
	}
		
	private BdLiveUpdater(){	
		state = 1;		
	}
	
	/**
	 * On a player, the property is trimmed and upper-cased before comparing, so " yes " counts as
	 * YES. A missing property leaves the flag false.
	 */
	private void detectProfile2() {
		if (AppContext.getInstance().isEmbedded()) {
			profile2 = true;
		} else {
			String b2 = System.getProperty("bluray.profile.2");
			if (b2 != null  &&  b2.trim().toUpperCase().equals("YES")) {
				profile2 = true;
			} else {
				profile2 = false;
			}
		}
	}
	
	private boolean isReady() {
		return ready;
	}
	
	public boolean isProfile2() {
		return profile2;
	}

	private boolean isFailed() {
		return failed;
	}

	
	/**
	 * The argument is appended to the project resource path. The method reports whether that file
	 * exists, and if it does, it refreshes the bound title from it.
	 */
	private boolean loadBoundTitle(String bdlive_resources_path)
	{
		
		File file = new File(ProjectSettings.getInstance().GetResourcePath() + bdlive_resources_path);
		if (file.exists() == true)
		{
			DiscStatus discStatus = new DiscStatus();
			// Seeding with the current bound title means the value survives unchanged when the XML
			// leaves it out.
			discStatus.titlejump = BindedTitle.BINDED_TITLE;
			
			ConfigReader inputSource;
			try {
				inputSource = new ConfigReader(new FileInputStream(file));
				ReflectiveXmlLoader.load(inputSource,discStatus);
				
				BindedTitle.BINDED_TITLE = discStatus.titlejump;
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (XmlException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			// Returns true whenever the file exists, even if reading or parsing it failed and only
			// printed a stack trace.
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Makes the same request as fetchUpdateInfo but logs the host and every request parameter
	 * first. Any connection or reply-parsing failure propagates to the caller.
	 */
	private UpdateInfo fetchUpdateInfoLogged() throws MessageException, NoSuchAlgorithmException, IOException, XmlException
	{
		String host;
		String proxy;
		
			host=System.getProperty("bdlive.host", "updates.example");
			proxy=null;
		
			Logger.debug("Trying to connect to BD-Live server "+host+"/index.action...");
		
		ServerConnection connection = ServerConnection.connect(host+"/index.action",
                 requestType,
                 requestDiscId,
                 null,
                 orgId,
                 discId,
                 proxy);
		
			Logger.debug(requestType + " ----" + requestDiscId + " ----" + orgId + " ----" + discId);
		

		
			Logger.debug(platformType + " ----" + langCode);
		
		UpdateInfo u_info = connection.getUpdateInfo(platformType,null,
		                             langCode,null);					
		return u_info;
		
	}
	
	/**
	 * Tells a placeholder main jar from a full one by file size alone; a missing jar is reported
	 * as IOException rather than as either answer.
	 */
	public boolean isDummyJar() throws IOException
	{
		File jar = new File(BlurayConstants.MAIN_JAR_PATH);
		if(jar.exists() == true)
		{
				// The limit is 102,400 bytes: a 50,000-byte jar counts as a dummy, and a
				// 200,000-byte jar does not.
				if(jar.length() > 100 * (long)1024)
					return false;
			else
				return true;
		}
		throw new IOException();
	}	
	
	private UpdateInfo fetchUpdateInfo() throws MessageException, NoSuchAlgorithmException, IOException, XmlException{
		String nhost=System.getProperty("bdlive.host", "updates.example");
		String nproxy=null;
	
		ServerConnection connection = ServerConnection.connect(nhost+"/index.action",
				requestType,
				requestDiscId,
				null,
				orgId,
				discId,
				nproxy);
		UpdateInfo u_info = connection.getUpdateInfo(platformType,null,
				langCode,null);					
	
		return u_info;
		
	}
	
	/**
	 * Asks the server whether the game is active by way of a fixed remote document. Network or
	 * parsing errors propagate, so the caller gets no cached answer.
	 */
	public boolean isGameActiveOnServer() throws MessageException, NoSuchAlgorithmException, IOException, XmlException
	{
				
		return ServerConnection.isGameActive("open.updates.example/bah/pineexps.xml");
	}
	
	/**
	 * Reads a product-name system property. A SecurityException is treated like an absent
	 * property, so the result is false unless the value starts with the fixed prefix.
	 */
	private boolean isPs3()
	{
		String pName;
		try {
			pName = System.getProperty("sony.product.name");
		} catch (java.lang.SecurityException sectex) {
			pName = null;
		}
		return pName != null ? pName.startsWith("PS3") : false;
	}
	
	public void loadFirstTimeState(String xmlPath)
	{
		// On a real player the ids come from the xlet properties and the inserted disc; the
		// embedded build uses fixed ids instead.
		if (!AppContext.getInstance().isEmbedded()) {
			orgId = AppContext.getInstance().getXletContext().getXletProperty("dvb.org.id").toString();
			discId = DiscManager.getDiscManager().getCurrentDisc().getId();
			appId = AppContext.getInstance().getXletContext().getXletProperty("dvb.app.id").toString();
		} else {
			orgId="7fff7669";
			discId="8000000000000000f24e000000000001";
			appId="4000";
		}
		
		// The first request always asks about the disc itself; setRequestDiscId can point later
		// requests elsewhere.
		requestDiscId=discId;
		requestType=1;
		if(AppContext.getInstance().isEmbedded()) {
			platformType = 1;
		} else {
			platformType = PlayerRegisters.getRegionCode();
		}
		// only the values 1, 2 and 4 are accepted, anything else falls back to 1
		if((platformType!=1)
		&&(platformType!=2)
		&&(platformType!=4))
		{
			platformType = 1;
		}
		// The menu language is stored as a hex value and converted to the language code the server
		// expects.
		langCode=LanguageRegistry.HexToLangCode(
				PlaybackProject.getInstance().getCurrentDisplayMenuLanguage().getLanguage()
				);
		
		// Must run before checkBindStatus, which branches on the profile flag set here.
		detectProfile2();
		
		// Seeded with the current static values, so elements missing from the XML keep their
		// defaults. If the file can't be read, the statics stay untouched.
		TitleEntry initData = new TitleEntry();
		initData.gpr = RegisterState.BASE_ID;
		initData.title = BindedTitle.BINDED_TITLE_FIRST_TIME;
		
		ConfigReader inputSource;
		try {
			inputSource = new ConfigReader(new FileInputStream(new File(xmlPath)));
			ReflectiveXmlLoader.load(inputSource,initData);
			
			RegisterState.BASE_ID = initData.gpr;
			BindedTitle.BINDED_TITLE_FIRST_TIME = initData.title;
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a status code. Without profile 2 it returns 0 or 1, depending on isPs3. With profile
	 * 2 but no local storage it returns 11. If the bound-title file exists, it returns 2 when the
	 * server is reachable and 3 otherwise. If there is no bound title, it queries the server: 4
	 * means no update, 8 means not enough free space, and 7 means ready to download. Server query
	 * failures propagate.
	 */
	public int checkBindStatus(String bd_live_resources_path) throws MessageException, NoSuchAlgorithmException, IOException, XmlException
	{
		if (isProfile2()) {
			if (!BindingUnitStorage.isLocalStorageEnabled()){
				Logger.debug("Binding Unit is not available");
				return 11;
			}
			
			Logger.debug("has_Bound_App before");
			boolean binded = loadBoundTitle(bd_live_resources_path);
			if(binded == true)
			{
				Logger.debug("has_Bound_App after");
				
				// bound: check whether the server can be reached
		        boolean isOK1 = false;
		        try{
		            URL url1 = new URL("http://" + System.getProperty("bdlive.host", "updates.example") + "/index.action");
		            URLConnection fcon1 = url1.openConnection();
		            fcon1.connect();
		            isOK1 = true;
		        }
		        catch(Exception e)
		        {
		        	e.printStackTrace();
		        }
		        if(isOK1){
		        	return 2;
		        }
		        else{
		        	return 3;
		        }
			}
			else
			{
				Logger.debug("checkStatus else");
				UpdateInfo u_info = fetchUpdateInfo();				
				// A version number of 0 or below is treated the same as a refused update.
				if (!u_info.status || u_info.version_no <=0) {
					return 4;
				}
				// Example: a 30 MB update with 20 MB free gives 8, even though the server offers
				// it.
				if (u_info.file_size > BindingUnitStorage.getInstance().getDataAreaInfo().getFreeSpace()) {
					return 8;		
				}
				return 7;
			}

		} else {
			if (isPs3()) {
				return 0;
			} else {
				return 1;
			}
		}
	} 

	/**
	 * Fetches the latest update and stores every file in binding unit storage. It returns true
	 * only when the manifest and each other file downloaded and passed their checks. Any false
	 * result stops at the first failure, possibly leaving earlier files written. Server and XML
	 * errors propagate as exceptions.
	 */
	public boolean downloadLatestVersion() throws IOException, MessageException, NoSuchAlgorithmException, XmlException {

		// Reset first, so a binding request after a failed run can't reuse paths from an older
		// download.
		bumfPath = null;
		busfPath = null;
		
		// Restarts the shared byte counter that getDownloadedBytes reports during this download.
		HttpPoster.resetTotalBytes();

		ServerConnection connection = null;

		String host;
		String proxy;
	
			host=System.getProperty("bdlive.host", "updates.example");
			proxy=null;
		
			Logger.debug("Trying to connect to BD-Live server "+host+"/index.action...");
			
		
		connection = ServerConnection.connect(host+"/index.action",
                requestType,
                requestDiscId,
                null,
                orgId,
                discId,
                proxy);

		latestUpdate = connection.getUpdateInfo(platformType,null,
				langCode,null);

		if (latestUpdate.status) { 
			Logger.debug("Version " + latestUpdate.version_no + " is available");
			if (latestUpdate.forced) { 
				Logger.debug("Update is forced");
			}
			Logger.debug(latestUpdate.description + " " + latestUpdate.message); 
			// Dividing by 0x100000 turns bytes into megabytes for the log; for example, 5,242,880
			// bytes prints 5.0MB.
			Logger.debug("Update size is " + (latestUpdate.file_size / (float) (0x100000)) + "MB" + " consists of " + latestUpdate.file_infos.file_info.length + " file(s)");
			Logger.debug("Manifest file id: " + latestUpdate.manifest_fileid);
			
			if (!BindingUnitStorage.isLocalStorageEnabled()){
				Logger.debug("Binding Unit is not available");
				return false;
			}
			
			BindingUnitStorage storage = BindingUnitStorage.getInstance();
			
			Logger.debug("Free space is " + (storage.getDataAreaInfo().getFreeSpace() / (float) (0x100000)) + 
					"MB of " + (storage.getDataAreaInfo().getTotalSpace() / (float) (0x100000)) + "MB");
			
			if (storage.getDataAreaInfo().getFreeSpace() < latestUpdate.file_size) {
				Logger.debug("Not enough disc space to download update");
				return false;
			}
			
			Logger.debug("Getting download manifest file");
			ByteArrayOutputStream bas = new ByteArrayOutputStream();			
			HttpPoster task = null;
			String manifestChksum = "";
			// The manifest is the file_info entry whose fileid equals manifest_fileid. It is
			// downloaded into memory, and only its checksum is kept for the check below.
			for (int i = 0; i < latestUpdate.file_infos.file_info.length; i++) {
				if (latestUpdate.file_infos.file_info[i].fileid.equals(latestUpdate.manifest_fileid)) {
					task = connection.download(latestUpdate.manifest_fileid, bas, latestUpdate.file_infos.file_info[i].chksum_type);
					manifestChksum = latestUpdate.file_infos.file_info[i].chksum;
					break;
				}
			}
			
			if (task == null) {
				Logger.debug("Could not find manifest fileid record");
				connection.close();
				return false;
			}
			// The download runs elsewhere, so this thread polls every 300 ms until the task
			// reports it has finished.
			while (!task.isFinished()) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					Logger.debug("Thread sleep failed");
				}				
			}
			
			if (!task.isSuccess()) {
				Logger.debug("Error getting manifest file");
				connection.close();
				return false;
			}
			
			// Exact string comparison, so the server's checksum must use the same hex formatting
			// and case as getDigestHex.
			if (!manifestChksum.equals(task.getDigestHex())) {
				Logger.debug("Manifest file chksum failed");
				connection.close();
				return false;
			}

			PlaylistInfo playlist = new PlaylistInfo();
			playlist.titlejump = BindedTitle.BINDED_TITLE;

			// The manifest bytes are decoded as UTF-8 and loaded into the playlist. The bound
			// title is seeded first, so a manifest without one keeps the current value.
			ConfigReader inputSource = new ConfigReader(new StringReader(bas.toString("UTF-8")));
			ReflectiveXmlLoader.load(inputSource, playlist);
			
			BindedTitle.BINDED_TITLE = playlist.titlejump;
			
			boolean success = true;
			File storageRoot = storage.resolveFile("", true);
			Logger.debug("File(s):");
			for (int i = 0; i < latestUpdate.file_infos.file_info.length; i++) {
				if (latestUpdate.file_infos.file_info[i].fileid.equals(latestUpdate.manifest_fileid)) {
					continue; 
				}	
				
				String filename = latestUpdate.file_infos.file_info[i].fileid;
				
				//See if we have the filename in playlist and get its folder
				String folder="";
				if(playlist.file!=null)
				{
					for(int fn=0;fn<playlist.file.length;fn++)
					{
						FileItem item=playlist.file[fn];
						// The probe carries only the fileid. Without a playlist match, folder
						// stays empty and the fileid itself becomes the file name at the storage
						// root.
						FileItem teq=new FileItem();
						teq.fileid=filename;
						if(item.equals(teq))
						{//We found in playlist
							filename=item.filename;
							folder=item.folder+File.separator;
							break;
						}
					}
				}
				
				Logger.debug("Filename: " + filename + " size: " +latestUpdate.file_infos.file_info[i].filesize + " bytes");
				File file = storage.resolveFile(folder+filename,true);
				// Checked before anything is created, so a playlist name with ".." segments can't
				// place a file outside storage.
				if (!isInsideFolder(storageRoot, file)) {
					Logger.debug("File path is outside of the binding unit storage");
					connection.close();
					return false;
				}
				// The playlist names the manifest and signature files; their resolved paths are
				// kept for requestBinding.
				if(filename.equals(playlist.bumf))
				{
					bumfPath=file.getPath();
					Logger.debug("File is BUMF:"+bumfPath);
				}
				if(filename.equals(playlist.busf))
				{
					busfPath=file.getPath();
					Logger.debug("File is BUSF:"+busfPath);
				}

				// Parent folders named in the playlist may not exist yet in storage.
				if(file.getParentFile().exists()==false)
				{
					file.getParentFile().mkdirs();
				}
				if (!file.exists()) {
					file.createNewFile();
				}
				downloadTask = connection.download(latestUpdate.file_infos.file_info[i].fileid, new BufferedOutputStream(new FileOutputStream(file)),latestUpdate.file_infos.file_info[i].chksum_type);
				while (!downloadTask.isFinished()) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						Logger.debug("Thread sleep failed");
					}					
				}					
				if (!downloadTask.isSuccess()) {
					Logger.debug("Failed to download "
							+ "file");
					connection.close();
					return false;
				}
				
				Logger.debug("Expected chksum " + latestUpdate.file_infos.file_info[i].chksum);
				String digest = downloadTask.getDigestHex();
				Logger.debug("calculated chksum " + digest);
				// An empty digest means no checksum was computed, and the comparison is skipped
				// for that file.
				if (!digest.equals("")) { 
					if (!digest.equals(latestUpdate.file_infos.file_info[i].chksum)) {
						Logger.debug("Cheksum failed for "
								+ "downloaded file");
						connection.close();
						return false;
					}
				}				
				Logger.debug("Download completed with total size of " + downloadTask.getBytesTransferred() + " bytes");
			}
			if (success) {
				Logger.debug("GET LATEST VERSION COMPLETED SUCCESSFULLY");
				return true;
			}
			
			Logger.debug("Get latest version completed with errors"); 
			return false;
		} else {
			Logger.debug("Error getting latest version:" + latestUpdate.message);
			connection.close();
			return false;
		}
	}

	/**
	 * Compares canonical paths, which resolves ".." and links. The separator is appended so that a
	 * sibling such as "/data/storeX" doesn't pass as inside "/data/store".
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Binds the files recorded by the last downloadLatestVersion. It returns false on the embedded
	 * build or when either path is missing; otherwise a failure surfaces as
	 * PreparingFailedException.
	 */
	public boolean requestBinding() throws PreparingFailedException {
			if(AppContext.getInstance().isEmbedded())
			{
				Logger.debug("Binding is not supported on PCSimulator");
				return false;
			}
			
			if ((bumfPath==null) || (busfPath==null)) return false;
			
	        VFSManager vfsm = VFSManager.getInstance();
	        Logger.debug("Request binding");
	        vfsm.requestUpdating(bumfPath, busfPath, true);
	        Logger.debug("Binding succeeded");
	        return true;
	}

	/**
	 * Same request as requestBinding, but with caller-supplied paths, as replaceJar does for the
	 * backup files.
	 */
	public boolean bindFiles(String bumf, String busf) throws PreparingFailedException {
		if(AppContext.getInstance().isEmbedded())
		{
			Logger.debug("Binding is not supported on PCSimulator");
			return false;
		}			
		if ((bumf==null) || (busf==null)) return false;

        VFSManager vfsm = VFSManager.getInstance();
        Logger.debug("Request binding");
        vfsm.requestUpdating(bumf, busf, true);
        Logger.debug("Binding succeeded");
        return true;
	}
	
	/**
	 * Passing null for both files asks the virtual file system to drop the current binding.
	 */
	public boolean unbind() throws PreparingFailedException
	{
			if(AppContext.getInstance().isEmbedded())
			{
				Logger.debug("unbinding is not supported on PCSimulator");
				return false;
			}		
	        VFSManager vfsm = VFSManager.getInstance();
	        Logger.debug("Request unbinding");
	        vfsm.requestUpdating(null, null, true);
	        Logger.debug("unbinding succeeded");
	        return true;
	}		
	
	public void jumpToTitle(int title, boolean clearOSD) throws SecurityException,
		ServiceContextException, InvalidLocatorException, javax.tv.locator.InvalidLocatorException 
	{
		if(clearOSD)//Should be cleared to get the colr of screen as balck 
		{
			Graphics g = AppContext.getInstance().container.getGraphics();
			g.setColor(Color.black);
			g.fillRect(0,0,AppContext.getInstance().screenWidth,AppContext.getInstance().screenHeight);
			// Flushes the black fill to the screen before the title change starts.
			Toolkit.getDefaultToolkit().sync();
		}	
		MoviePlayer.getInstance().jumpToTitleById(title);
	}	

	public void jumpTo(int title) throws SecurityException,
	ServiceContextException, InvalidLocatorException, javax.tv.locator.InvalidLocatorException {
		jumpToTitle(title, true);
	}

	
	/**
	 * Unbinds and then deletes the storage contents through BumfCleaner. Every exception is
	 * swallowed, so the result is just whether unbind returned true.
	 */
	public boolean unbindAndClear() throws PreparingFailedException 
	{
		boolean unbindOK=false;
		try {
			unbindOK= unbind();
			File file_bumf=BindingUnitStorage.getInstance().resolveFile("",true);
			BumfCleaner.delete(file_bumf, false);
		}
		catch (Exception e) {}
		return unbindOK;
			
	}
	
	/**
	 * Copies bumf.xml and bumf.sf to the r60 backup names (creating empty targets first), unbinds,
	 * sets GPR 902 to 0 and GPR 950 to 1, then jumps to title 0. The first exception is logged and
	 * skips all remaining steps.
	 */
	public void unbindAndBackup() 	{	
		try {
			File file_bumf_xml=BindingUnitStorage.getInstance().resolveFile("bumf.xml",true);
			File file_bumf_sf=BindingUnitStorage.getInstance().resolveFile("bumf.sf",true);
				
			File file_r60bumf_xml = 
				BindingUnitStorage.getInstance().resolveFile("r60bumf.xml",true);
			if (!file_r60bumf_xml.exists()) {
				file_r60bumf_xml.createNewFile();
			}
			File file_r60bumf_sf = 
				BindingUnitStorage.getInstance().resolveFile("r60bumf.sf",true);
			if (!file_r60bumf_sf.exists()) {
				file_r60bumf_sf.createNewFile();
			}
			Logger.info("Trying to copy bumf files");
			FileCopier.copy(file_bumf_xml, file_r60bumf_xml);
			FileCopier.copy(file_bumf_sf, file_r60bumf_sf);
			Logger.info("Trying to unbind");
			unbind();
			RegisterAccess.getInstance().setGPR(902, 0);
			RegisterAccess.getInstance().setGPR(950, 1);
			Logger.info("Trying to jump");
			jumpTo(0);

		} catch (Exception e) {
			Logger.logException("UNBIND ERROR:", e);
		}
	}	
	
	/**
	 * Replaces 00002.jar in storage with the alternate jar. It then rebinds the r60 backup files
	 * written by unbindAndBackup, clears GPR 950 and jumps to title 0. Any failure is logged and
	 * ends the sequence.
	 */
	public void replaceJar() {
		try {			
			File file_00002_jar=BindingUnitStorage.getInstance().resolveFile("00002.jar",true);
			File new_file_00002_jar= new File(
				BlurayConstants.ALT_JAR_PATH);
			if (file_00002_jar.exists()) {
				file_00002_jar.delete();
				Logger.info("Deleted file");
			}
			file_00002_jar.createNewFile();
			Logger.info("Created new file");
			FileCopier.copy(new_file_00002_jar, file_00002_jar);

			bindFiles(BindingUnitStorage.getInstance().resolvePath("r60bumf.xml", true), 
					BindingUnitStorage.getInstance().resolvePath("r60bumf.sf", true));
			RegisterAccess.getInstance().setGPR(950, 0);
			
			jumpTo(0);

		} catch (Exception e) {   
			Logger.logException("REPLACE JAR ERROR:", e);
		}
	}

	/**
	 * Combines the server flag with the local jar size. Returns false after starting an unbind
	 * path, and true when nothing changed. A missing main jar or a server error propagates as an
	 * exception.
	 */
	public boolean updateGameAvailability() throws MessageException, 
	NoSuchAlgorithmException, IOException, XmlException, ServiceContextException, InvalidLocatorException, javax.tv.locator.InvalidLocatorException {

		Logger.info("Updating game availability...");					
				
		gameActive = isGameActiveOnServer();	

		

		Logger.info("Game active is:" + gameActive);
		boolean dummyJar =  isDummyJar();	
		Logger.info("Using dummy JAR:" + dummyJar);	
		// Example: game inactive with a 200,000-byte jar takes this branch, backs up the binding
		// and unbinds.
		if (!gameActive && !dummyJar) {
			Logger.info("Trying to unbind and backup bumf");
			unbindAndBackup();	
			return false;
		}	

		
		// An active game with a placeholder jar clears the binding only in state 2. A
		// SecurityException or PreparingFailedException here still returns true.
		if (gameActive && dummyJar && BdLiveUpdater.getInstance().getState() 
		==	2) {
			try {
				Logger.info("Trying to unbind and backup bumf");
				unbindAndClear();	
				jumpTo(0);
				return false;
			} catch (SecurityException e) {
				e.printStackTrace();
				return true;
			} catch (PreparingFailedException e) {
				e.printStackTrace();
				return true;
			} 
		}
		return true;
	}
	
	public int getState() {
		return state;
	}
	
	public void setState(int value) {
		this.state = value;
	}
	
	public int getRequestType() {
		return requestType;
	}
	
	public void setRequestType(int value) {
		requestType = value;
	}

	public String getRequestDiscId() {
		return requestDiscId;
	}
	
	public void setRequestDiscId(String value) {
		requestDiscId = value;
	}		
	
	public String getDiscId() {
		return discId;
	}

	public void setDiscId(String value) {
		discId = value;
	}
		
	public String getLangCode() {
		return langCode;
	}
	
	public void setLangCode(String value) {
		langCode = value;
	}		
	
	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String value) {
		orgId = value;
	}	
	
	public int getPlatformType() {
		return platformType;
	}
	
	public void setPlatformType(int value) {
		this.platformType = value;
	}
	
	public String getAppId() {
		return appId;
	}

	public void setAppId(String value) {
		appId = value;
	}		
	
	public boolean isGameActive()
	{
		return gameActive;
	}
	
	/**
	 * Reports the size from the last downloadLatestVersion query, and 0 before any query.
	 */
	public long getUpdateSize()
	{
		long size = 0;
		if (latestUpdate != null)
			size = latestUpdate.file_size;
		
		return size;
	}
	
	/**
	 * Reads the static counter that downloadLatestVersion resets at its start, so the value covers
	 * only the current download.
	 */
	public long getDownloadedBytes()
	{
		return HttpPoster.getTotalBytes();
	}
}
