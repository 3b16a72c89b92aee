/*
 * Launch screen that starts crash reporting, subscribes to the "news" messaging topic, records the
 * screen size in Constants and logs the device in. The login result decides what follows. An
 * update flag above zero shows an update dialog; otherwise, or on error, AtMain opens after a
 * two-second delay. onDestroy cancels both the login subscription and any pending move.
 */
package com.norlevo.gag8;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.DialogConfirm;
import com.norlevo.model.LoginData;
import com.norlevo.services.NetworkService;
import com.norlevo.utils.Utils;

import io.fabric.sdk.android.Fabric;

import rx.Subscriber;
import rx.Subscription;

public class AtSplash extends FragmentActivity {

	private TextView tvTitle;
	private ImageView imgIcon;
	private Subscription subscription;
	/**
	 * Stays -1 unless a successful login sets it, so an empty or failed result means no update
	 * dialog.
	 */
	private int TypeDialog = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Fabric.with(this, new Crashlytics());

		setContentView(R.layout.at_splash);

		FirebaseMessaging.getInstance().subscribeToTopic("news");

		Utils.GA_SCREEN(this, Constants.SCREEN_SPLASH);
		Utils.updateDeviceInfo(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Constants.SCREEN_WIDTH = metrics.widthPixels;
		Constants.SCREEN_HEIGHT = metrics.heightPixels;

		Login();

		Utils.showHashKeyFacebook(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unsubscribing drops the login callbacks. Removing the callback stops moveRunnable from
		// opening AtMain after this activity is gone.
		subscription.unsubscribe();
		moveActivity.removeCallbacks(moveRunnable);
		super.onDestroy();
	}

	private void Login() {
		long time = System.currentTimeMillis();
		// The signature is the MD5 of the device id, a fixed string and the same timestamp sent
		// with the request.
		String sig = Utils.md5(Constants.DEVICES_ID + "LOGIN_SIGNATURE_SALT_PLACEHOLDER" + time);
		subscription = NetworkService.getLogin(time, sig, Constants.DEVICE_INFOR).subscribe(new Subscriber<LoginData>() {

			@Override
			public void onCompleted() {
				// onCompleted follows onNext, so TypeDialog already holds the server value here.
				if (TypeDialog > 0) {
					showDialog();
				} else {
					changeATMain();
				}
			}

			@Override
			public void onError(Throwable e) {
				changeATMain();
			}

			@Override
			public void onNext(LoginData loginData) {
				// Only a result code of 0 with data present updates the shared login object and
				// the dialog type.
				if (loginData.result == 0 && loginData.data != null) {
					GlobalInstance.getInstance().loginObj = loginData.data;
					TypeDialog = loginData.data.isupdate;
				}
			}
		});
	}

	private Handler moveActivity = new Handler();
	private Runnable moveRunnable = new Runnable() {

		@Override
		public void run() {
			Utils.gotoAtMain(AtSplash.this);
			finish();
		}
	};

	private void changeATMain() {
		moveActivity.postDelayed(moveRunnable, 2000);
	}

	private void showDialog() {
		DialogConfirm dialog = new DialogConfirm(this, TypeDialog);
		dialog.setText(getString(R.string.update), getString(R.string.updatenewversion));
		dialog.setListenerFinishedDialog(new DialogConfirm.FinishDialogConfirmListener() {
			@Override
			public void onFinishConfirmDialog(int i) {
				// Choice 1 opens the store page for the update link. Any other choice goes on to
				// AtMain after the usual delay.
				if (i == 1) {
					Utils.openGooglePlayApp(AtSplash.this, GlobalInstance.getInstance().getLinkAppUpdate());
				} else {
					changeATMain();
				}
			}
		});
		dialog.show();
	}
}
