/*
 * Lazily created single storage manager whose base path and data-area info depend on whether the
 * application runs embedded.
 */
package unnamed;

import org.bluray.storage.DataAreaInfo;

public class StorageManager2 extends FileStore {
  public static StorageManager2 instance = null;

  public StorageManager2() {
    // The base path comes from a fixed local folder when embedded, and otherwise from the
    // dvb.persistent.root system property.
    if (AppContext.getInstance().isEmbedded()) {
      basePath = "c:\\bluraydisc";
    } else {
      basePath = System.getProperty("dvb.persistent.root");
    }
    Logger.info(basePath);
  }

  public static StorageManager2 getInstance() {
    if (instance == null) {
      instance = new StorageManager2();
      // The folder name is set after construction, on the first getInstance call only.
      instance.folderName = ProjectSettings.getInstance().OrgID;
    }
    return instance;
  }

  public DataAreaInfo getDataAreaInfo() {
    // When embedded, fixed storage info is returned instead of querying the inherited storage
    // manager.
    if (AppContext.getInstance().isEmbedded() == true) {
      return new FixedStorageInfo();
    }
    return storageManager.getPersistentDataAreaInfo();
  }

}
