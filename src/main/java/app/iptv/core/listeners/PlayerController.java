/*
 * Lets a player screen be told of a chosen stream or be asked to show the categories.
 */
package app.iptv.core.listeners;

import com.brilelin.iptv.models.Stream;

public interface PlayerController {

    void onStreamSelected(Stream stream);

    void showCategories();
}
