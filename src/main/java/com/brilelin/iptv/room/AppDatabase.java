/*
 * Abstract Room database whose only data access is through one LocalSavesDao.
 */
package com.brilelin.iptv.room;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract LocalSavesDao localSavesDao();
}
