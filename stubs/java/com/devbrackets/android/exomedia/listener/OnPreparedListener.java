/*
 * Stands in for ExoMedia's OnPreparedListener (com.devbrackets.android.exomedia), which has no
 * served package: told once the VideoView's media is ready to play.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {

    void onPrepared();
}
