/*
 * Maps inflated layout root views to their ViewDataBinding classes for the data binding library,
 * and maps between layout ids, root tags and binding ids. getDataBinder turns an R.layout id into
 * a small index through layoutIds, checks that the root view's tag is the expected
 * "layout/<name>_0" string for that index, and builds the matching binding. getLayoutId runs the
 * other way, from a tag to an R.layout id, through InnerLayoutIdLookup. The two tables and the
 * switch must name the same 26 layouts, and each index in layoutIds must match the case that
 * builds its binding. collectDependencies adds the library's base-adapter mapper alongside this
 * one.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.databinding.DrawerMainBindingImpl;
import app.ui.databinding.AccountInfoBindingImpl;
import app.ui.databinding.CategoryBinding;
import app.ui.databinding.CategoryCountersAltBinding;
import app.ui.databinding.CategoryCountersBinding;
import app.ui.databinding.CategoryLayoutBindingImpl;
import app.ui.databinding.ChangePasswordBinding;
import app.ui.databinding.ChannelListBindingImpl;
import app.ui.databinding.EpgBinding;
import app.ui.databinding.LiveStreamEpgBinding;
import app.ui.databinding.EpgItemBindingImpl;
import app.ui.databinding.ItemBinding;
import app.ui.databinding.ListItemBinding;
import app.ui.databinding.LogoLabelsBinding;
import app.ui.databinding.LoginBinding;
import app.ui.databinding.MainFragmentBindingImpl;
import app.ui.databinding.MovieItemBindingImpl;
import app.ui.databinding.OffsetSettingsBindingImpl;
import app.ui.databinding.PasswordBinding;
import app.ui.databinding.PlayerFragmentBindingImpl;
import app.ui.databinding.RootLoginBinding;
import app.ui.databinding.SeasonActionBinding;
import app.ui.databinding.SeasonBinding;
import app.ui.databinding.SeriesDetailBinding;
import app.ui.databinding.SettingsPlayerBinding;
import app.ui.databinding.StreamsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lavanatv.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are indexes 1 to 26. SparseIntArray.get returns 0 for a
   * missing key, so 0 is kept free to mean an unknown layout.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(26);

  static {
    // A new layout needs an entry here with the next free index, a case in getDataBinder with that
    // index and its tag, and a tag entry in InnerLayoutIdLookup. The initial capacity of 26 only
    // sizes the array, which grows if exceeded.
    layoutIds.put(R.layout.account_fragment, 1);
    layoutIds.put(R.layout.epg_container_layout, 2);
    layoutIds.put(R.layout.episode_item_layout, 3);
    layoutIds.put(R.layout.exo_player_fragment, 4);
    layoutIds.put(R.layout.exo_player_live_activity, 5);
    layoutIds.put(R.layout.full_epg_fragment, 6);
    layoutIds.put(R.layout.full_epg_layout, 7);
    layoutIds.put(R.layout.item_layout, 8);
    layoutIds.put(R.layout.items_fragment, 9);
    layoutIds.put(R.layout.list_item_layout, 10);
    layoutIds.put(R.layout.live_cats_layout, 11);
    layoutIds.put(R.layout.live_stream_epg_fragment, 12);
    layoutIds.put(R.layout.lock_dialog_box_layout, 13);
    layoutIds.put(R.layout.main_activity, 14);
    layoutIds.put(R.layout.main_fragment, 15);
    layoutIds.put(R.layout.my_favorites_layout, 16);
    layoutIds.put(R.layout.prefs_epg, 17);
    layoutIds.put(R.layout.prefs_parental_lock, 18);
    layoutIds.put(R.layout.prefs_playback, 19);
    layoutIds.put(R.layout.season_fragment, 20);
    layoutIds.put(R.layout.season_item_layout, 21);
    layoutIds.put(R.layout.series_cats_layout, 22);
    layoutIds.put(R.layout.series_fragment, 23);
    layoutIds.put(R.layout.splash_activity, 24);
    layoutIds.put(R.layout.splash_back_layout, 25);
    // Index 26 is the highest, and the switch in getDataBinder has a case for each index from 1 to
    // 26.
    layoutIds.put(R.layout.vod_cats_layout, 26);
  }

  /**
   * Returns a binding only for the 26 layouts in layoutIds, and never for a layout whose root tag
   * doesn't match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.prefs_epg gives 17. An id absent from the table gives 0 and falls through
    // to the null return without the tag being read.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and compared against the one string that the layout's case expects.
      final Object tag = view.getTag();
      // A known layout needs a tag on its root view; without one the lookup fails with a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its layout. equals on a String literal is
      // false for any non-String tag, so such a tag also throws.
      switch(localizedLayoutId) {
        case  1: {
          // The "_0" suffix is part of the expected tag, so a root tagged for the same layout with
          // any other suffix is rejected.
          if ("layout/account_fragment_0".equals(tag)) {
            return new AccountInfoBindingImpl(component, view);
          }
          // The message names the layout and the tag that was received, which shows which view
          // carried the wrong tag.
          throw new IllegalArgumentException("The tag for account_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/epg_container_layout_0".equals(tag)) {
            return new EpgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for epg_container_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/episode_item_layout_0".equals(tag)) {
            return new MovieItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for episode_item_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/exo_player_fragment_0".equals(tag)) {
            return new PlayerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exo_player_fragment is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/exo_player_live_activity_0".equals(tag)) {
            return new ChannelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exo_player_live_activity is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/full_epg_fragment_0".equals(tag)) {
            // Example: a full_epg_fragment root tagged "layout/full_epg_fragment_0" becomes an
            // EpgBinding built from the given component and view.
            return new EpgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for full_epg_fragment is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/full_epg_layout_0".equals(tag)) {
            return new LogoLabelsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for full_epg_layout is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_layout_0".equals(tag)) {
            return new ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/items_fragment_0".equals(tag)) {
            // Example: items_fragment has index 9 and yields a StreamsBinding when its root
            // carries "layout/items_fragment_0".
            return new StreamsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for items_fragment is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/list_item_layout_0".equals(tag)) {
            return new ListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_layout is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/live_cats_layout_0".equals(tag)) {
            return new CategoryCountersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_cats_layout is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/live_stream_epg_fragment_0".equals(tag)) {
            return new LiveStreamEpgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_stream_epg_fragment is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/lock_dialog_box_layout_0".equals(tag)) {
            return new PasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lock_dialog_box_layout is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/main_activity_0".equals(tag)) {
            return new DrawerMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/my_favorites_layout_0".equals(tag)) {
            return new CategoryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_favorites_layout is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/prefs_epg_0".equals(tag)) {
            // Example: layout prefs_epg with tag "layout/prefs_epg_0" yields an
            // OffsetSettingsBindingImpl, and any other tag throws IllegalArgumentException.
            return new OffsetSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prefs_epg is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/prefs_parental_lock_0".equals(tag)) {
            return new ChangePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prefs_parental_lock is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/prefs_playback_0".equals(tag)) {
            return new SettingsPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prefs_playback is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/season_fragment_0".equals(tag)) {
            return new SeasonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for season_fragment is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/season_item_layout_0".equals(tag)) {
            return new SeasonActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for season_item_layout is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/series_cats_layout_0".equals(tag)) {
            return new CategoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for series_cats_layout is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/series_fragment_0".equals(tag)) {
            return new SeriesDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for series_fragment is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/splash_activity_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/splash_back_layout_0".equals(tag)) {
            return new RootLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_back_layout is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/vod_cats_layout_0".equals(tag)) {
            return new CategoryCountersAltBinding(component, view);
          }
          // vod_cats_layout is the last case. layoutIds never produces an index outside 1 to 26,
          // so the switch needs no default.
          throw new IllegalArgumentException("The tag for vod_cats_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIds, because a known index always returns or
    // throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For multi-view roots the first view's tag is checked when the layout is known. Every path
    // that does not throw returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    // A layout id missing from layoutIds gets 0 and skips the tag check, as in the single-view
    // overload.
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Maps a root tag "layout/<name>_0" back to R.layout.<name>; an unknown or null tag gives 0.
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for an unknown tag, which becomes 0, the same value a null tag
    // produces.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, since InnerBrLookup holds just one
    // entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returning the base-adapter mapper lets the data binding library also consult its mappings
    // when this one has no answer.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The layouts declare no variables, so the only BR id is 0, "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the reverse of getDataBinder's tag checks. Each root tag string maps to its R.layout id,
   * and getLayoutId reads it from here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 26 matches the number of layouts, and every tag follows the "layout/<name>_0" form.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Example: "layout/account_fragment_0" maps to R.layout.account_fragment, and getLayoutId
      // returns that id for it.
      sKeys.put("layout/account_fragment_0", R.layout.account_fragment);
      sKeys.put("layout/epg_container_layout_0", R.layout.epg_container_layout);
      sKeys.put("layout/episode_item_layout_0", R.layout.episode_item_layout);
      sKeys.put("layout/exo_player_fragment_0", R.layout.exo_player_fragment);
      sKeys.put("layout/exo_player_live_activity_0", R.layout.exo_player_live_activity);
      sKeys.put("layout/full_epg_fragment_0", R.layout.full_epg_fragment);
      sKeys.put("layout/full_epg_layout_0", R.layout.full_epg_layout);
      sKeys.put("layout/item_layout_0", R.layout.item_layout);
      sKeys.put("layout/items_fragment_0", R.layout.items_fragment);
      sKeys.put("layout/list_item_layout_0", R.layout.list_item_layout);
      sKeys.put("layout/live_cats_layout_0", R.layout.live_cats_layout);
      sKeys.put("layout/live_stream_epg_fragment_0", R.layout.live_stream_epg_fragment);
      sKeys.put("layout/lock_dialog_box_layout_0", R.layout.lock_dialog_box_layout);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/main_fragment_0", R.layout.main_fragment);
      sKeys.put("layout/my_favorites_layout_0", R.layout.my_favorites_layout);
      sKeys.put("layout/prefs_epg_0", R.layout.prefs_epg);
      sKeys.put("layout/prefs_parental_lock_0", R.layout.prefs_parental_lock);
      sKeys.put("layout/prefs_playback_0", R.layout.prefs_playback);
      sKeys.put("layout/season_fragment_0", R.layout.season_fragment);
      sKeys.put("layout/season_item_layout_0", R.layout.season_item_layout);
      sKeys.put("layout/series_cats_layout_0", R.layout.series_cats_layout);
      sKeys.put("layout/series_fragment_0", R.layout.series_fragment);
      sKeys.put("layout/splash_activity_0", R.layout.splash_activity);
      sKeys.put("layout/splash_back_layout_0", R.layout.splash_back_layout);
      sKeys.put("layout/vod_cats_layout_0", R.layout.vod_cats_layout);
    }
  }
}
