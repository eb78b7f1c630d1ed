/*
 * Test helpers for MainActivity's lists. Every step that makes the app act either drains the main
 * looper or polls through Panel.waitFor, so callers read views only after the app has handled the
 * action. open and shown find the list by R.id.recycler_view inside R.id.frame, so they serve any
 * screen that uses that id.
 */
package com.brilelin.iptv;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilelin.iptv.activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

import net.lavanatv.R;

import static org.robolectric.Shadows.shadowOf;

/** Test support: opens a drawer screen of MainActivity, clicks rows of lists and reads texts. */
class Lists {

    /** Chooses the drawer item and returns the list of the screen it shows. */
    static RecyclerView open(MainActivity main, int drawerItem) {
        // Drawer actions only post the fragment change; draining the looper runs it before shown
        // looks for the list.
        main.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(drawerItem, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shown(main);
    }

    /** The list of the screen now in R.id.frame, once its rows are laid out. */
    static RecyclerView shown(MainActivity main) {
        // Polls until the frame holds a list with at least one laid-out child; a screen whose list
        // stays empty never meets this condition.
        Panel.waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.frame).findViewById(R.id.recycler_view);
            return list != null && list.getChildCount() > 0;
        });
        // Looked up again because the lambda's local is not visible here.
        return main.findViewById(R.id.frame).findViewById(R.id.recycler_view);
    }

    /** Clicks the row at the position and lets the app act on it. */
    static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Focuses the view, presses and releases the key on it and lets the app act on it. */
    static void press(View view, int keyCode) {
        view.requestFocus();
        // Both down and up are sent, so a handler on either edge of the press still runs.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at the position, once laid out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until that position has been laid out, so
        // this polls; positions outside the laid-out range never appear.
        Panel.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view with this id under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
