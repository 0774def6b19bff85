/*
 * Copies a file byte for byte from source to destination, streaming it through a 1024-byte buffer.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCopier {
	public static void copy(File src, File dest) throws Exception {
		FileInputStream fis = new FileInputStream(src);
		FileOutputStream fos = new FileOutputStream(dest);
		try {
			byte[] buffer = new byte[1024];
			int len = 0;
			// read returns -1 only at end of file, and a final chunk may be shorter, so only len
			// bytes are written.
			while ((len = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (fis != null) {
				fis.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
	}
}
