/*
 * Runs one named DAO operation off the main thread with AsyncTask and hands its result to an
 * optional callback on the main thread. The operation string chooses the call, and arguments[0]
 * carries its single parameter.
 */
package com.brilelin.iptv.room;

import android.os.AsyncTask;

public class DatabaseTask extends AsyncTask<Void, Void, Object> {
    private String operation;
    private AppDatabase database;
    private Object[] arguments;
    private Callback callback;

    public DatabaseTask(AppDatabase database, String operation, Object[] arguments, Callback callback) {
        this.operation = operation;
        this.arguments = arguments;
        this.database = database;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        // Unknown operations and inserts return null; arguments[0] is cast unchecked, so a wrong
        // type throws ClassCastException on the background thread.
        switch (operation)
        {
            case "get_all_favs":
                return database.localSavesDao().getLocalSaves(((String)arguments[0]));
            case "get_favs_count":
                return database.localSavesDao().countFavorites(((String)arguments[0]));
            case "insert_stream_to_local":
                database.localSavesDao().insert(((LocalSave)arguments[0]));
                break;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if(callback != null) callback.onResult(o);
    }

    public interface Callback
    {
        void onResult(Object o);
    }
}
