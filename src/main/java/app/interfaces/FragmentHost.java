/*
 * Fragments and adapters call these methods instead of reaching into the activity. Locking and
 * unlocking wait for a PIN first, so they report back later through ItemActionCallback with the
 * position the caller passed. Favourite changes take effect at once and have no callback.
 */
package app.interfaces;

import androidx.fragment.app.Fragment;

import com.brilelin.iptv.models.Stream;

/**
 * The activity that hosts the fragments: shows fragments, sets the title and keeps the user's
 * favourites and locked streams.
 */
public interface FragmentHost {

    void showFragment(Fragment fragment);

    void openFragment(String name);

    void setFragmentTitle(int titleRes);

    void setFragmentTitle(CharSequence title);

    void addToFavorites(Stream stream);

    void removeFromFavorites(Stream stream);

    void lockStream(Stream stream, int pos, ItemActionCallback callback);

    void unlockStream(Stream stream, int pos, ItemActionCallback callback);

    void closeSearch();

    void onStreamError();

    /** Told once a stream was locked or unlocked, with the position given to the host. */
    interface ItemActionCallback {

        void onLocked(int pos);

        void onUnlocked(int pos);
    }
}
