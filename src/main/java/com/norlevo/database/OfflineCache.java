/*
 * Wraps one greenDAO session on a writable local SQLite database and stores ImgObj rows in it. It
 * offers insert without duplicate ids, lookup and delete by id, a full listing, and an insert that
 * keeps at most CountItemSave rows.
 */
package com.norlevo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norlevo.model.DaoMaster;
import com.norlevo.model.DaoSession;
import com.norlevo.model.ImgObj;
import com.norlevo.model.ImgObjDao;
import com.norlevo.utils.Debug;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class OfflineCache {
    private static final String TAG = "OfflineCache";
    private static OfflineCache mInstance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private ImgObjDao mvDao;
    private SQLiteDatabase db;
    private int CountItemSave = 100;

    public OfflineCache(Context context) {
	Debug.logError(TAG, "OfflineCache");
	DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
		"offline_gag", null);
	db = helper.getWritableDatabase();
	daoMaster = new DaoMaster(db);
	
	daoSession = daoMaster.newSession();
	mvDao = daoSession.getImgObjDao();

    }

    /**
     * Lazily creates the single instance. The context from the first call opens the database;
     * contexts passed in later calls are ignored.
     */
    public static OfflineCache getInstance(Context context) {
	if (mInstance == null) {
	    mInstance = new OfflineCache(context);
	}
	return mInstance;
    }

    /**
     * An id_ of 0 or less is never reported as present, so such items are always inserted.
     */
    public void insertMVObject(ImgObj item) {
	if (!isAvailableMVObject(item.id_)) {
	    mvDao.insert(item);
	}
    }

    /**
     * Returns null for an id of 0 or less or when no row matches. With several matches, only the
     * first one listed is returned.
     */
    public ImgObj getMVObject(int id) {
	ImgObj result = null;
	if (id > 0) {
	    QueryBuilder<ImgObj> queryBuilder = mvDao.queryBuilder();
	    List<ImgObj> listResult = queryBuilder.where(
		    ImgObjDao.Properties.Id_.eq(id)).list();
	    if (listResult != null && listResult.size() > 0) {
		result = listResult.get(0);
	    }

	}
	return result;
    }

    public void deleteMVObject(int id) {
	ImgObj item = getMVObject(id);
	if (item != null) {
	    mvDao.delete(item);
	}
    }

    public Boolean isAvailableMVObject(long id) {
	Boolean ret = false;
	if (id > 0) {
	    QueryBuilder<ImgObj> queryBuilder = mvDao.queryBuilder();
	    List<ImgObj> listResult = queryBuilder.where(
		    ImgObjDao.Properties.Id_.eq(id)).list();
	    if (listResult != null && listResult.size() > 0) {
		ret = true;
	    }
	}
	return ret;
    }

    public List<ImgObj> getAllMV() {
	return mvDao.queryBuilder().list();
    }

    /**
     * Unlike insertMVObject, this does not check for an existing id. With 100 rows stored, each
     * call removes one row and adds one, so the count stays at 100.
     */
    public void insertItemChec(ImgObj item) {
	QueryBuilder<ImgObj> queryBuilder = mvDao.queryBuilder();
	long count = queryBuilder.count();
	Debug.logError(TAG, "count=" + count);
	if (count < CountItemSave) {
	    mvDao.insert(item);
	} else {
	    // cache is full: drop the first stored item before inserting
	    List<ImgObj> listResult = queryBuilder.list().subList(0, 1);
	    if (listResult.size() > 0) {
		ImgObj obj = listResult.get(0);
		Debug.logError("offlinecache", obj.title);
		mvDao.delete(obj);
		mvDao.insert(item);
	    }
	}
    }
}
