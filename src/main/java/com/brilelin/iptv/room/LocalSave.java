/*
 * One saved entry in local_saves: a username's favorite and locked flags for one stream, built
 * either from a Stream or from a stored row.
 */
package com.brilelin.iptv.room;

import com.brilelin.iptv.models.Stream;

public class LocalSave {
    private int id;

    private String username;

    private int streamId;

    private String type;

    private boolean favorite;

    private boolean locked;

    public int getId() {
        return id;
    }

    public int getStreamId() {
        return streamId;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Leaves id at 0, which the DAO binds as NULL so SQLite assigns a new id; stream must not be
     * null.
     */
    public LocalSave(String username, Stream stream) {
        this.username = username;
        this.streamId = stream.getId();
        this.type = stream.getType();
        this.favorite = stream.isInFavs();
        this.locked = stream.isLocked();
    }

    /**
     * Package-private; the DAO uses it to rebuild rows read from the database with their real ids.
     */
    LocalSave(int id, String username, int streamId, String type, boolean favorite, boolean locked) {
        this.id = id;
        this.username = username;
        this.streamId = streamId;
        this.type = type;
        this.favorite = favorite;
        this.locked = locked;
    }
}
