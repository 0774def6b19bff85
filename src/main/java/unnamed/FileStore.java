/*
 * Builds file paths under a storage root made of basePath and folderName, optionally adding a
 * scope folder taken from ProjectSettings. Before any path is returned, it rejects names that
 * break the 8.3 format. resolveFile is the common entry point: it runs checkPath, which checks
 * each folder segment and then the name and extension, throwing IllegalArgumentException on the
 * first violation. createFile, openWriter, resolvePath, resolveDefaultFile and fileExists all pass
 * through resolveFile, so each validates the name, while getDirectory skips validation; concrete
 * subclasses must supply getDataAreaInfo.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import org.bluray.storage.DataAreaInfo;
import org.bluray.storage.StorageManager;

/**
 *
 * Helper class that resolves file names below the storage folder and checks
 * them for the 8.3 name format.
 *
 */
public abstract class FileStore
{	public String	basePath;
public StorageManager	storageManager = StorageManager.getInstance();
/**
 * basePath and folderName are joined with File.separator into the root of every path built here.
 * Neither is assigned in this class, so both must be set before any resolve call, or the text null
 * becomes part of the path.
 */
public String	folderName;

/** Appends a folder prefix to the given file name.
 * 
 *  @param name			file name, may be scoped by a folder prefix like BDMV/XX1234XX.MP2
 *  @param appIdScoped	indicates if the file name is scoped by the application ID
 *  @return				a file object resolved to the given file name
 */

public File resolveFile(String name, boolean appIdScoped)
{	checkPath(new File(name));

// The scope folder is added only for StorageManager2 (AppID) or BindingUnitStorage (DiscID). Any
// other subclass gets the unscoped folder even when appIdScoped is true.
String foldername = basePath + File.separator + folderName;

if ( appIdScoped )
{	if(this instanceof StorageManager2)
{	foldername += File.separator + ProjectSettings.getInstance().AppID;
}
else if( this instanceof BindingUnitStorage)
{	foldername += File.separator + ProjectSettings.getInstance().DiscID;
}
}

Logger.info(File.separator + name);
// name may keep its own folder prefix, so BDMV/XX1234XX.MP2 resolves to root, scope, BDMV and then
// XX1234XX.MP2.
return new File(foldername, name);
}

private void checkPath(File file)
{	checkFolderName(file);
checkFileName(file);

}

/**
 * Splits the parent part of the name on File.separator and throws if any segment is longer than 8
 * characters; for BDMV/XX1234XX.MP2 the only segment is BDMV (4), which passes. A name without a
 * folder has no parent and is not checked.
 */
private void checkFolderName(File file)
{	String folderName = file.getParent ();    
if(folderName == null) {return;}
StringTokenizer strTokenizer = new StringTokenizer(folderName, File.separator, false);

while(strTokenizer.hasMoreTokens())
{	if(strTokenizer.nextToken().length() > 8)
{	System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
System.out.println("...");
System.out.println("..");
System.out.println("      PLEASE RECHECK PATHNAME " + folderName);
Logger.fatal("      PLEASE RECHECK PATHNAME " + folderName);
System.out.println("..");
System.out.println("...");
System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

throw new IllegalArgumentException("Folder length should be less than or equal 8 characters");
}
}
}

/**
 * Splits the last name component on dots: the first token may have at most 8 characters, the
 * second at most 3, and a third token throws Illegal filename. XX1234XX.MP2 passes with 8 and 3,
 * a.b.c fails on c, and a name with no dot passes with one token. Empty tokens are skipped, so
 * a..txt is checked like a.txt.
 */
private void checkFileName(File file)
{	String fileName = file.getName();
if(fileName == null) {return;}
StringTokenizer strTokenizer = new StringTokenizer(fileName, ".", false);

int i=0;
while(strTokenizer.hasMoreTokens())
{	if(i == 0)
{	if(strTokenizer.nextToken().length() > 8)
{	System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
System.out.println("...");
System.out.println("..");
System.out.println("      PLEASE RECHECK NAME OF THIS FILE " + fileName);
Logger.fatal("      PLEASE RECHECK NAME OF THIS FILE " + fileName);
System.out.println("..");
System.out.println("...");
System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

throw new IllegalArgumentException("Filename length should be less than or equal 8 characters");
}
}
else if (i == 1)
{	if(strTokenizer.nextToken().length() > 3)
{	System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
System.out.println("...");
System.out.println("..");
System.out.println("      PLEASE RECHECK EXTENSION OF THIS FILE " + fileName);
Logger.fatal("      PLEASE RECHECK EXTENSION OF THIS FILE " + fileName);
System.out.println("..");
System.out.println("...");
System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

throw new IllegalArgumentException("Extension length should be less than or equal 3 characters");
}
}
else
{	throw new IllegalArgumentException("Illegal filename");
}
i++;
}
}

	/**
	 * Method createFile.
	 * @param name
	 * @param appIdScoped
	 * @return File
	 */
	public File createFile(String name, boolean appIdScoped)
	{
		// Validation errors from resolveFile propagate. Failures while creating folders or the
		// file are only logged, and the File is returned anyway, so callers needing the file must
		// check exists(). An existing file is left untouched.
		File file = resolveFile(name, appIdScoped);

		if(!file.exists())
		{
			try 
			{
				if( false == file.getParentFile().exists() )
					file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (Exception e) 
			{
				Logger.info("Create File Exception: " + e.toString());
				
				e.printStackTrace();
			}
		}
		
		return file;
	}

	/**
	 * resolveFile is called only for validation; its result is discarded and the same scoped
	 * folder is rebuilt as a string. Missing folders are not created, so FileWriter throws an
	 * IOException when the folder is absent.
	 */
	public FileWriter openWriter(String name, boolean appIdScoped, boolean append) throws IOException
	{		
		resolveFile(name, appIdScoped);
		String filepath = new String(basePath+ File.separator + folderName);
		if ( appIdScoped ){
			if(this instanceof StorageManager2)
			{
				filepath += File.separator + ProjectSettings.getInstance().AppID;
			}
			else if( this instanceof BindingUnitStorage)
			{
				filepath += File.separator + ProjectSettings.getInstance().DiscID;
			}
		}
		Logger.info(filepath);
		return new FileWriter(new String(filepath + File.separator + name), append);

	}
	
	/**
	 * Method resolveDefaultFile.
	 * @param name
	 * @return File
	 */
	public File resolveDefaultFile(String name)
	{
		return resolveFile(name, true);
	}

   
   
   
      /**
       * Validates through resolveFile, then returns the same path as a string instead of a File.
       */
      public String resolvePath(String name, boolean appIdScoped) 
      { 
         resolveFile(name, appIdScoped);
         String filepath = new String(basePath+ File.separator + folderName);
         if ( appIdScoped ){
            if(this instanceof StorageManager2) {
               filepath += File.separator + ProjectSettings.getInstance().AppID; 
            } else if( this instanceof BindingUnitStorage) {
               filepath += File.separator + ProjectSettings.getInstance().DiscID; 
            }
         }
         Logger.info(filepath); 
         return new String(filepath + File.separator + name); 
      } 
   
      /**
       * Returns the storage directory, optionally scoped by the application
       * or disc ID.
       * 
       * @param scoped
       * @return the directory path
       */
      public String getDirectory( boolean scoped ) {
         // Uses the same root and scope rules as resolveFile, but performs no name checks.
         String filepath = new String(basePath+ File.separator + folderName);
         if ( scoped ) {
            if(this instanceof StorageManager2) {
               filepath += File.separator + ProjectSettings.getInstance().AppID; 
            } else if( this instanceof BindingUnitStorage) {
               filepath += File.separator + ProjectSettings.getInstance().DiscID; 
            }
         }
       return filepath;
      }
   
/**
 * Method fileExists.
 * @param fileName
 * @param appIdScoped
 * @return boolean
 */
public boolean fileExists(String fileName, boolean appIdScoped)
{
	return resolveFile(fileName, appIdScoped).exists();
}

/**
 * Method getDataAreaInfo.
 * @return DataAreaInfo
 */
public abstract DataAreaInfo getDataAreaInfo();

}
