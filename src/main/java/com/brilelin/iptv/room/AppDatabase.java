package com.brilelin.iptv.room;

import androidx.room.i;

/**
 * Declares the only DAO accessor; AppDatabase_Impl supplies it.
 */
public abstract class AppDatabase extends i {
    public abstract LocalSavesDao localSavesDao();
}
