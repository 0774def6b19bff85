package unnamed;

import java.io.File;

/**
 * Deletes the contents of a binding-unit folder.
 */
public class BumfCleaner {
	/**
	 * Deletes everything below the given folder, and the folder itself when
	 * deleteDirItself is set. Returns false if something could not be deleted.
	 */
	public static boolean delete(File dir, boolean deleteDirItself) {
		boolean ok = true;
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					ok &= delete(files[i], true);
				} else if (!files[i].delete()) {
					Logger.error("Could not delete " + files[i].getPath());
					ok = false;
				}
			}
		}
		if (deleteDirItself && !dir.delete()) {
			Logger.error("Could not delete " + dir.getPath());
			ok = false;
		}
		return ok;
	}
}
