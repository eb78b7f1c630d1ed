/*
 * Declares one callback that asks the implementer to collapse the episode at a given position.
 */
package app.core;

public interface ExpandListener {

    void collapseEpisode(int pos);
}
