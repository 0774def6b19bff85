/*
 * Sends form-encoded POST requests. post runs the request on the calling thread through sendPost
 * and returns the decoded response body. postAsync gives the connection to an HttpPoster, starts
 * it on a new thread and returns it at once so the caller can track it. encodeParams builds the
 * body that sendPost writes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

public abstract class HttpPostClient
{
    public static String post(final String s, final Map map) throws IOException {
        return sendPost(map, (HttpURLConnection)new URL(s).openConnection());
    }

    public static HttpPoster postAsync(final String s, final Map map, final OutputStream outputStream, final String s2) throws IOException, NoSuchAlgorithmException {
        final HttpPoster poster = new HttpPoster(map, (HttpURLConnection)new URL(s).openConnection(), outputStream, s2);
        new Thread(poster).start();
        return poster;
    }

    private static String sendPost(final Map map, final HttpURLConnection httpURLConnection) throws ProtocolException, IOException, UnsupportedEncodingException {
        final StringBuffer sb = new StringBuffer();
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setAllowUserInteraction(false);
        // The body must be written and closed before getInputStream, which sends the request and
        // reads the response.
        final DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
        final StringBuffer sb2 = new StringBuffer();
        encodeParams(map, sb2);
        // writeBytes writes the low byte of each char.
        dataOutputStream.writeBytes(sb2.toString());
        dataOutputStream.flush();
        dataOutputStream.close();
        final DataInputStream dataInputStream = new DataInputStream(httpURLConnection.getInputStream());
        final byte[] array = new byte[1024];
        int read = dataInputStream.read(array);
        // Reads 1024-byte chunks until read returns -1 at the end of the stream.
        while (read >= 0) {
            sb.append(new String(array, 0, read, "UTF-8"));
            read = dataInputStream.read(array);
        }
        dataInputStream.close();
        httpURLConnection.disconnect();
        // The one-argument decode uses the platform default charset. It turns + into a space and
        // %XX escapes into characters.
        return URLDecoder.decode(sb.toString());
    }

    public static void encodeParams(final Map map, final StringBuffer sb) {
        // A null map leaves sb unchanged, and an empty map adds nothing. Example: {a=1, b=x y}
        // appends a=1&b=x+y, in the map's iteration order. A null key or value throws at toString.
        if (map != null) {
            final Iterator<Map.Entry> iterator = (Iterator<Map.Entry>)map.entrySet().iterator();
            // The first pair gets no leading &. Every later pair gets one.
            if (iterator.hasNext()) {
                final Map.Entry entry = iterator.next();
                sb.append(String.valueOf(entry.getKey().toString()) + "=" + URLEncoder.encode(entry.getValue().toString()));
            }
            while (iterator.hasNext()) {
                final Map.Entry entry2 = iterator.next();
                sb.append("&" + entry2.getKey().toString() + "=" + URLEncoder.encode(entry2.getValue().toString()));
            }
        }
    }
}
