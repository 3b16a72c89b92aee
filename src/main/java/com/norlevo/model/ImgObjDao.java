/*
 * Maps ImgObj entities to the IMG_OBJ table for greenDAO. The Properties ordinals, the column
 * order in createTable, the values array in bindValues and the cursor offsets in readEntity all
 * follow the same 21-column order. A new field must therefore go in at the same index in all four
 * places. Writing binds each non-null value by its Java type, and reading turns SQL NULL back into
 * null for the key, integer and boolean fields. The local _id is the primary key and is written
 * back into the entity after an insert.
 */
package com.norlevo.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "IMG_OBJ": one column per ImgObj field, with the local id as the key.
 */
public class ImgObjDao extends AbstractDao<ImgObj, Long> {

    public static final String TABLENAME = "IMG_OBJ";

    /**
     * Properties of entity ImgObj; each ordinal is the column's index in the table.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, mapped to the "_id" column; Id_ is an ordinary column named
         * ID_.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_ = new Property(1, Long.class, "id_", false, "ID_");
        public final static Property Thumbnail = new Property(2, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Media_url = new Property(3, String.class, "media_url", false, "MEDIA_URL");
        public final static Property Share_url = new Property(4, String.class, "share_url", false, "SHARE_URL");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Media_type = new Property(6, Integer.class, "media_type", false, "MEDIA_TYPE");
        public final static Property Liked = new Property(7, Integer.class, "liked", false, "LIKED");
        public final static Property IsLiked = new Property(8, Boolean.class, "isLiked", false, "IS_LIKED");
        public final static Property Viewed = new Property(9, Integer.class, "viewed", false, "VIEWED");
        public final static Property Downloaded = new Property(10, Integer.class, "downloaded", false, "DOWNLOADED");
        public final static Property Commented = new Property(11, Integer.class, "commented", false, "COMMENTED");
        public final static Property Description = new Property(12, String.class, "description", false, "DESCRIPTION");
        public final static Property Ext_key = new Property(13, String.class, "ext_key", false, "EXT_KEY");
        public final static Property Readmore = new Property(14, Boolean.class, "readmore", false, "READMORE");
        public final static Property Duration = new Property(15, String.class, "duration", false, "DURATION");
        public final static Property Score = new Property(16, Integer.class, "score", false, "SCORE");
        public final static Property Tags = new Property(17, String.class, "tags", false, "TAGS");
        public final static Property Alternate_url = new Property(18, String.class, "alternate_url", false, "ALTERNATE_URL");
        public final static Property Width = new Property(19, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(20, Integer.class, "height", false, "HEIGHT");
    }

    public ImgObjDao(DaoConfig config) {
        super(config);
    }

    public ImgObjDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this gives CREATE TABLE IF NOT EXISTS, which does nothing when the
        // table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMG_OBJ\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ID_\" INTEGER," +
                "\"THUMBNAIL\" TEXT," +
                "\"MEDIA_URL\" TEXT," +
                "\"SHARE_URL\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"MEDIA_TYPE\" INTEGER," +
                "\"LIKED\" INTEGER," +
                "\"IS_LIKED\" INTEGER," +
                "\"VIEWED\" INTEGER," +
                "\"DOWNLOADED\" INTEGER," +
                "\"COMMENTED\" INTEGER," +
                "\"DESCRIPTION\" TEXT," +
                "\"EXT_KEY\" TEXT," +
                "\"READMORE\" INTEGER," +
                "\"DURATION\" TEXT," +
                "\"SCORE\" INTEGER," +
                "\"TAGS\" TEXT," +
                "\"ALTERNATE_URL\" TEXT," +
                "\"WIDTH\" INTEGER," +
                "\"HEIGHT\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMG_OBJ\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ImgObj entity) {
        // Clearing first matters because null values below are not bound at all. A cleared
        // parameter binds as NULL, so a field left null is stored as NULL rather than as the
        // previous row's value.
        stmt.clearBindings();
        // Index i here is column i, and SQLite parameters count from 1, so values[0], the key,
        // binds to parameter 1.
        Object[] values = {entity.getId(), entity.id_, entity.thumbnail, entity.media_url, entity.share_url,
                entity.title, entity.media_type, entity.liked, entity.isLiked, entity.viewed, entity.downloaded,
                entity.commented, entity.description, entity.ext_key, entity.readmore, entity.duration,
                entity.score, entity.tags, entity.alternate_url, entity.width, entity.height};
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Boolean) {
                stmt.bindLong(i + 1, (Boolean) value ? 1L : 0L);
            } else if (value instanceof Number) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key comes back as null rather than 0, so an entity without a row id stays without
        // one.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ImgObj readEntity(Cursor cursor, int offset) {
        ImgObj entity = new ImgObj();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImgObj entity, int offset) {
        entity.setId(readKey(cursor, offset));
        // id_ is read with the same helper as the key, as a nullable Long.
        entity.id_ = readKey(cursor, offset + 1);
        entity.thumbnail = cursor.getString(offset + 2);
        entity.media_url = cursor.getString(offset + 3);
        entity.share_url = cursor.getString(offset + 4);
        entity.title = cursor.getString(offset + 5);
        // offset is where this entity's columns start in the cursor, so each field reads offset
        // plus its Properties ordinal.
        entity.media_type = readInt(cursor, offset + 6);
        entity.liked = readInt(cursor, offset + 7);
        entity.isLiked = readBoolean(cursor, offset + 8);
        entity.viewed = readInt(cursor, offset + 9);
        entity.downloaded = readInt(cursor, offset + 10);
        entity.commented = readInt(cursor, offset + 11);
        entity.description = cursor.getString(offset + 12);
        entity.ext_key = cursor.getString(offset + 13);
        entity.readmore = readBoolean(cursor, offset + 14);
        entity.duration = cursor.getString(offset + 15);
        entity.score = readInt(cursor, offset + 16);
        entity.tags = cursor.getString(offset + 17);
        entity.alternate_url = cursor.getString(offset + 18);
        entity.width = readInt(cursor, offset + 19);
        entity.height = readInt(cursor, offset + 20);
    }

    private static Integer readInt(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static Boolean readBoolean(Cursor cursor, int index) {
        // Any non-zero value reads as true: a stored 1 gives true and 0 gives false.
        return cursor.isNull(index) ? null : cursor.getShort(index) != 0;
    }

    @Override
    protected Long updateKeyAfterInsert(ImgObj entity, long rowId) {
        // Gives the entity the row id that SQLite assigned, so later updates and deletes by key
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImgObj entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
