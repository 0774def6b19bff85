/*
 * Sends a form-encoded POST over a caller-supplied connection on its own thread, then copies the
 * whole response into a caller-supplied stream, optionally hashing it on the way. The body comes
 * from HttpPostClient.encodeParams, and the response is read in 1024-byte chunks that feed the
 * output stream, the optional digest and the byte counters together. Callers poll isFinished, then
 * read isSuccess, getErrorMessage, getBytesTransferred or getDigestHex.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * http post thread
 */
public class HttpPoster implements Runnable {
	private Map							params;

	private HttpURLConnection	con;

	private OutputStream			out;

	/**
	 * Counts response bytes for this poster only, while totalBytes keeps a running sum over every
	 * poster until resetTotalBytes sets it back to zero.
	 */
	private long						bytesTransferred;

	/**
	 * Volatile so a polling thread sees the values run writes; finished turns true in every
	 * outcome, success only after the full response has been copied.
	 */
	private volatile boolean					finished;

	private volatile boolean					success;

	private String						errorMessage;

	private MessageDigest			digest	= null;

	private static long				totalBytes;

	public HttpPoster(Map params, HttpURLConnection con, OutputStream out, String digestAlgorithm) throws NoSuchAlgorithmException {
		this.params = params;
		this.con = con;
		this.out = out;
		bytesTransferred = 0;
		finished = false;
		success = false;

		// A null, empty or whitespace-only algorithm name turns hashing off, while an unknown name
		// makes the constructor throw NoSuchAlgorithmException.
		if (digestAlgorithm != null && !digestAlgorithm.trim().equals("")) {
			digest = MessageDigest.getInstance(digestAlgorithm);
		}
		else {
			digest = null;
		}
	}

	/**
	 * http post run method.
	 */
	public void run() {
		try {
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setAllowUserInteraction(false);

			// DataOutputStream.writeBytes writes only the low eight bits of each char of the
			// encoded body.
			DataOutputStream printout = new DataOutputStream(con.getOutputStream());
			StringBuffer sb = new StringBuffer();
			HttpPostClient.encodeParams(params, sb);
			printout.writeBytes(sb.toString());
			printout.flush();
			printout.close();
			printout = null;

			// Get response data.
			DataInputStream input = new DataInputStream(con.getInputStream());

			byte[] buf = new byte[1024];
			int b = input.read(buf);
			while (b >= 0) {
				out.write(buf, 0, b);

				if (digest != null) {
					digest.update(buf, 0, b);
				}

				bytesTransferred += b;
				totalBytes += b;
				b = input.read(buf);
			}

			out.flush();
			// The caller's output stream is closed here, so it can't be written to after a
			// successful run.
			out.close();
			input.close();
			input = null;

			con.disconnect();
			con = null;

			success = true;

		}
		catch (ProtocolException pex) {
			errorMessage = pex.getMessage();
		}
		catch (UnsupportedEncodingException uex) {
			errorMessage = uex.getMessage();
		}
		catch (IOException ex) {
			errorMessage = ex.getMessage();
		}
		finally {
			finished = true;
		}
	}

	/**
	 * Returns the HEX digital signature for all bytes received during the last run
	 * 
	 * @return string with HEX digital Signature
	 */
	public String getDigestHex() {
		if (digest != null) {
			// Signum 1 makes the digest bytes read as a positive number, and toString(16) drops
			// leading zeros; for example, a 20-byte digest whose first byte is 0x0A gives 39 hex
			// digits, and the loop prepends one "0" to reach 40. MessageDigest.digest also resets
			// the digest, so a second call hashes no data.
			BigInteger bi = new BigInteger(1, digest.digest());
			String result = bi.toString(16);
			while (result.length() < 40) // 40 for SHA-1
			{
				result = "0" + result;
			}
			return result;
		}
		else {
			// An empty string means no algorithm was given at construction.
			return "";
		}
	}

	public long getBytesTransferred() {
		return bytesTransferred;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Resets the number of downloaded bytes
	 */
	public static void resetTotalBytes() {
		totalBytes = 0;
	}

	/**
	 * Returns the accumulative number of downloaded bytes
	 */
	public static long getTotalBytes() {
		return totalBytes;
	}

}
