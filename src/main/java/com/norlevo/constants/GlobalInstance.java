/*
 * Process-wide holder of login state and counters, created lazily on the first getInstance call.
 * Its getters return values from the stored login when one exists, and fixed fallbacks otherwise.
 */
package com.norlevo.constants;

import com.norlevo.model.GenreObj;
import com.norlevo.model.ImgObj;
import com.norlevo.model.LoginObj;

public class GlobalInstance {

    private static GlobalInstance mGlobalInstance;
    public LoginObj loginObj;
    public int UserID = 0;
    public String gmail = "";
    public String idPushnotification = "";
    public int countFullAdmod = 1;
    public int countDownload = 1;
    public String admod_fullscreen_id=Constants.ADMOD_FULLSCREEN_ID;
    public String admod_banner_id=Constants.ADMOD_BANNER_ID;
    public ImgObj imgObject;
    public GenreObj genreObj;
    public static GlobalInstance getInstance() {
	if (mGlobalInstance == null)
	    mGlobalInstance = new GlobalInstance();

	return mGlobalInstance;
    }

    public String getSid() {
	if (loginObj != null) {
	    return loginObj.sid;
	}
	return "";
    }

    /**
     * Cycles countDownload through 0..downloadcount-1, so downloadcount must be positive. With
     * downloadcount 3 the sequence is 1, 2, 0, 1. Before login it does nothing.
     */
    public void countDownload() {
	if (loginObj != null) {
	    countDownload = (countDownload + 1) % loginObj.downloadcount;
	}
    }

    /**
     * Same cycle as countDownload, but modulo loginObj.adcount.
     */
    public void countAdmodFull() {
	if (loginObj != null) {
	    countFullAdmod = (countFullAdmod + 1) % loginObj.adcount;
	}
    }

    public String getLinkAppUpdate() {
	if (loginObj != null) {
	    return loginObj.applink;
	}
	return "";
    }

    public String getAdmodFullscreenID() {
	if (loginObj != null) {
	    return loginObj.advfull;
	}
	return admod_fullscreen_id;
    }
    public String getAdmodBannerID() {
    	if (loginObj != null) {
    	    return loginObj.advbanner;
    	}
    	return admod_banner_id;
    }
}
