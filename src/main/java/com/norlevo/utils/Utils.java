/*
 * Static helpers shared by the app's screens: starting its activities with the extras they read,
 * routing a media item to the right viewer, and building the device description string. It also
 * hashes strings, reads package version data, shares and opens links, and queues image downloads.
 * openActivity and updateDeviceInfo write into shared global state, the GlobalInstance singleton
 * and static Constants fields, which other screens read afterwards. Several methods catch their
 * failures and only log or drop them instead of throwing.
 */
package com.norlevo.utils;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.gag8.AtComment;
import com.norlevo.gag8.AtExplorerDetails;
import com.norlevo.gag8.AtGif;
import com.norlevo.gag8.AtHomeNew;
import com.norlevo.gag8.AtImage;
import com.norlevo.gag8.AtMain;
import com.norlevo.gag8.AtPlayer;
import com.norlevo.gag8.R;
import com.norlevo.model.ImgObj;
import com.norlevo.ytb.PlayerViewDemoActivity;

import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    public static void gotoHomeNew(Context mContext) {
        Intent intent = new Intent(mContext, AtHomeNew.class);
        mContext.startActivity(intent);
    }

    public static void gotoAtMain(Context mContext) {
        Intent intent = new Intent(mContext, AtMain.class);
        mContext.startActivity(intent);
    }

    /**
     * The link travels under Constants.AT_PLAYER_YOUTUBE_LINK; the other go helpers likewise pair
     * each target screen with its own extra key from Constants.
     */
    public static void gotoPlayerViewDemoActivity(Context mContext, String link) {
        Intent intent = new Intent(mContext, PlayerViewDemoActivity.class);
        intent.putExtra(Constants.AT_PLAYER_YOUTUBE_LINK, link);
        mContext.startActivity(intent);
    }

    public static void gotoAtExplorerDetails(Context mContext) {
        Intent intent = new Intent(mContext, AtExplorerDetails.class);
        mContext.startActivity(intent);

    }

    public static void gotoAtComment(Context mContext) {
        Intent intent = new Intent(mContext, AtComment.class);
        mContext.startActivity(intent);
    }

    public static void gotoAtGif(Context mContext, String img) {
        Intent intent = new Intent(mContext, AtGif.class);
        intent.putExtra(Constants.AT_GIF_IMG, img);
        mContext.startActivity(intent);
    }

    public static void gotoAtImage(Context mContext, String img) {
        Intent intent = new Intent(mContext, AtImage.class);
        intent.putExtra(Constants.AT_IMAGE_IMG, img);
        mContext.startActivity(intent);
    }

    public static void gotoAtPlayer(Context mContext, String link) {
        Intent intent = new Intent(mContext, AtPlayer.class);
        intent.putExtra(Constants.AT_PLAYER_LINK, link);
        mContext.startActivity(intent);
    }

    public static void openActivity(Context mContext, ImgObj item) {
        // The ad counter and the stored item are updated before the type check, so an item of an
        // unlisted media type is still counted and stored even though no screen opens.
        GlobalInstance.getInstance().countAdmodFull();
        GlobalInstance.getInstance().imgObject = item;
        if (item.media_type == Constants.TYPE_GIF || item.media_type == Constants.TYPE_IMAGE) {
            // GIFs and still images both go to AtImage and are given the thumbnail URL, while MP4
            // and YouTube items pass media_url instead.
            Utils.gotoAtImage(mContext, item.thumbnail);
        } else if (item.media_type == Constants.TYPE_MP4) {
            Utils.gotoAtPlayer(mContext, item.media_url);
        } else if (item.media_type == Constants.TYPE_YOUTUBE) {
            Utils.gotoPlayerViewDemoActivity(mContext, item.media_url);
        }

    }

    public static void updateDeviceInfo(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // getDeviceId needs the phone-state permission; a SecurityException, a null manager or
            // any other exception lands in the catch below.
            String imei = telephonyManager.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // When no device ID comes back, the Wi-Fi MAC address is hashed instead; in both
                // branches only the MD5 hex digest is kept, not the raw identifier.
                imei = md5(wifiManager.getConnectionInfo().getMacAddress());
            } else {
                imei = md5(imei);
            }
            Constants.DEVICES_ID = imei;
            // The deviceInfo string resource is formatted with six arguments in this order: hashed
            // ID, SDK level, version name, gmail, push ID and user ID.
            Constants.DEVICE_INFOR = context.getString(R.string.deviceInfo, imei, Build.VERSION.SDK_INT, getVersionName(context), GlobalInstance.getInstance().gmail, GlobalInstance.getInstance().idPushnotification,GlobalInstance.getInstance().UserID);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On this path DEVICES_ID keeps its previous value and the description carries a fixed
            // ID string in place of the hash.
            Constants.DEVICE_INFOR = context.getString(R.string.deviceInfo, "0123456789", Build.VERSION.SDK_INT, getVersionName(context), GlobalInstance.getInstance().gmail, GlobalInstance.getInstance().idPushnotification,GlobalInstance.getInstance().UserID);
        }
        Debug.logError("utils", Constants.DEVICE_INFOR);

    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset; null input, or no MD5 provider, gives an empty string.
     */
    public static String md5(String s) {
        String md5 = "";
        if (s != null) {
            try {
                // Create MD5 Hash
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(s.getBytes());
                byte messageDigest[] = digest.digest();

                // Create Hex String
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < messageDigest.length; i++) {
                    // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes ff
                    // rather than ffffffff, and a single digit such as a for 10 is padded to 0a to
                    // keep two characters per byte.
                    String h = Integer.toHexString(0xFF & messageDigest[i]);
                    if (h.length() == 1) {
                        hexString.append('0');
                    }
                    hexString.append(h);
                }
                md5 = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return md5;
    }

    /**
     * Returns versionCode as text, so 42 becomes the string 42; an unknown package name returns
     * Constants.VERSION_CODE_WHEN_ERROR and a null PackageManager returns 1.0.0.
     */
    public static String getVersionCode(Context context) {

        PackageManager manager = context.getPackageManager();
        if (manager != null) {
            String shortVersion = Constants.VERSION_CODE_WHEN_ERROR;
            try {
                PackageInfo info = manager.getPackageInfo(
                        context.getPackageName(), 0);
                shortVersion = "" + info.versionCode;

            } catch (PackageManager.NameNotFoundException e) {
            }
            return shortVersion;
        } else {
            return "1.0.0";// default version
        }
    }

    /**
     * Same lookup as getVersionCode but for versionName, with Constants.VERSION_NAME_WHEN_ERROR
     * used both for an unknown package and for a null PackageManager.
     */
    public static String getVersionName(Context context) {

        PackageManager manager = context.getPackageManager();
        if (manager != null) {
            String version = Constants.VERSION_NAME_WHEN_ERROR;
            try {
                PackageInfo info = manager.getPackageInfo(
                        context.getPackageName(), 0);
                version = info.versionName;

            } catch (PackageManager.NameNotFoundException e) {
            }
            return version;
        } else {
            return Constants.VERSION_NAME_WHEN_ERROR;// default version
        }
    }

    /**
     * Opens the system chooser for plain-text sharing; any failure, including no app able to
     * receive ACTION_SEND, is swallowed, so the caller gets no signal.
     */
    public static void shareLink(Context mContext, String link) {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share Link");
            i.putExtra(android.content.Intent.EXTRA_TEXT, link);
            mContext.startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {

        }
    }

    /**
     * Images and GIFs share their thumbnail URL and every other media type shares media_url; an
     * empty or null URL shares nothing.
     */
    public static void share(Context mContext, ImgObj item) {
        if (item.getMedia_type() == Constants.TYPE_IMAGE || item.getMedia_type() == Constants.TYPE_GIF) {
            if (!TextUtils.isEmpty(item.thumbnail)) {
                Utils.shareLink(mContext, item.thumbnail);
            }
        } else {
            if (!TextUtils.isEmpty(item.media_url)) {
                Utils.shareLink(mContext, item.media_url);
            }

        }
    }

    /**
     * ACTION_VIEW opens any URI the system can resolve, not only store links; with no matching app
     * the ActivityNotFoundException is dropped.
     */
    public static void openGooglePlayApp(Context mContext, String link) {
        if (!TextUtils.isEmpty(link)) {
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException anfe) {

            }
        }
    }

    public static void downloadImage(Context mcontext, String link) {
        try {
            // The file name is computed separately here and again for the destination below, each
            // with its own timestamp, so the logged name can differ from the saved one.
            Debug.logError("utils", Environment.DIRECTORY_DOWNLOADS + "---" + getFileNameFromUrl(new URL(link)));
            DownloadManager downloadManager = (DownloadManager) mcontext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
            //Restrict the types of networks over which this download may proceed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //Set whether this download may proceed over a roaming connection.
            request.setAllowedOverRoaming(false);
            //Set the title of this download, to be displayed in notifications (if enabled).
            request.setTitle(mcontext.getString(R.string.app_name));
            //Set a description of this download, to be displayed in notifications (if enabled)
            request.setDescription(mcontext.getString(R.string.app_name));
            //Save the downloaded file in the public Downloads directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getFileNameFromUrl(new URL(link)));
            // enqueue returns at once and DownloadManager fetches the file in the background over
            // Wi-Fi or mobile data, but not while roaming.
            downloadManager.enqueue(request);
        } catch (Exception e) {
            // A malformed link (MalformedURLException from new URL) or any DownloadManager error
            // ends here and is only logged.
            Debug.logError("utils", "error = " + Environment.DIRECTORY_DOWNLOADS);
        }
    }

    public static String getFileNameFromUrl(URL url) {
        String urlString = url.getFile();
        String nameFile = System.currentTimeMillis() + urlString.substring(urlString.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
        // The check is a case-sensitive substring test anywhere in the name, so photo.gif becomes
        // photo.gif.jpg and CAT.PNG becomes CAT.PNG.jpg, while any name that merely contains jpg
        // is left as is.
        if (!nameFile.contains("jpg") && !nameFile.contains("png") && !nameFile.contains("jpeg")) {
            nameFile += ".jpg";
        }
        return nameFile;
    }

    /**
     * Screen tracking hook; currently does nothing.
     */
    public static void GA_SCREEN(Context mContext, String namescreen) {
    }

    /**
     * Event tracking hook; currently does nothing.
     */
    public static void GA_EVENT(Context mContext, String category, String action) {
    }

    /**
     * Logs, at error level, the Base64 of the SHA-1 digest of each signing certificate of this
     * app; Base64.DEFAULT ends each value with a newline.
     */
    public static void showHashKeyFacebook(Context mContext){
        PackageInfo info;
        try {
            info = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // GET_SIGNATURES fills info.signatures, so one line is logged per certificate.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("KeyHash:", "key is: " + keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("error", "error name not found");
        } catch (NoSuchAlgorithmException e) {
            Log.e("error", "error no algorithm");
        }
    }
}
