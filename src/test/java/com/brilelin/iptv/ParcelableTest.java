/*
 * Builds one instance of each model: a Category, plus live, film and series streams parsed by Gson
 * from panel-style JSON, with flags set after parsing. It puts them in a Bundle, writes the Bundle
 * to a Parcel and reads it back. It then checks that every field survived, and that the series
 * comes back as a SeriesStream when read through Stream.
 */
package com.brilelin.iptv;

import android.os.Bundle;
import android.os.Parcel;

import com.brilelin.iptv.models.Category;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.SeriesStream;
import com.brilelin.iptv.models.Stream;
import com.brilelin.iptv.models.VodStream;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParcelableTest {

    @Test
    public void modelsComeBackWholeFromABundle() {
        Gson gson = new Gson();
        // The single-quoted JSON parses because Gson's fromJson reads leniently.
        LiveStream live = gson.fromJson("{'stream_id': 101, 'name': 'Harbor News 24', 'category_id': '1', 'stream_icon': 'http://x/i.png', 'epg_channel_id': 'harbor.news', 'tv_archive': 1}", LiveStream.class);
        // The flags are set after parsing, so the round trip must carry values that the JSON never
        // held.
        live.setLocked(true);
        VodStream film = gson.fromJson("{'stream_id': 202, 'name': 'Night Ferry', 'series_no': 3, 'container_extension': 'mkv', 'direct_source': 'd'}", VodStream.class);
        film.setInFavs(true);
        SeriesStream series = gson.fromJson("{'series_id': 301, 'name': 'Northbound', 'cover': 'c', 'rating': '7.9', 'last_modified': '1646092800'}", SeriesStream.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("category", new Category("21", "Mystery"));
        bundle.putParcelable("live", live);
        bundle.putParcelable("film", film);
        bundle.putParcelable("series", series);

        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinding to 0 is required. Without it, reading would start past the data just written.
        parcel.setDataPosition(0);
        // The test's class loader is passed so that the app's Parcelable classes can be found when
        // the bundle unparcels.
        Bundle back = parcel.readBundle(getClass().getClassLoader());

        Category category = back.getParcelable("category");
        assertEquals("21 Mystery", category.getId() + " " + category.getName());
        LiveStream live2 = back.getParcelable("live");
        // The expected text starts with the stream's toString, here {name,id}. The trailing "true
        // false" is locked then inFavs for the live stream. For the film, the order is inFavs then
        // locked. Each line therefore checks one flag that was set and one that was not.
        assertEquals("{Harbor News 24,101} 1 http://x/i.png harbor.news 1 true false", live2 + " " + live2.getCatId() + " "
                + live2.getIcon() + " " + live2.getEpgChannelId() + " " + live2.getTvArchive() + " " + live2.isLocked() + " " + live2.isInFavs());
        VodStream film2 = back.getParcelable("film");
        assertEquals("{Night Ferry,202} 3 mkv d true false", film2 + " " + film2.getSeriesNo() + " "
                + film2.getContainerExtension() + " " + film2.getDirectSource() + " " + film2.isInFavs() + " " + film2.isLocked());
        Stream series2 = back.getParcelable("series");
        // The series is read through the Stream type, so this checks that the parcel restores the
        // concrete subclass.
        assertTrue(series2 instanceof SeriesStream);
        assertEquals("301 series Northbound c 7.9 1646092800", series2.getId() + " " + series2.getType() + " " + series2.getName() + " "
                + ((SeriesStream) series2).getCover() + " " + ((SeriesStream) series2).getRating() + " " + ((SeriesStream) series2).getLastModified());
    }
}
