/*
 * Stand-in for the IM server (XMPP, Openfire-compatible) of the app's call SDK, on 127.0.0.1.
 * Plain-socket XMPP as far as Smack needs it: stream, SASL PLAIN (the password is the SDK token
 * the backend stand-in gave; any non-empty one is taken), resource binding, message routing
 * between the connected users and the stand-in translator, and a conflict stream error for an
 * older session when the same account logs in again. No TLS.
 * Port and domain: system properties standin.xmppPort (5222) and standin.xmppDomain (localhost),
 * the ones the backend stand-in hands out in getTwilioToken.
 */
package standin.xmpp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class XmppServer {

    /** Something in this process that takes messages (the stand-in translator). */
    public interface LocalUser {
        void onMessage(String fromUser, String id, String thread, String subject, String body);
    }

    private static ServerSocket server;
    private static String domain;
    /** Logged-in app users by user name. */
    static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    /** Takes the messages to every user not connected over a socket (the stand-in translators). */
    private static volatile LocalUser local;

    private XmppServer() {
    }

    public static int port() {
        return server == null ? Integer.parseInt(System.getProperty("standin.xmppPort", "5222")) : server.getLocalPort();
    }

    public static String domain() {
        return domain == null ? System.getProperty("standin.xmppDomain", "localhost") : domain;
    }

    /** Starts the server and the stand-in translator once. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            if (System.getProperties().get("standin.xmpp.running") == server) {
                return;
            }
            server = null; // replaced meanwhile by the server of another class loader
        }
        domain = System.getProperty("standin.xmppDomain", "localhost");
        // A server left running by another class loader (a test sandbox) is closed and replaced.
        Object previous = System.getProperties().get("standin.xmpp.running");
        if (previous instanceof ServerSocket) {
            ((ServerSocket) previous).close();
        }
        int listenPort = port();
        server = new ServerSocket();
        server.setReuseAddress(true);
        for (int tries = 0; ; tries++) { // a closed server's port frees once its accept thread has left
            try {
                server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), listenPort), 50);
                break;
            } catch (java.net.BindException e) {
                if (tries == 50) {
                    throw e;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        System.getProperties().put("standin.xmpp.running", server);
        Thread t = new Thread(XmppServer::acceptLoop, "xmpp-standin");
        t.setDaemon(true);
        t.start();
        Translator.install();
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
            server = null;
            for (Session s : SESSIONS.values()) {
                s.close();
            }
            SESSIONS.clear();
        }
    }

    /** Closes the user's connection from the server's side, as a lost network would. */
    public static void drop(String user) {
        Session s = SESSIONS.get(user);
        if (s != null) {
            s.close();
        }
    }

    static void setLocalUser(LocalUser user) {
        local = user;
    }

    private static void acceptLoop() {
        ServerSocket ss = server;
        while (ss != null && !ss.isClosed()) {
            try {
                Socket s = ss.accept();
                Thread t = new Thread(new Session(s)::run, "xmpp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Sends a message from user `from` to user `to`; false when `to` is not connected.
     */
    public static boolean send(String from, String to, String id, String thread, String subject, String body) {
        Session s = SESSIONS.get(to);
        if (s != null) {
            StringBuilder b = new StringBuilder("<message type='chat' from='").append(Xml.esc(from + "@" + domain() + "/standin"))
                .append("' to='").append(Xml.esc(s.fullJid)).append("' id='").append(Xml.esc(id)).append("'>");
            if (subject != null) {
                b.append("<subject>").append(Xml.esc(subject)).append("</subject>");
            }
            if (body != null) {
                b.append("<body>").append(Xml.esc(body)).append("</body>");
            }
            if (thread != null) {
                b.append("<thread>").append(Xml.esc(thread)).append("</thread>");
            }
            b.append("</message>");
            return s.write(b.toString());
        }
        LocalUser l = local;
        if (l != null) {
            l.onMessage(from, id, thread, subject, body);
            return true;
        }
        return false;
    }

    static String userOf(String jid) {
        if (jid == null) {
            return null;
        }
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }

    static final class Session {
        final Socket socket;
        Writer out;
        String user;
        String fullJid;
        boolean authed;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized boolean write(String s) {
            try {
                out.write(s);
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            if (user != null) {
                SESSIONS.remove(user, this);
            }
        }

        void run() {
            try {
                out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                Xml xml = new Xml(new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)));
                Xml.El e;
                while ((e = xml.next()) != null) {
                    if (e.name.startsWith("/")) {
                        write("</stream:stream>");
                        break;
                    }
                    handle(e);
                }
            } catch (IOException | RuntimeException e) {
                // the client went away or sent something this stand-in does not read
            } finally {
                close();
            }
        }

        void handle(Xml.El e) {
            String name = e.local();
            if (e.name.equals("stream:stream")) {
                StringBuilder b = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>")
                    .append("<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' id='")
                    .append(UUID.randomUUID()).append("' from='").append(domain()).append("' version='1.0' xml:lang='en'>")
                    .append("<stream:features>");
                if (!authed) {
                    b.append("<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>");
                } else {
                    b.append("<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>")
                        .append("<session xmlns='urn:ietf:params:xml:ns:xmpp-session'><optional/></session>");
                }
                write(b.append("</stream:features>").toString());
            } else if (name.equals("auth")) {
                auth(e);
            } else if (name.equals("iq")) {
                iq(e);
            } else if (name.equals("message")) {
                if (fullJid == null) {
                    return;
                }
                send(user, userOf(e.attr("to")), e.attr("id") == null ? UUID.randomUUID().toString() : e.attr("id"),
                    e.childText("thread"), e.childText("subject"), e.childText("body"));
            }
            // presence: nothing to route between these users
        }

        void auth(Xml.El e) {
            String[] parts = new String(Base64.getDecoder().decode(e.text.toString().trim()), StandardCharsets.UTF_8).split("\u0000", -1);
            String authcid = parts.length > 1 ? parts[1] : "";
            String password = parts.length > 2 ? parts[2] : "";
            if (authcid.isEmpty() || password.isEmpty()) {
                write("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                return;
            }
            user = authcid;
            authed = true;
            write("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
        }

        void iq(Xml.El e) {
            String id = Xml.esc(e.attr("id"));
            Xml.El bind = e.child("bind");
            if (authed && bind != null) {
                String resource = bind.childText("resource");
                fullJid = user + "@" + domain() + "/" + (resource == null || resource.isEmpty() ? "standin" : resource);
                Session old = SESSIONS.put(user, this);
                if (old != null && old != this) {
                    // the same account logged in again: the older session is kicked out
                    old.write("<stream:error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
                    old.close();
                }
                write("<iq type='result' id='" + id + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
                    + Xml.esc(fullJid) + "</jid></bind></iq>");
            } else if (authed && e.child("session") != null) {
                write("<iq type='result' id='" + id + "'/>");
            } else if ("get".equals(e.attr("type")) || "set".equals(e.attr("type"))) {
                write("<iq type='error' id='" + id + "'><error type='cancel'><service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }
    }
}
