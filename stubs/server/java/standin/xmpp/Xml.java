/*
 * Part of the stand-in for the IM (XMPP/Openfire) server the app's call SDK talks to: a small
 * reader of an XMPP stream. It reads the stream header and then one top-level element (stanza)
 * at a time into a tree; enough for what Smack sends (no DTD, no CDATA).
 */
package standin.xmpp;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads XML from a Reader one top-level element per next() call: readTag() collects a tag up to an
 * unquoted '>', parseStart() splits it into name and attributes, and text between tags is
 * unescaped into the innermost open element. The stream:stream start tag comes back alone, and a
 * close tag with nothing open comes back as an El whose name starts with a slash.
 */
final class Xml {

    /** One element: its qualified name, attributes, children and text. */
    static final class El {
        final String name;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<El> children = new ArrayList<>();
        final StringBuilder text = new StringBuilder();

        El(String name) {
            this.name = name;
        }

        String attr(String n) {
            return attrs.get(n);
        }

        /** The first child of that local name, or null. */
        El child(String local) {
            for (El c : children) {
                if (Xml.local(c.name).equals(local)) {
                    return c;
                }
            }
            return null;
        }

        String childText(String local) {
            El c = child(local);
            return c == null ? null : c.text.toString();
        }

        String local() {
            return Xml.local(name);
        }
    }

    /**
     * The prefix is just cut off, with no lookup of xmlns bindings as a namespace-aware XML parser
     * does, so "stream:features" gives "features".
     */
    static String local(String name) {
        int i = name.indexOf(':');
        return i < 0 ? name : name.substring(i + 1);
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&apos;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    static String unesc(String s) {
        if (s.indexOf('&') < 0) {
            return s;
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int semi;
            if (c == '&' && (semi = s.indexOf(';', i)) > 0) {
                String e = s.substring(i + 1, semi);
                if (e.equals("lt")) b.append('<');
                else if (e.equals("gt")) b.append('>');
                else if (e.equals("amp")) b.append('&');
                else if (e.equals("quot")) b.append('"');
                else if (e.equals("apos")) b.append('\'');
                else if (e.startsWith("#x")) b.appendCodePoint(Integer.parseInt(e.substring(2), 16));
                else if (e.startsWith("#")) b.appendCodePoint(Integer.parseInt(e.substring(1)));
                else b.append('&').append(e).append(';');
                i = semi;
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    private final Reader in;

    Xml(Reader in) {
        this.in = in;
    }

    /** A start tag of the stream (returned with no children) or a whole top-level element; null at the end. */
    El next() throws IOException {
        List<El> stack = new ArrayList<>();
        while (true) {
            int c = in.read();
            if (c < 0) {
                return null;
            }
            if (c != '<') {
                if (!stack.isEmpty()) {
                    StringBuilder t = new StringBuilder().append((char) c);
                    int d;
                    while ((d = in.read()) >= 0 && d != '<') {
                        t.append((char) d);
                    }
                    stack.get(stack.size() - 1).text.append(unesc(t.toString()));
                    if (d < 0) {
                        return null;
                    }
                    c = '<';
                } else {
                    continue;
                }
            }
            String tag = readTag();
            if (tag == null) {
                return null;
            }
            if (tag.startsWith("?") || tag.startsWith("!")) {
                continue;
            }
            if (tag.startsWith("/")) {
                if (stack.isEmpty()) {
                    // the close of the stream itself
                    return new El("/" + tag.substring(1).trim());
                }
                El done = stack.remove(stack.size() - 1);
                if (stack.isEmpty()) {
                    return done;
                }
                continue;
            }
            boolean empty = tag.endsWith("/");
            El e = parseStart(empty ? tag.substring(0, tag.length() - 1) : tag);
            if (stack.isEmpty() && e.name.equals("stream:stream")) {
                return e;
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).children.add(e);
            }
            if (empty) {
                if (stack.isEmpty()) {
                    return e;
                }
            } else {
                stack.add(e);
            }
        }
    }

    private String readTag() throws IOException {
        StringBuilder b = new StringBuilder();
        char quote = 0;
        int c;
        while ((c = in.read()) >= 0) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = (char) c;
            } else if (c == '>') {
                return b.toString();
            }
            b.append((char) c);
        }
        return null;
    }

    private static El parseStart(String tag) {
        int i = 0;
        while (i < tag.length() && !Character.isWhitespace(tag.charAt(i))) {
            i++;
        }
        El e = new El(tag.substring(0, i));
        while (i < tag.length()) {
            while (i < tag.length() && Character.isWhitespace(tag.charAt(i))) {
                i++;
            }
            int eq = tag.indexOf('=', i);
            if (eq < 0) {
                break;
            }
            String name = tag.substring(i, eq).trim();
            int q = eq + 1;
            while (q < tag.length() && Character.isWhitespace(tag.charAt(q))) {
                q++;
            }
            char quote = tag.charAt(q);
            int end = tag.indexOf(quote, q + 1);
            e.attrs.put(name, unesc(tag.substring(q + 1, end)));
            i = end + 1;
        }
        return e;
    }
}
