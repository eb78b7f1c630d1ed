// Stand-in for the IPTV panel server: its programme guide. Reads the XMLTV template in the data
// folder (times as HH:MM from the start of a UTC day) and places it on the day before, the day of
// and the day after a given moment, so programmes always fall around the time they are served.
// Both xmltv.php and get_short_epg are answered from here.
package panel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Guide {
    private static final long DAY = 86400;
    private static final DateTimeFormatter XMLTV = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    /** One programme of the template; start and stop in minutes from the start of the day. */
    private static final class Programme {
        String channel, title, desc, lang;
        int start, stop;
    }

    /** A programme placed on a real day; times in seconds. */
    private static final class Airing {
        final Programme p;
        final long start, stop;

        Airing(Programme p, long dayStart) {
            this.p = p;
            this.start = dayStart + p.start * 60L;
            this.stop = dayStart + p.stop * 60L;
        }
    }

    private final List<String[]> channels = new ArrayList<>(); // {id, display name}
    private final List<Programme> programmes = new ArrayList<>();

    Guide(File template) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(template);
        NodeList cs = doc.getElementsByTagName("channel");
        for (int i = 0; i < cs.getLength(); i++) {
            Element c = (Element) cs.item(i);
            channels.add(new String[]{c.getAttribute("id"), text(c, "display-name")});
        }
        NodeList ps = doc.getElementsByTagName("programme");
        for (int i = 0; i < ps.getLength(); i++) {
            Element e = (Element) ps.item(i);
            Programme p = new Programme();
            p.channel = e.getAttribute("channel");
            p.start = minutes(e.getAttribute("start"));
            p.stop = minutes(e.getAttribute("stop"));
            p.title = text(e, "title");
            p.desc = text(e, "desc");
            Element t = (Element) e.getElementsByTagName("title").item(0);
            p.lang = t == null || t.getAttribute("lang").isEmpty() ? "en" : t.getAttribute("lang");
            programmes.add(p);
        }
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String text(Element parent, String tag) {
        NodeList l = parent.getElementsByTagName(tag);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent();
    }

    private int channelIndex(String id) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i)[0].equals(id)) return i;
        }
        return channels.size();
    }

    /** Every programme on the three days around nowSec, by channel (template order) then time. */
    private List<Airing> airings(long nowSec) {
        long today = nowSec - Math.floorMod(nowSec, DAY);
        List<Airing> out = new ArrayList<>();
        for (long d = -1; d <= 1; d++) {
            for (Programme p : programmes) out.add(new Airing(p, today + d * DAY));
        }
        out.sort(Comparator.<Airing>comparingInt(a -> channelIndex(a.p.channel)).thenComparingLong(a -> a.start));
        return out;
    }

    /** The whole guide as XMLTV, times as "yyyyMMddHHmmss +0000". */
    String xmltv(long nowSec) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"panel stand-in\">\n");
        for (String[] c : channels) {
            sb.append("  <channel id=\"").append(esc(c[0])).append("\"><display-name>").append(esc(c[1])).append("</display-name></channel>\n");
        }
        for (Airing a : airings(nowSec)) {
            sb.append("  <programme start=\"").append(XMLTV.format(Instant.ofEpochSecond(a.start))).append(" +0000\" stop=\"")
                    .append(XMLTV.format(Instant.ofEpochSecond(a.stop))).append(" +0000\" channel=\"").append(esc(a.p.channel))
                    .append("\"><title lang=\"").append(esc(a.p.lang)).append("\">").append(esc(a.p.title))
                    .append("</title><desc lang=\"").append(esc(a.p.lang)).append("\">").append(esc(a.p.desc)).append("</desc></programme>\n");
        }
        return sb.append("</tv>\n").toString();
    }

    /**
     * The short guide of one channel as a panel's epg_listings: programmes not yet over at nowSec,
     * at most limit of them, titles and descriptions Base64, timestamps in seconds.
     */
    JsonArray shortEpg(String channel, long nowSec, int limit) {
        JsonArray out = new JsonArray();
        if (channel == null || channel.isEmpty()) return out;
        Base64.Encoder b64 = Base64.getEncoder();
        String epgId = String.valueOf(channelIndex(channel) + 1);
        for (Airing a : airings(nowSec)) {
            if (!a.p.channel.equals(channel) || a.stop <= nowSec || out.size() >= limit) continue;
            JsonObject o = new JsonObject();
            // Here id and epg_id come from the channel's 1-based place in the template and the
            // start second: the second channel starting at second 86400 gives epg_id "2" and id
            // "286400". A panel gives its own listing ids instead.
            o.addProperty("id", epgId + a.start); // unique per channel and start
            o.addProperty("epg_id", epgId);
            o.addProperty("title", b64.encodeToString(a.p.title.getBytes(StandardCharsets.UTF_8)));
            o.addProperty("lang", a.p.lang);
            o.addProperty("start", PLAIN.format(Instant.ofEpochSecond(a.start)));
            o.addProperty("end", PLAIN.format(Instant.ofEpochSecond(a.stop)));
            o.addProperty("description", b64.encodeToString(a.p.desc.getBytes(StandardCharsets.UTF_8)));
            o.addProperty("channel_id", channel);
            o.addProperty("start_timestamp", String.valueOf(a.start));
            o.addProperty("stop_timestamp", String.valueOf(a.stop));
            out.add(o);
        }
        return out;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
