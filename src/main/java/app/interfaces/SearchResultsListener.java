/*
 * Declares one callback that hands over a search's results as Parcelable items.
 */
package app.interfaces;

import android.os.Parcelable;

import java.util.ArrayList;

public interface SearchResultsListener {

    void onSearchResults(ArrayList<? extends Parcelable> results);
}
