// Stand-in of the studio's BD-Live server, NOT the studio's server (that one is not rebuilt): a small
// HTTP server bound to 127.0.0.1 on a free port that answers the form POSTs of the disc's
// ServerConnection (verbid challenge, login, update_info, download, logout; see its javadoc) with the
// XML answers its callers read (AuthChallenge, SessionCredentials, UpdateInfo). It offers one update:
// the files in the resource folder standin/bdlive/ listed by its manifest (manifest.xml, the
// download manifest the disc reads), with sizes and SHA-1 checksums computed from the bytes served.
// -Dstandin.bdlive.corrupt=<fileid> serves that file with its last byte changed (checksum unchanged).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class BdLiveServer implements HttpHandler
{
    private static final String FOLDER = "bdlive/";
    private static final String MANIFEST = "manifest";

    /** Every request's verbid, in order (login and downloads with their outcome), e.g. "download manifest". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private final Map<String, String[]> challenges = new HashMap<String, String[]>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final String corrupt = System.getProperty("standin.bdlive.corrupt");
    private HttpServer server;
    private int counter;

    private BdLiveServer() throws IOException
    {
        byte[] manifest = resource(MANIFEST + ".xml");
        files.put(MANIFEST, manifest);
        Matcher m = Pattern.compile("fileid=\"([^\"]+)\"").matcher(new String(manifest, "UTF-8"));
        while (m.find())
            files.put(m.group(1), resource(m.group(1)));
    }

    /** Starts a server on a free port of 127.0.0.1 (its threads do not keep the JVM alive). */
    public static BdLiveServer start() throws IOException
    {
        final BdLiveServer s = new BdLiveServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.server.createContext("/", s);
        Thread t = new Thread()
        {
            public void run()
            {
                s.server.start(); // the dispatcher thread inherits daemon from this thread
            }
        };
        t.setDaemon(true);
        t.start();
        try
        {
            t.join();
        }
        catch (InterruptedException e)
        {
            throw new IOException(e.toString());
        }
        return s;
    }

    /** host:port, as the disc's bdlive.host setting takes it. */
    public String host()
    {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    /** The bytes of an update file as the server holds them (before any corruption). */
    public byte[] file(String fileid)
    {
        return files.get(fileid);
    }

    public void handle(HttpExchange ex) throws IOException
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        copy(ex.getRequestBody(), body);
        Map<String, String> p = new HashMap<String, String>();
        StringTokenizer st = new StringTokenizer(new String(body.toByteArray(), "UTF-8"), "&");
        while (st.hasMoreTokens())
        {
            String pair = st.nextToken();
            int eq = pair.indexOf('=');
            if (eq > 0)
                p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String verb = p.get("verbid");
        byte[] answer;
        try
        {
            answer = answer(verb, p);
        }
        catch (Exception e)
        {
            answer = status(false, e.toString()).getBytes("UTF-8");
        }
        ex.sendResponseHeaders(200, answer.length);
        OutputStream out = ex.getResponseBody();
        out.write(answer);
        out.close();
    }

    private synchronized byte[] answer(String verb, Map<String, String> p) throws Exception
    {
        if ("challenge".equals(verb))
        {
            String id = "s" + (++counter);
            String challenge = sha1(("challenge" + id + System.nanoTime()).getBytes("UTF-8"));
            String saltid = String.valueOf(counter * 7);
            challenges.put(id, new String[] {challenge, saltid, p.get("bdj_orgid") + p.get("bdj_discid")});
            requests.add(verb);
            return ("<AuthChallenge status=\"1\" challenge=\"" + challenge + "\" step=\"1\" saltid=\"" + saltid
                    + "\" sessionid=\"" + id + "\"/>").getBytes("UTF-8");
        }
        if ("login".equals(verb))
        {
            String id = p.get("sessionid");
            String[] c = challenges.remove(id);
            // the disc proves it knows its ids: SHA-1(challenge + orgid + discid + saltid) of the challenge's request
            boolean ok = c != null && sha1((c[0] + c[2] + c[1]).getBytes("UTF-8")).equals(p.get("challenge_digest"));
            requests.add(verb + (ok ? " ok" : " refused"));
            if (!ok)
                return status(false, "login refused").getBytes("UTF-8");
            String salt = sha1(("salt" + id).getBytes("UTF-8")).substring(0, 8);
            String pwd = sha1(("pwd" + id).getBytes("UTF-8")).substring(0, 8);
            sessions.put(id, sha1((id + salt + pwd).getBytes("UTF-8")));
            return ("<SessionCredentials status=\"1\" sessionid=\"" + id + "\" sessionsalt=\"" + salt
                    + "\" passwordsalt=\"" + pwd + "\"/>").getBytes("UTF-8");
        }
        String id = p.get("sessionid");
        if (id == null || !p.get("session_digest").equals(sessions.get(id)))
        {
            requests.add(verb + " no session");
            return status(false, "no session").getBytes("UTF-8");
        }
        if ("update_info".equals(verb))
        {
            requests.add(verb);
            StringBuffer infos = new StringBuffer();
            long total = 0;
            for (Map.Entry<String, byte[]> f : files.entrySet())
            {
                total += f.getValue().length;
                infos.append("<file_info fileid=\"" + f.getKey() + "\" filesize=\"" + f.getValue().length
                        + "\" chksum=\"" + sha1(f.getValue()) + "\" chksum_type=\"SHA-1\"/>");
            }
            return ("<UpdateInfo status=\"1\" description=\"Stand-in update\" version_no=\"1\" forced=\"0\""
                    + " manifest_fileid=\"" + MANIFEST + "\" file_size=\"" + total + "\" priority=\"1\">"
                    + "<file_infos>" + infos + "</file_infos></UpdateInfo>").getBytes("UTF-8");
        }
        if ("download".equals(verb))
        {
            String fileid = p.get("fileid");
            requests.add(verb + " " + fileid);
            byte[] bytes = files.get(fileid);
            if (bytes == null)
                return status(false, "no file " + fileid).getBytes("UTF-8");
            if (fileid.equals(corrupt))
            {
                bytes = bytes.clone();
                bytes[bytes.length - 1] ^= 1;
            }
            return bytes;
        }
        if ("logout".equals(verb))
        {
            sessions.remove(id);
            requests.add(verb);
            return status(true, null).getBytes("UTF-8");
        }
        requests.add(verb + " unknown");
        return status(false, "unknown verbid").getBytes("UTF-8");
    }

    private static String status(boolean ok, String message)
    {
        return "<StatusResponse status=\"" + (ok ? 1 : 0) + "\"" + (message == null ? "" : " message=\"" + message.replace('"', '\'') + "\"") + "/>";
    }

    private static byte[] resource(String name) throws IOException
    {
        InputStream in = BdLiveServer.class.getResourceAsStream(FOLDER + name);
        if (in == null)
            throw new IOException("stand-in BD-Live server: no resource " + FOLDER + name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        in.close();
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) >= 0)
            out.write(buf, 0, n);
    }

    /** Lower-case hex SHA-1, 40 digits. */
    public static String sha1(byte[] bytes)
    {
        try
        {
            String hex = new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)).toString(16);
            while (hex.length() < 40)
                hex = "0" + hex;
            return hex;
        }
        catch (java.security.NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e.toString());
        }
    }
}
