/*
 * Static helpers shared by the IPTV screens: lookups into the shared `MainActivity.streamCache`,
 * playback dispatch, fragment navigation and small UI and time utilities. Lookups read cache lists
 * keyed as type plus "_streams" or "_categories", so the cache must be filled before they run. The
 * play methods read the "media_player" preference and send a stream either to an external app
 * (VLC, MX Player) or to an in-app player activity or fragment. External players get a URL built
 * with `MainActivity.auth`. Episode playback also needs `SeriesFragment.seasonsAndEpisodes` to be
 * loaded.
 */
package com.brilelin.iptv.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.fragments.CategoriesFragment;
import app.fragments.FavoritesFragment;
import app.fragments.LiveStreamFragment;
import app.fragments.SeriesFragment;
import app.interfaces.FragmentHost;

import com.brilelin.iptv.activities.ExoMediaActivity;
import com.brilelin.iptv.activities.ExoPlayerEpisodeActivity;
import com.brilelin.iptv.activities.ExoPlayerLiveActivity;
import com.brilelin.iptv.activities.ExoPlayerVODActivity;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.models.Category;
import com.brilelin.iptv.models.EPGEvent;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.SeriesEpisode;
import com.brilelin.iptv.models.SeriesSeason;
import com.brilelin.iptv.models.Stream;
import com.brilelin.iptv.models.VodStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.lavanatv.R;

public class StreamUtils
{

	/**
	 * Rounds to the nearest int, e.g. 1080 px at density 2.0 with columnWidthDp = 1 gives 540.
	 */
	public static int getColumnCount(Context context, float columnWidthDp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Dividing pixels by density gives the screen width in dp, so dividing by the column width
		// counts how many columns fit; e.g. 1080 px at density 3.0 with 120 dp columns gives 360 /
		// 120 = 3.0.
		double columns = displayMetrics.widthPixels / displayMetrics.density / columnWidthDp;
		return (int)(columns + 0.5);
	}

	/**
	 * Scans the cached list under type plus "_streams" and returns a new list in cache order,
	 * empty when nothing matches; every element is cast to `Stream`.
	 */
	public static ArrayList<Stream> getStreamsByCategory(@Stream.Type String type, String categoryId) {

		ArrayList<Stream> result = new ArrayList<>();

		ArrayList<? extends Parcelable> streams = MainActivity.streamCache.get(type + "_streams");

		for(int i = 0; i < streams.size(); i++) {

			Stream stream = (Stream) streams.get(i);

			// Streams with a null category id are skipped instead of compared.
			if(stream.getCatId() != null)
				if(stream.getCatId().equals(categoryId))
					result.add(stream);
		}

		return result;
	}


	public static void hideKeyboard(Activity activity) {

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

		//Find the currently focused view so we hide keyboard from view
		View view = activity.getCurrentFocus();

		//If no view is currently focused, create a new one just so we can get window token from it
		if( view == null)
			view = new View(activity);

		// With no input method service there is nothing to hide, so the call is skipped.
		if(imm != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}


	/**
	 * Returns true only when an active network reports connected; otherwise it shows a no-internet
	 * dialog wired to the caller's retry and stop listeners and returns false, leaving any
	 * follow-up to those listeners.
	 */
	public static boolean checkNetworkConnection(Activity context, DialogInterface.OnClickListener retryListener,
											   DialogInterface.OnClickListener exitListener) {

		ConnectivityManager cm =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
		boolean hasConnection = activeNetwork != null && activeNetwork.isConnected();

		if(!hasConnection) {
			AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(R.string.no_internet_dialog_title)
					.setMessage(R.string.no_internet_dialog_message)
					.setPositiveButton(R.string.retry, retryListener)
					.setNegativeButton(R.string.stop, exitListener).create();
			alertDialog.show();

			// Both buttons are recoloured after `show()` on the dialog that was already built.
			alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
			alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));

			// A tap outside no longer dismisses the dialog, so the user is steered to retry or
			// stop.
			alertDialog.setCanceledOnTouchOutside(false);

			return false;
		}
		return true;
	}



	/**
	 * Hands the URL to VLC by explicit package with MIME type "video/ts" and a "title" extra; when
	 * VLC is absent the failure becomes a toast and a log entry instead of a crash.
	 */
	private static void playInVlc(BaseFragment f, String title, String url)
	{
		Intent vlc = new Intent(Intent.ACTION_VIEW);
		vlc.setDataAndTypeAndNormalize(Uri.parse(url), "video/ts");
		vlc.setPackage("org.videolan.vlc");
		vlc.putExtra("title", title);
		try
		{
			f.startActivity(vlc);
		}
		catch(ActivityNotFoundException e)
		{
			Toast.makeText(f.getMainActivity(), R.string.vlc_not_installed, Toast.LENGTH_LONG).show();
			Log.e(f.getFragmentTag(), "From (StreamsAdapter) startPlaying: ", e);
		}
	}


	/**
	 * Builds a calendar from the timestamp and compares its day with the current moment, both in
	 * the default time zone.
	 */
	public static boolean isToday(long ms) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(ms);
		return isSameDay(day, Calendar.getInstance());
	}

	public static boolean isSameDay(Calendar cal1, Calendar cal2) {
		if (cal1 == null || cal2 == null)
			return false;
		// Era, year and day-of-year together pin down one calendar day; the same day-of-year in
		// different years differs in YEAR and fails.
		return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
				&& cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Integer division drops leftover seconds; e.g. 3725 s gives hours 1 and minutes 62 - 60 = 2,
	 * losing the final 5 s.
	 */
	public static Pair< Integer, Integer > toHoursMinutes(long seconds) {
		int hours = (int) (seconds / 3600);
		int minutes = (int) ((seconds / 60) - (hours * 60));
		return new Pair<>(hours, minutes);
	}

	/**
	 * Returns the first event, in list order, whose `isCurrent(now)` is true; null for an empty
	 * list or when none is current.
	 */
	public static EPGEvent getCurrentEvent(java.util.List<EPGEvent> epgEvents, long now) {
		for(EPGEvent e : epgEvents)
			if(e.isCurrent(now))
				return e;

		return null;
	}



	public static void showStreamList(FragmentHost host, @Stream.Type String type)
	{
		// The stream type travels as the "type" argument, which the categories screen reads.
		CategoriesFragment categories = new CategoriesFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		categories.setArguments(args);

		host.showFragment(categories);
	}


	public static void showAllStreams(FragmentHost host)
	{
		// Favorites is opened with "all" as its type argument.
		FavoritesFragment fav = new FavoritesFragment();
		Bundle args = new Bundle();
		args.putString("type", "all");
		fav.setArguments(args);

		host.showFragment(fav);
	}



	/**
	 * `PackageManager` throws `NameNotFoundException` for a package that isn't installed, which
	 * maps to false.
	 */
	public static boolean isPackageInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException ignored) {}

		return false;
	}

	/**
	 * Checks every cache entry except the category lists, keeping each element whose `toString()`
	 * contains the query as a literal, case-insensitive substring. Results are grouped in map
	 * iteration order. `Pattern.quote` makes "a.b" match only "a.b", not "axb"; an empty query
	 * matches everything.
	 */
	public static ArrayList<Stream> searchStreams(Map<String, ArrayList<? extends Parcelable>> streamCache, String query) {

		final String[] excluded = {"live_categories", "vod_categories", "series_categories"};

		ArrayList<Stream> result = new ArrayList<>();

		for (Map.Entry<String, ArrayList<? extends Parcelable>> entry : streamCache.entrySet()) {
			// Category lists are skipped so only stream lists are cast to `Stream`.
			if(Arrays.asList(excluded).contains(entry.getKey()))
				continue;

			for (int i = 0 ; i < entry.getValue().size(); i++) {
				//noinspection unchecked
				Stream stream = ((ArrayList<Stream>) entry.getValue()).get(i);

				Pattern p = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
				if ( p.matcher(stream.toString()).find() )
					result.add(stream);

			}
		}
		return result;
	}



	/**
	 * Returns the first stream in type plus "_streams" whose int id equals `streamId`, or null.
	 */
	public static Stream findStreamById(Map<String, ArrayList<?extends Parcelable>> streamCache, String type, int streamId) {

		List<Stream> streams = (List<Stream>)streamCache.get(type + "_streams");

		for(int i = 0; i < streams.size(); i++) {

			Stream stream =  streams.get(i);
			if(stream.getId() == streamId)
				return stream;

		}
		return null;
	}


	public static LiveStream findLiveStreamByEpgId(String epgChannelId) {

		List<LiveStream> streams = (List<LiveStream>)MainActivity.streamCache.get("live_streams");

		// No cached live list means no match.
		if(streams ==null) return null;

		for(int i = 0; i< streams.size(); i++) {
			LiveStream stream =  streams.get(i);
			String streamEpgId = stream.getEpgChannelId();

			// Streams without an EPG channel id are skipped; the first equal id wins.
			if(streamEpgId != null)
				if(streamEpgId.equals(epgChannelId))
					return stream;
		}
		return null;
	}



	/**
	 * A null or empty text is shown as "n/A". When `format_id` is -1 the text is parsed as HTML
	 * directly; otherwise it is first substituted into that string resource as a format argument.
	 */
	public static void setHtmlText(TextView view, String text, int format_id) {

		if(text == null || text.equals(""))
			text = "n/A";

		if(format_id == -1)
			view.setText(Html.fromHtml(text));
		else
			view.setText(Html.fromHtml(view.getResources().getString(format_id, text)));

	}



	/**
	 * Returns the first season with the given number, or null.
	 */
	public static SeriesSeason findSeasonByNumber(SeriesSeason[] seasons, int number) {

		for(SeriesSeason season : seasons)
			if(season.getSeasonNumber() == number)
				return season;

		return null;
	}



	/**
	 * Looks up the category by id in the cached list under type plus "_categories"; returns the
	 * first match or null.
	 */
	public static Category findCategoryById(@Stream.Type String type, String categoryId) {

		ArrayList<? extends Parcelable> categories = MainActivity.streamCache.get(type + "_categories");

		for(int i = 0; i < categories.size(); i++){
			Category category = (Category)categories.get(i);
			if(category.getId().equals(categoryId))
				return category;
		}
		return null;
	}



	private static void playInMxPlayer(BaseFragment f, String title, String url) {
		Intent mxIntent = new Intent(Intent.ACTION_VIEW);
		mxIntent.setDataAndTypeAndNormalize(Uri.parse(url), "video/ts");
		mxIntent.setPackage("com.mxtech.videoplayer.pro");
		mxIntent.putExtra("title", title);


		// Tries the paid edition of MX Player first.
		try {
			f.startActivity(mxIntent);

		} catch (ActivityNotFoundException e) {
			// Fall back to the free edition of MX Player
			try {
				mxIntent.setPackage("com.mxtech.videoplayer.ad");
				f.startActivity(mxIntent);
			} catch (ActivityNotFoundException x) {
				// The toast appears only after both MX Player editions fail to resolve.
				Toast.makeText(f.getMainActivity(), R.string.mx_not_installed, Toast.LENGTH_LONG).show();
				Log.e(f.getFragmentTag(), "From (StreamsAdapter) startPlaying: ", e);
			}
		}
	}


	/**
	 * Dispatches on the "media_player" preference, default "default": "vlc" and "mx" hand the
	 * authenticated URL to an external app, "default_support" opens `ExoMediaActivity` with type
	 * "live", and any other value uses the built-in live player.
	 */
	public static void playLiveStream(BaseFragment f, LiveStream stream) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(f.getMainActivity().getApplicationContext());

		// The category is used only by the built-in player branch and may be null, so it is
		// attached only when found.
		Category category = StreamUtils.findCategoryById(stream.getType(), stream.getCatId());

		switch(pref.getString("media_player", "default")) {
			case "vlc":
				playInVlc(f, stream.getName(), stream.getStreamUriString(MainActivity.auth));
				break;
			case "mx":
				playInMxPlayer(f, stream.getName(), stream.getStreamUriString(MainActivity.auth));
				break;
			case "default_support":{
				Intent mediaIntent = new Intent(f.getMainActivity(), ExoMediaActivity.class);
				mediaIntent.putExtra("stream", stream);
				mediaIntent.putExtra("type", "live");
				f.startActivity(mediaIntent);
			}
			break;
			default:
				// With "start_playback_fullscreen" off (it defaults to on), the stream plays in an
				// embedded `LiveStreamFragment` shown through the host; otherwise
				// `ExoPlayerLiveActivity` is started for a result with request code 100.
				if(!pref.getBoolean("start_playback_fullscreen", true)) {
					Bundle b = new Bundle();
					b.putParcelable("stream", stream);

					if(category != null)
						b.putParcelable("category", category);

					LiveStreamFragment liveStreamFragment = new LiveStreamFragment();
					liveStreamFragment.setArguments(b);
					f.getFragmentHost().showFragment(liveStreamFragment);
				}
				else {
					Intent intent = new Intent(f.getMainActivity(), ExoPlayerLiveActivity.class);

					if(category != null)
						intent.putExtra("category", category);

					intent.putExtra("stream", stream);
					f.startActivityForResult(intent, 100);
				}
				break;
		}
	}



	/**
	 * Same preference dispatch as live playback, with type "vod". The built-in branch always opens
	 * `ExoPlayerVODActivity` for a result with code 100 and passes no category.
	 */
	public static void playVodStream(BaseFragment f, VodStream stream) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(f.getMainActivity().getApplicationContext());

		switch(pref.getString("media_player", "default")) {
			case "vlc":
				playInVlc(f, stream.getName(), stream.getStreamUriString(MainActivity.auth));
				break;
			case "mx":
				playInMxPlayer(f, stream.getName(), stream.getStreamUriString(MainActivity.auth));
				break;
			case "default_support": {
				Intent mediaIntent = new Intent(f.getMainActivity(), ExoMediaActivity.class);
				mediaIntent.putExtra("stream", stream);
				mediaIntent.putExtra("type", "vod");
				f.startActivity(mediaIntent);
			}
			break;
			default:
				Intent intent = new Intent(f.getMainActivity(), ExoPlayerVODActivity.class);
				intent.putExtra("stream", stream);
				f.startActivityForResult(intent, 100);
				break;
		}
	}


	/**
	 * Identifies an episode by season number and position. External players read it from
	 * `SeriesFragment.seasonsAndEpisodes`, keyed by the season as a string and indexed by
	 * `number`. The in-app players receive the same two values as extras. The default branch
	 * starts its activity without requesting a result.
	 */
	public static void playEpisode(BaseFragment f, int number, int season) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(f.getMainActivity().getApplicationContext());

		switch(pref.getString("media_player", "default")) {
			case "vlc": {
				// The season map is keyed by the season number as text, e.g. season 2 with number
				// 0 reads element 0 of the array under "2".
				SeriesEpisode episode = SeriesFragment.seasonsAndEpisodes.getEpisodes().get(String.valueOf(season))[number];
				playInVlc(f, episode.getTitle(), episode.getStreamUriString(MainActivity.auth));
				break;
			}
			case "mx": {
				SeriesEpisode episode = SeriesFragment.seasonsAndEpisodes.getEpisodes().get(String.valueOf(season))[number];
				playInMxPlayer(f, episode.getTitle(), episode.getStreamUriString(MainActivity.auth));
				break;
			}
			case "default_support": {
				Intent mediaIntent = new Intent(f.getMainActivity(), ExoMediaActivity.class);
				mediaIntent.putExtra("position", number);
				mediaIntent.putExtra("season", String.valueOf(season));
				mediaIntent.putExtra("type", "series");
				f.startActivity(mediaIntent);
			}
			break;
			default:
				Intent intent = new Intent(f.getMainActivity(), ExoPlayerEpisodeActivity.class);
				intent.putExtra("position", number);
				intent.putExtra("season", String.valueOf(season));
				f.startActivity(intent);
				break;
		}
	}

	/**
	 * Matches by id rather than object identity, so another instance with the same id is found;
	 * returns -1 when absent.
	 */
	public static int indexOfStream(ArrayList<?extends Parcelable> streams, Stream stream) {

		for(int i = 0; i < streams.size(); i++){
			Stream s = (Stream)streams.get(i);
			if(s.getId() == stream.getId())
				return i;
		}
		return -1;
	}




	/**
	 * For each (text, listener) pair, makes the first occurrence of that text in the view's
	 * current text clickable and forwards clicks to the listener.
	 */
	public static void makeClickableSpans(TextView textView, Pair<String, View.OnClickListener>...links)
	{
		SpannableString ss = new SpannableString(textView.getText());

		for (final Pair<String, View.OnClickListener> pair : links)
		{
			// Index lookups use the view's original text; the spans are only applied at the end.
			int startIndexOfLink = textView.getText().toString().indexOf(pair.first);
			ss.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// Resetting the selection to 0 clears the highlight `LinkMovementMethod`
					// leaves on the tapped span before the listener runs.
					Selection.setSelection(((Spannable) ((TextView) widget).getText()), 0);
					widget.invalidate();
					pair.second.onClick(widget);
				}
			}, startIndexOfLink, startIndexOfLink + pair.first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		textView.setMovementMethod(LinkMovementMethod.getInstance()); // make it respond to clicks
		// The `SPANNABLE` buffer type keeps the spans usable by the movement method.
		textView.setText(ss, TextView.BufferType.SPANNABLE);
	}



	/**
	 * Shows a focusable popup sized 100 px smaller than the display in each dimension, centred in
	 * the anchor's window, with the content behind it dimmed by 30 percent.
	 */
	public static PopupWindow showPopupWindow(androidx.appcompat.app.AppCompatActivity context, int layout, View anchor)
	{
		Display display = context.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layoutView = inflater.inflate(layout, null);
		PopupWindow popUp = new PopupWindow(layoutView);

		popUp.setWidth(width - 100);
		popUp.setHeight(height - 100);
		popUp.setFocusable(true);

		popUp.showAtLocation(anchor, Gravity.CENTER, 0, 0);

		// The root of the popup's content holds the popup window's layout params, and it is only
		// attached once `showAtLocation` has run, so this must follow showing.
		View container = popUp.getContentView().getRootView();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// Dim the content behind the popup
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
		p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		p.dimAmount = 0.3f;
		// Changed flags take effect only after the window manager re-applies the layout params.
		wm.updateViewLayout(container, p);
		return popUp;

	}

}
