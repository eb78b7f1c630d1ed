/*
 * MainActivity.loadCatalogue calls each setter once with the size of one list, and only when the
 * fragment in the frame implements this interface.
 */
package app.core;

/** The home screen's counts, updated when the catalogue is reloaded. */
public interface MainContent {

    void setLiveCategoriesCount(int count);

    void setLiveStreamsCount(int count);

    void setVodCategoriesCount(int count);

    void setVodStreamsCount(int count);

    void setSeriesCategoriesCount(int count);

    void setSeriesStreamsCount(int count);
}
