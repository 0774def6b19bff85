/*
 * Persists a project's settings in two alternating files plus a sticky file that records which
 * setting type and which of the two files was saved last. Subclasses supply the content through
 * writeSettings and readSettings; saveSettingsToFile buffers that content, writes it to the named
 * file and then updates the sticky file through writeSettingType. LoadSettings reads the sticky
 * file back, loads the recorded file and applies it, and it resets the sticky file to SETTING_NONE
 * on any failure. The settingFiles table built by createSettingsFiles is shared state: every read
 * and write looks files up by key there, so nothing is read or saved while it is empty.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Hashtable;

public abstract class BaseProjectSettings
{
	public final static int SETTING_NONE = -1;
	public final static int SETTING_ZERO = 0;
	public final static int SETTING_ONE = 1;
	public final static int SETTING_TWO = 2;
	public final static int SETTING_THREE = 3;

	public String primaryName;
	public String secondaryName;
	public String fileKey;
	public PlaybackProject project;
	public StorageManager2 mAppDM;
	/**
	 * Maps fileKey, primaryName and secondaryName to their File; filled by createSettingsFiles and
	 * emptied by deleteSettingsFiles.
	 */
	public Hashtable settingFiles;
	public int currentType;
	/**
	 * Mirrors the type last written to the sticky file, or SETTING_NONE after a failed write or
	 * when the sticky file is absent.
	 */
	public int savedType;
	/**
	 * Name of the file the next applySettings call saves into; it starts as primaryName and flips
	 * after each save.
	 */
	public String currentName;
	public int lastType;
	public String lastName;
	public long lastTime;
	public int lastSize;
	public String lastLabel;
	/**
	 * Playlist key looked up by getLastFeature.
	 */
	public String lastKey;
	public int lastStatus;
	public int lastCount;
	public Boolean lastFlag;
	public String backupName;
	public String backupKey;
	public String defaultKey;
	public PlaylistStreamSettings defaultProfile;
	public PlaylistStreamSettings menuProfile;

	public BaseProjectSettings (PlaybackProject project,
		String primaryName, String secondaryName, String settingsKey)
	{
		Logger.info ("in BaseProjectSettings");
		this.primaryName = primaryName;
		this.secondaryName = secondaryName;
		this.fileKey = settingsKey;
		lastType = -1;
		lastName = null;
		lastTime = -1;
		this.project = project;
		settingFiles = new Hashtable ();
		currentType = SETTING_NONE;
		savedType = SETTING_NONE;
		currentName = primaryName;
		// If the storage manager cannot be obtained, mAppDM stays null, so every openSettingsFile
		// call fails and returns null and settingFiles stays empty.
		try
		{
			mAppDM = StorageManager2.getInstance ();
		} catch (RuntimeException rte)
		{
			Logger.info (" ApplicationDataManager.getInstance() exception: "
				+ rte.toString ());
		}
		// Files must be registered here before any load or save, since those methods look them up
		// in settingFiles.
		createSettingsFiles ();
		defaultProfile = this.project.getActiveDisc ()
			.getDefaultFeatureStreamProfile ();
		menuProfile = this.project.getActiveDisc ()
			.getTopMenuStreamProfile ();
	}

	public int getSavedType ()
	{
		return savedType;
	}

	public void resetCurrentType ()
	{
		currentType = SETTING_NONE;
	}

	public void resetSettings ()
	{
		resetCurrentType ();
		releaseStreams ();
	}

	public void revertSettings ()
	{
		if (savedType != SETTING_NONE)
		{
			// Keeps currentName as the file name, so only the recorded type is cleared.
			writeSettingType (SETTING_NONE, currentName);
		}
	}

	public void deleteSettingsFiles ()
	{
		if (mAppDM == null) return;
		try
		{
			// The result for an empty key is treated as the settings folder; only its plain files
			// are deleted and subdirectories are kept.
			File folder = openSettingsFile ("");
			if (folder != null)
			{
				File[] f = folder.listFiles ();
				for (int i = 0; i < f.length; i ++)
				{
					if (! f [i].isDirectory ())
					{
						f [i].delete ();
					}
				}
			} else
			{
				Logger.info ("No files in directory");
			}
		} catch (Exception e)
		{
			Logger.error ("exception in DeleteSettingsFiles: " + e.toString ());
		}
		// After clearing, lookups in settingFiles fail, so reads return SETTING_NONE and writes
		// return false until createSettingsFiles runs again.
		settingFiles.clear ();
		savedType = SETTING_NONE;
	}

	/**
	 * Returns the settings file for the key, creating an empty one if missing.
	 */
	public File openSettingsFile (String key)
	{
		BufferedWriter pBufWriter = null;
		try
		{
			// Opening a FileWriter on a missing file creates it empty, and the finally block
			// closes that writer. Any exception, including one caused by a null mAppDM, yields
			// null.
			File file = mAppDM.resolveFile (key, false);
			if (! file.exists ())
			{
				pBufWriter = new BufferedWriter (new FileWriter (file));
			}
			return file;
		} catch (Exception e)
		{
			Logger.error (e.toString ());
		} finally
		{
			if (pBufWriter != null)
			{
				try
				{
					pBufWriter.close ();
				} catch (IOException e)
				{
					Logger.error (e.toString ());
				}
			}
		}
		return null;
	}

	public boolean IsOnPlayer ()
	{
		return true;
	}

	public void createSettingsFiles ()
	{
		File stickyFile = openSettingsFile (fileKey);
		if (stickyFile != null)
		{
			// Add sticky file, primary and secondary settings files to the
			// hashtable.
			settingFiles.put (fileKey, stickyFile);
			// The primary and secondary files are only registered when the sticky file exists.
			File primaryFile = openSettingsFile (primaryName);
			if (primaryFile != null)
			{
				settingFiles.put (primaryName, primaryFile);
			}
			File secondaryFile = openSettingsFile (secondaryName);
			if (secondaryFile != null)
			{
				settingFiles.put (secondaryName, secondaryFile);
			}
		}
	}

	public void LoadSettings ()
	{
		StringBuffer fileName = new StringBuffer ();
		// Read the setting type from the sticky settings file into currentType
		currentType = readSettingType (fileName);
		if (currentType != SETTING_NONE)
		{
			if (fileName.length () > 0)
			{
				if (! loadSettingsFile (fileName.toString ()))
				{
					// If the settings file could not be loaded,
					// reset the sticky file to indicate this fact.
					currentType = SETTING_NONE;
					writeSettingType (SETTING_NONE, null);
				} else
				{
					// Remembering the loaded name makes the next applySettings save into this same
					// file before it toggles.
					currentName = fileName.toString ();
					applyLoadedSettings ();
				}
			} else
			{
				// If no primary or secondary settings file is
				// found in the sticky file, reset the sticky file.
				currentType = SETTING_NONE;
				writeSettingType (SETTING_NONE, null);
			}
		} else
		{
			// If no setting type is found in the sticky file,
			// reset the sticky file.
			currentType = SETTING_NONE;
			writeSettingType (SETTING_NONE, null);
		}
	}

	public void applyLoadedSettings ()
	{
		// Set the savedType, the type of setting that is selected.
		if (PlaybackProject.getInstance ().Studio == 0)
		{
			// When the project's Studio field is zero the sticky file records SETTING_THREE,
			// otherwise SETTING_NONE; either way the loaded file name is kept on its second line.
			writeSettingType (SETTING_THREE, currentName);
		} else
		{
			writeSettingType (SETTING_NONE, currentName);
		}
	}

	/**
	 * Reads the setting type and the settings file name from the sticky file.
	 */
	public int readSettingType (StringBuffer fileName)
	{
		BufferedReader pBufReader;
		File stickyFile = (File) settingFiles.get (fileKey);

		if (stickyFile == null)
		{
			return SETTING_NONE;
		}
		pBufReader = null;
		int setting = SETTING_NONE;
		try
		{
			pBufReader = new BufferedReader (new FileReader (stickyFile));
			// Sticky file layout, as written by writeSettingType: the first line is the type as an
			// integer and the second line is the file name. A non-numeric first line throws and
			// yields SETTING_NONE.
			String str = pBufReader.readLine ();
			if (str == null) return (SETTING_NONE);
			setting = Integer.parseInt (str);
			fileName.append (pBufReader.readLine ());
		} catch (Exception e)
		{
			Logger.info ("exception in getSettingType: " + e.toString ());
			return SETTING_NONE;
		} finally
		{
			if (pBufReader != null)
			{
				try
				{
					pBufReader.close ();
				} catch (IOException e)
				{
					Logger.info ("exception in closing pBufReader: "
						+ e.toString ());
				}
			}
		}
		return setting;
	}

	public boolean loadSettingsFile (String fileName)
	{
		BufferedReader pBufReader;
		File f = (File) settingFiles.get (fileName);
		if (f == null)
		{
			return false;
		}

		pBufReader = null;
		try
		{
			// Any exception from the subclass's readSettings is caught and reported as false,
			// which LoadSettings treats as a failed load.
			pBufReader = new BufferedReader (new FileReader (f));
			// Read settings.
			readSettings (pBufReader);
		} catch (Exception e)
		{
			Logger.info ("exception in LoadSettingsFromFile: " + e.toString ());
			return false;
		} finally
		{
			if (pBufReader != null)
			{
				try
				{
					pBufReader.close ();
				} catch (IOException e)
				{
					Logger.info ("exception in closing pBufReader: "
						+ e.toString ());
				}
			}
		}
		return true;
	}

	public void restoreDefaults ()
	{
		// releaseStreams always leaves currentType at SETTING_NONE, so the test below reduces to
		// whether savedType still holds a type; if it does, the sticky file is rewritten as
		// SETTING_NONE with no file name.
		releaseStreams ();
		// Set saved type as the current type.
		if ((currentType == SETTING_NONE) && (savedType != currentType))
		{
			writeSettingType (currentType, null);
		}
	}

	public void releaseStreams ()
	{
		// Any type other than SETTING_NONE is reset; the streams are reinitialized in both cases.
		switch (currentType)
		{
			case SETTING_NONE:
				break;
			default:
				resetCurrentType ();
				break;
		}
		project.getActiveDisc ().initializeStreams ();
		if (IsOnPlayer ())
		{
			// IsOnPlayer returns true in this class, so OnEndLoader runs unless a subclass
			// overrides it.
			project.getActiveDisc ().OnEndLoader ();
		}
	}

	public void applySettings (int type, Object info)
	{
		switch (type)
		{
			case BaseProjectSettings.SETTING_NONE:
				break;
			case BaseProjectSettings.SETTING_ZERO:
				// Type zero is saved as 0, and only a successful save sets player register 904 to
				// 1.
				if (saveSettingsToFile (0, currentName))
				{
					PlayerRegisters.setGPR (904, 1L);
				}
				break;
			default:
				saveSettingsToFile (type, currentName);
				break;
		}

		// Toggle between primary and secondary settings file.
		if ((currentName != null) && (currentName.equals (primaryName)))
		{
			currentName = secondaryName;
		} else
		{
			currentName = primaryName;
		}
	}

	public void SaveSettings (int type)
	{
		applySettings (type, null);
	}

	public void saveCurrentType ()
	{
		// Saves again under the type last written to the sticky file.
		applySettings (getSavedType (), null);
	}

	public abstract void writeSettings (BufferedWriter pBufWriter)
		throws IOException;

	public abstract void readSettings (BufferedReader pBufReader)
		throws IOException;

	public abstract void setEnabledFlag (boolean state);

	public abstract void setActiveFlag (boolean state);

	synchronized public boolean saveSettingsToFile (int setting, String fileName)
	{
		// The save is skipped when there is no pending event, the media time is zero and the type
		// is 1; it is also skipped once AppStateStore is initialized. Every skipped path returns
		// false.
		if (! ((BlurayConstants.getPendingEvent () == null) &&
			(MoviePlayer.getInstance ().getMediaTimeNanos () == 0)
			&& (setting == 1)))
		{
			if (! AppStateStore.initialized)
			{
				if (IsOnPlayer ())
				{
					StringWriter pStringWriter = new StringWriter ();
					BufferedWriter pBufWriter = null;
					BufferedWriter pBufWriter2 = null;
					try
					{
						File file = (File) settingFiles.get (fileName);
						if (file == null)
						{
							return false;
						}
						// Write the settings into a buffer first.
						pBufWriter = new BufferedWriter (pStringWriter);
						writeSettings (pBufWriter);
						pBufWriter.flush ();
						// Opening the FileWriter truncates the target, so writing into the
						// StringWriter first means that a failing writeSettings leaves the
						// previous file content in place.
						pBufWriter2 = new BufferedWriter (new FileWriter (file));
						if (pBufWriter2 != null)
						{
							pBufWriter2.write (pStringWriter.toString ());
							
							// The result is that of the sticky-file update, which records this
							// type and file name.
							return (writeSettingType (setting, fileName));
						} else
						{
							Logger.error
								("ERROR: pBufWriter2 == null in SaveSettingsToFile");
						}
					} catch (Exception e)
					{
						Logger.error ("exception in SaveSettingsToFile: "
							+ e.toString ());
					} finally
					{
						if (pBufWriter != null)
						{
							try
							{
								pBufWriter.close ();
							} catch (IOException e)
							{
								Logger.info ("exception in closing pBufWriter: "
									+ e.toString ());
							}
						}
						if (pBufWriter2 != null)
						{
							try
							{
								pBufWriter2.close ();
							} catch (IOException e)
							{
								Logger.info ("exception in closing pBufWriter2: "
									+ e.toString ());
							}
						}
						if (pStringWriter != null)
						{
							try
							{
								pStringWriter.close ();
							} catch (IOException e)
							{
								Logger.info ("exception in closing pStringWriter: "
									+ e.toString ());
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Writes the setting type and the settings file name to the sticky file.
	 */
	synchronized public boolean writeSettingType (int setting, String fileName)
	{
		BufferedWriter writer;
		File stickyFile = (File) settingFiles.get (fileKey);

		if (stickyFile == null)
		{
			savedType = SETTING_NONE;
			return false;
		}

		writer = null;
		try
		{
			// The sticky file is overwritten, not appended to: the type is followed by CR LF, then
			// the file name if one is given. savedType takes the new type only when the write
			// succeeds.
			writer = new BufferedWriter (new FileWriter (stickyFile));
			writer.write (String.valueOf (setting) + "\r\n");
			if (fileName != null)
			{
				writer.write (fileName);
			}
			savedType = setting;
		} catch (Exception e)
		{
			Logger.info ("exception in setSettingType: " + e.toString ());
			savedType = SETTING_NONE;
			return false;
		} finally
		{
			if (writer != null)
			{
				try
				{
					writer.close ();
				} catch (IOException e)
				{
					Logger.info ("exception in closing pBufWriter: "
						+ e.toString ());
				}
			}
		}
		return true;
	}

	public Playlist getLastFeature ()
	{
		Playlist pl = project.getActiveDisc ().GetPL (lastKey);
		if (pl == null)
		{
			// The null is still returned after it is logged.
			Logger.fatal ("Last feature = null");
		}
		return pl;
	}
}
