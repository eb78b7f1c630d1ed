/*
 * Reads a program-guide XML stream whose root is a tv element and groups each programme child by
 * the live stream its channel attribute points to. parse positions a pull parser on the root and
 * hands off to parseTv. parseTv sends every programme to parseProgramme and skips every other
 * element. parseProgramme reads the start and stop attributes plus the title and desc children
 * through readText, then finds the stream with StreamUtils.findLiveStreamByEpgId. Programmes whose
 * channel matches no stream are dropped. Streams appear in the result in the order they are first
 * seen, and each list keeps document order.
 */
package com.brilelin.iptv.custom;

import android.util.Pair;
import android.util.Xml;

import com.brilelin.iptv.models.LiveStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EpgXmlParser {
    // We don't use namespaces
    private static final String ns = null;

    /**
     * Keeps start and stop as raw strings and parses them only when the millis getters are called.
     * The constructor stores only start, stop and title.
     */
    public static class Programme {
        private String start;
        private String stop;
        /**
         * Pattern example: fourteen digits from year down to second, a space, then a numeric
         * offset such as +0200. Text that does not match makes parseDateTime throw
         * IllegalArgumentException.
         */
        private static DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMddHHmmss Z");
        private String title;

        public long getStartMillis() {

            DateTime dt = formatter.parseDateTime(start);

            return dt.getMillis();
        }

        public long getStopMillis() {

            DateTime dt = formatter.parseDateTime(stop);

            return dt.getMillis();
        }

        public String getTitle() {
            return title;
        }


        private Programme(String channel, String start, String stop, String title, String description) {
            super();
            this.start = start;
            this.stop = stop;
            this.title = title;
        }
    }

    /**
     * The stream is closed in the finally block, both on success and when parsing throws.
     */
    public LinkedHashMap<LiveStream, List<Programme>> parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the charset from the document itself.
            parser.setInput(in, null);
            // Moves to the root start tag, which parseTv then requires to be named tv.
            parser.nextTag();
            return parseTv(parser);
        } finally {
            in.close();
        }
    }

    private LinkedHashMap<LiveStream, List<Programme>> parseTv(XmlPullParser parser) throws XmlPullParserException, IOException {
        LinkedHashMap<LiveStream, List<Programme>> entries = new LinkedHashMap<>();

        parser.require(XmlPullParser.START_TAG, ns, "tv");
        // The loop stops at the closing tv tag, because parseProgramme and skipTag each consume
        // their whole element, nested end tags included.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("programme")) {
                Pair<LiveStream, Programme> currentProgramme = parseProgramme(parser);
                if (currentProgramme != null) {
                    // Grouping relies on LiveStream equality as a map key. The first programme for
                    // a stream creates its list, and later ones append to it.
                    if (entries.get(currentProgramme.first) == null) {
                        List<Programme> programmes = new ArrayList<>();
                        programmes.add(currentProgramme.second);
                        entries.put(currentProgramme.first, programmes);
                    } else {
                        entries.get(currentProgramme.first).add(currentProgramme.second);
                    }
                }
            } else {
                skipTag(parser);
            }
        }
        return entries;
    }

    private Pair<LiveStream, Programme> parseProgramme(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "programme");
        String channel = parser.getAttributeValue(ns, "channel");
        String start = parser.getAttributeValue(ns, "start");
        String stop = parser.getAttributeValue(ns, "stop");
        String title = null;
        String description = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "title":
                    title = parseTitle(parser);
                    break;
                case "desc":
                    description = parseDescription(parser);
                    break;
                default:
                    skipTag(parser);
                    break;
            }
        }
        // The channel lookup runs only after the element has been fully read, so the parser is
        // already past it even when null is returned.
        LiveStream liveStream = StreamUtils.findLiveStreamByEpgId(channel);
        if (liveStream == null) {
            return null;
        }

        return new Pair<LiveStream, Programme>(liveStream, new Programme(channel, start, stop, title, description));
    }

    private String parseDescription(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "desc");
        String description = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "desc");
        return description;
    }

    private String parseTitle(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "title");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "title");
        return title;
    }

    /**
     * If the next event is text, it is captured and nextTag moves onto the end tag. For an empty
     * element, next already lands on the end tag and the result is "". Either way the caller's
     * require on END_TAG holds.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Consumes the current element and everything inside it by counting depth. For a, then b, then
     * close b, then close a, the depth goes 1, 2, 1, 0.
     */
    private void skipTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    --depth;
                    break;
                case XmlPullParser.START_TAG:
                    ++depth;
                    break;
            }
        }
    }
}
