/*
 * Reports how an EPG load ended: either a map of live streams to their programmes, kept in
 * insertion order, or a failure with no data.
 */
package app.interfaces;

import com.brilelin.iptv.custom.EpgXmlParser;
import com.brilelin.iptv.models.LiveStream;

import java.util.LinkedHashMap;
import java.util.List;

public interface EpgLoadListener {

    void onEpgLoaded(LinkedHashMap<LiveStream, List<EpgXmlParser.Programme>> programmes);

    void onEpgLoadFailed();
}
