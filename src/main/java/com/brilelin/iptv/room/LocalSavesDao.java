/*
 * Data operations on saved streams: insert or replace, list per username, count favorites.
 */
package com.brilelin.iptv.room;

import java.util.List;

public interface LocalSavesDao {
    void insert(LocalSave save);

    List<LocalSave> getLocalSaves(String username);

    int countFavorites(String username);
}
