/*
 * Drives the Google Mobile Ads side of the game. initAd builds three interstitials, one rewarded
 * video and four bottom-anchored banners, attaches their listeners and starts the first loads. The
 * listeners report load, failure and close outcomes to JniService and AdjustManager, and request a
 * fresh ad after each close so the next show call finds one ready. The play methods store the
 * game's place id in a static field before showing, and a later close or reward callback passes
 * that id to native code on the GL thread through JniService.onVideoAdReward. initAd must run
 * first, because the load helpers, playBanner and the lifecycle methods use the ad objects it
 * creates without checking for null.
 */
package com.elvario.ad;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvario.service.AdjustManager;
import com.elvario.service.JniService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.norlanex.towerheros.AppActivity;

public class AdmobAd implements AdInterface {
	private static final String TAG = "AdmobAd";
	/**
	 * Only slot 0 is read or written here: it counts rewarded-video retries scheduled by the
	 * failure listener, which uses it to choose the retry delay. The array is static, so every
	 * instance shares it.
	 */
	private static int[] loadCounts = new int[]{
			0, // 视频
			0,
			0,
			0,
			0,
			0,
			0
	};
	/**
	 * The place ids are static and overwritten on every play call. The close and reward callbacks
	 * read them later, so a second play call made before the first ad closes makes that callback
	 * report the newer id.
	 */
	private static String interstitialPlaceId;
	private static String videoPlaceId;
	private static String bannerPlaceId;
	
	// 激励视频1
	private RewardedVideoAd rewardVideo1;

	// 激励视频是否正在加载
	private boolean mIsRewardedVideoLoading1 = false;

	// 插屏1
	private InterstitialAd mInterstitialAd1;
	// 插屏2
	private InterstitialAd mInterstitialAd2;
	// 插屏3
	private InterstitialAd mInterstitialAd3;

	// 横幅广告1，2，3，4
	private AdView adView1;
	private AdView adView2;
	private AdView adView3;
	private AdView adView4;

	/**
	 * Set by each banner's own listener, true on load and false on failure; playBanner reads them
	 * to choose which banner to make visible.
	 */
	public boolean isBanner1Loaded = false;
	public boolean isBanner2Loaded = false;
	public boolean isBanner3Loaded = false;
	public boolean isBanner4Loaded = false;

	/**
	 * Used both as the ad SDK's context and, through runOnGLThread, to hand results to native game
	 * code on its GL thread.
	 */
	private AppActivity appActivity;
	
	@Override
	public void initAd(AppActivity appActivity) {
		this.appActivity = appActivity;

		// The SDK is initialized before any ad object is created from this activity.
		MobileAds.initialize(this.appActivity, "ca-app-pub-XXXXXXXXXXXXXXXX~APP_ID");

		mInterstitialAd1 = new InterstitialAd(this.appActivity);
		mInterstitialAd1.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_1");
		// The three interstitial listeners are identical apart from the slot number and label
		// passed to requestNewInterstitial and the event strings.
		mInterstitialAd1.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e(TAG, "admobAd ins1:onAdLoaded");
				JniService.getInstance().onEventNew(21006, "interstitialAd,admobAd ins1");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				JniService.getInstance().onEventNew(21007, "interstitialAd,admobAd ins1,error," + errorCode);
				Log.e(TAG, "admobAd ins1:onAdFailedToLoad:" + errorCode);
			}

			@Override
			public void onAdOpened() {
				Log.e(TAG, "admobAd ins1:onAdOpened");
			}

			@Override
			public void onAdLeftApplication() {
				AdjustManager.getInstance().onEvent("u150dg");
				Log.e(TAG, "admobAd ins1:onAdLeftApplication");
			}

			@Override
			public void onAdClosed() {
				// An interstitial object shows one loaded ad, so the slot is reloaded as soon as
				// it closes; otherwise its can-play check would stay false until something else
				// requested a load.
				requestNewInterstitial(1);

				// The callback is posted to the GL thread rather than called here because it
				// enters native game code; the interstitial place id recorded by the last play
				// call is passed back.
				AdmobAd.this.appActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JniService.onVideoAdReward(1, 3, interstitialPlaceId);
					}
				});

				AdjustManager.getInstance().onEvent("v8zyh7");
				JniService.getInstance().onEventNew(21005, "interstitialAd,admobAd ins1");
				Log.e(TAG, "admobAd ins1:onAdClosed");
			}
		});
		// The first load starts at init so an ad can be ready before the game first asks.
		requestNewInterstitial(1);

		mInterstitialAd2 = new InterstitialAd(this.appActivity);
		mInterstitialAd2.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_2");
		mInterstitialAd2.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e(TAG, "admobAd ins2:onAdLoaded");
				JniService.getInstance().onEventNew(21006, "interstitialAd,admobAd ins2");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				JniService.getInstance().onEventNew(21007, "interstitialAd,admobAd ins2,error," + errorCode);
				Log.e(TAG, "admobAd ins2:onAdFailedToLoad:" + errorCode);
			}

			@Override
			public void onAdOpened() {
				Log.e(TAG, "admobAd ins2:onAdOpened");
			}

			@Override
			public void onAdLeftApplication() {
				AdjustManager.getInstance().onEvent("u150dg");
				Log.e(TAG, "admobAd ins2:onAdLeftApplication");
			}

			@Override
			public void onAdClosed() {
				requestNewInterstitial(2);

				AdmobAd.this.appActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JniService.onVideoAdReward(1, 3, interstitialPlaceId);
					}
				});

				AdjustManager.getInstance().onEvent("v8zyh7");
				JniService.getInstance().onEventNew(21005, "interstitialAd,admobAd ins2");
				Log.e(TAG, "admobAd ins2:onAdClosed");
			}
		});
		requestNewInterstitial(2);

		mInterstitialAd3 = new InterstitialAd(this.appActivity);
		mInterstitialAd3.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_3");
		mInterstitialAd3.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e(TAG, "admobAd ins3:onAdLoaded");
				JniService.getInstance().onEventNew(21006, "interstitialAd,admobAd ins3");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				JniService.getInstance().onEventNew(21007, "interstitialAd,admobAd ins3,error," + errorCode);
				Log.e(TAG, "admobAd ins3:onAdFailedToLoad:" + errorCode);
			}

			@Override
			public void onAdOpened() {
				Log.e(TAG, "admobAd ins3:onAdOpened");
			}

			@Override
			public void onAdLeftApplication() {
				AdjustManager.getInstance().onEvent("u150dg");
				Log.e(TAG, "admobAd ins3:onAdLeftApplication");
			}

			@Override
			public void onAdClosed() {
				requestNewInterstitial(3);

				AdmobAd.this.appActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JniService.onVideoAdReward(1, 3, interstitialPlaceId);
					}
				});

				AdjustManager.getInstance().onEvent("v8zyh7");
				JniService.getInstance().onEventNew(21005, "interstitialAd,admobAd ins3");
				Log.e(TAG, "admobAd ins3:onAdClosed");
			}
		});
		requestNewInterstitial(3);

		// A single rewarded-video object and one listener serve all rewarded playback; loading
		// state is tracked by mIsRewardedVideoLoading1.
		rewardVideo1 = MobileAds.getRewardedVideoAdInstance(this.appActivity);
		RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				// Clearing the flag lets the next loadRewardedVideoAd call through; while it is
				// set, every load request is dropped.
				mIsRewardedVideoLoading1 = false;
				Log.e(TAG, "admobAd rewardedVideo1:onRewardedVideoAdLoaded");
				JniService.getInstance().onEventNew(20006, "rewardvideoload,admobAd rewardedVideo1");
			}

			@Override
			public void onRewardedVideoAdOpened() {
				Log.e(TAG, "admobAd rewardedVideo1:onRewardedVideoAdOpened");
			}

			@Override
			public void onRewardedVideoStarted() {
				AdjustManager.getInstance().onEvent("86tso8");				
				Log.e(TAG, "admobAd rewardedVideo1:onRewardedVideoStarted");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// Reloads after close; if a load is already in flight the flag makes this call a
				// no-op.
				loadRewardedVideoAd(1);
				Log.e(TAG, "admobAd rewardedVideo1:onRewardedVideoAdClosed");
			}

			@Override
			public void onRewarded(RewardItem reward) {
				// Only this callback, not close, tells native code that a reward was earned, using
				// the place id stored by the last playVideo call.
				if (appActivity != null) {
					appActivity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							JniService.onVideoAdReward(1, 4, videoPlaceId);
						}
					});
				}
				
				Log.e(TAG, "admobAd rewardedVideo1:onRewarded");
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				AdjustManager.getInstance().onEvent("7dge7h");
				Log.e(TAG, "admobAd rewardedVideo1:onRewardedVideoAdLeftApplication");
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				// The flag must be cleared before the retry below runs, or loadRewardedVideoAd
				// would return at its guard and no retry would happen.
				mIsRewardedVideoLoading1 = false;
				Log.e(TAG, "admobAd rewardedVideo1:onRewardedVideoAdFailedToLoad:" + errorCode);
				JniService.getInstance().onEventNew(20007, "rewardvideoload,admobAd rewardedVideo1,error,"
						+ errorCode);

				// 重试间隔：连续失败过多后延长等待
				int delayTime = 35000;
				// Trace from a count of 0: failures seen at counts 0 through 5 retry after 35 s,
				// the seventh consecutive failure sees 6, waits 120 s and resets to 0, and the
				// retry then bumps it to 1. A successful load does not reset the count.
				if (loadCounts[0] > 5) {
					delayTime = 120000;
					loadCounts[0] = 0;
				}

				// A Handler built without a Looper binds to the looper of the thread delivering
				// this callback, so the delayed retry runs on that same thread.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (rewardVideo1 != null) {
							loadRewardedVideoAd(1);
							// The count rises only when a retry actually runs, not when one is
							// scheduled.
							loadCounts[0] += 1;
						}
					}
				}, delayTime);
			}
		};
		rewardVideo1.setRewardedVideoAdListener(rewardListener);
		// First rewarded load; this and the listener above must both exist before playVideo can
		// find a loaded ad.
		loadRewardedVideoAd(1);

		// Each banner follows the same steps: set size and unit, start a load, add it to the
		// activity's content view, then hide it with GONE so that nothing shows until playBanner
		// selects it.
		adView1 = new AdView(this.appActivity);
		adView1.setAdSize(AdSize.BANNER);
		adView1.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_1");
		loadBannerAd(1);
		FrameLayout.LayoutParams adParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// FILL_PARENT width with bottom and center gravity docks all four banners in the same
		// spot, which is why playBanner keeps at most one of them visible.
		adParams1.gravity = Gravity.BOTTOM | Gravity.CENTER;
		this.appActivity.addContentView(adView1, adParams1);
		adView1.setVisibility(View.GONE);

		adView1.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				isBanner1Loaded = true;
				Log.e(TAG, "admobAd banner1:onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failed banner is marked not loaded so playBanner's priority chain skips it and
				// falls to a lower-numbered one.
				isBanner1Loaded = false;
				Log.e(TAG, "admobAd banner1:onAdFailedToLoad");
			}

			@Override
			public void onAdOpened() {
				AdjustManager.getInstance().onEvent("vqrdxl");				
			}

			@Override
			public void onAdLeftApplication() {
				AdjustManager.getInstance().onEvent("j6hxnk");				
			}

			@Override
			public void onAdClosed() {

			}
		});

		adView2 = new AdView(this.appActivity);
		adView2.setAdSize(AdSize.BANNER);
		adView2.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_2");
		loadBannerAd(2);
		FrameLayout.LayoutParams adParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		adParams2.gravity = Gravity.BOTTOM | Gravity.CENTER;
		this.appActivity.addContentView(adView2, adParams2);
		adView2.setVisibility(View.GONE);

		adView2.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				isBanner2Loaded = true;
				Log.e(TAG, "admobAd banner2:onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				isBanner2Loaded = false;
				Log.e(TAG, "admobAd banner2:onAdFailedToLoad");
			}

			@Override
			public void onAdOpened() {
				AdjustManager.getInstance().onEvent("vqrdxl");
			}

			@Override
			public void onAdLeftApplication() {
				AdjustManager.getInstance().onEvent("j6hxnk");
			}

			@Override
			public void onAdClosed() {

			}
		});

		adView3 = new AdView(this.appActivity);
		adView3.setAdSize(AdSize.BANNER);
		adView3.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_3");
		loadBannerAd(3);
		FrameLayout.LayoutParams adParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		adParams3.gravity = Gravity.BOTTOM | Gravity.CENTER;
		this.appActivity.addContentView(adView3, adParams3);
		adView3.setVisibility(View.GONE);

		adView3.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				isBanner3Loaded = true;
				Log.e(TAG, "admobAd banner3:onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				isBanner3Loaded = false;
				Log.e(TAG, "admobAd banner3:onAdFailedToLoad");
			}

			@Override
			public void onAdOpened() {
				AdjustManager.getInstance().onEvent("vqrdxl");
			}

			@Override
			public void onAdLeftApplication() {
				AdjustManager.getInstance().onEvent("j6hxnk");
			}

			@Override
			public void onAdClosed() {

			}
		});

		adView4 = new AdView(this.appActivity);
		adView4.setAdSize(AdSize.BANNER);
		adView4.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_4");
		loadBannerAd(4);
		FrameLayout.LayoutParams adParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		adParams4.gravity = Gravity.BOTTOM | Gravity.CENTER;
		this.appActivity.addContentView(adView4, adParams4);
		adView4.setVisibility(View.GONE);

		adView4.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				isBanner4Loaded = true;
				Log.e(TAG, "admobAd banner4:onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				isBanner4Loaded = false;
				Log.e(TAG, "admobAd banner4:onAdFailedToLoad");
			}

			@Override
			public void onAdOpened() {
				AdjustManager.getInstance().onEvent("vqrdxl");
			}

			@Override
			public void onAdLeftApplication() {
				AdjustManager.getInstance().onEvent("j6hxnk");
			}

			@Override
			public void onAdClosed() {

			}
		});
	}

	/**
	 * Each call builds a fresh default AdRequest and starts a load on the chosen slot; an index
	 * other than 1, 2 or 3 does nothing. The slots are not null-checked, so this must not run
	 * before initAd creates them.
	 */
	private void requestNewInterstitial(int index) {
		if (index == 1) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd1.loadAd(adRequest);
			JniService.getInstance().onEventNew(21005, "interstitialAd,admobAd ins1");
			Log.e(TAG, "admobAd interstitialAd ins1:load");
		}
		if (index == 2) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd2.loadAd(adRequest);
			JniService.getInstance().onEventNew(21005, "interstitialAd,admobAd ins2");
			Log.e(TAG, "admobAd interstitialAd ins2:load");
		}
		if (index == 3) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd3.loadAd(adRequest);
			JniService.getInstance().onEventNew(21005, "interstitialAd,admobAd ins3");
			Log.e(TAG, "admobAd interstitialAd ins3:load");
		}
	}

	/**
	 * The index argument is not read: every call targets rewardVideo1, and the single loading flag
	 * drops overlapping requests until the loaded or failed listener clears it.
	 */
	private void loadRewardedVideoAd(int index) {
		if (mIsRewardedVideoLoading1) {
			return;
		}
		mIsRewardedVideoLoading1 = true;
		rewardVideo1.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_VIDEO_1", new AdRequest.Builder().build());
		JniService.getInstance().onEventNew(20005, "rewardvideoload,admobAd rewardedVideo1");
		Log.e(TAG, "admobAd rewardedVideo1:load");
	}

	/**
	 * The null checks make a call for a banner that does not exist yet do nothing, and an index
	 * outside 1 to 4 matches no branch.
	 */
	private void loadBannerAd(int index) {
		if (index == 1 && adView1 != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView1.loadAd(adRequest);

			Log.e(TAG, "admobAd banner1:load");
		}
		if (index == 2 && adView2 != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView2.loadAd(adRequest);

			Log.e(TAG, "admobAd banner2:load");
		}
		if (index == 3 && adView3 != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView3.loadAd(adRequest);

			Log.e(TAG, "admobAd banner3:load");
		}
		if (index == 4 && adView4 != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView4.loadAd(adRequest);

			Log.e(TAG, "admobAd banner4:load");
		}
	}

	@Override
	public void playVideo(String placeId) {
		videoPlaceId = placeId;
		if (rewardVideo1 != null && rewardVideo1.isLoaded()) {
			rewardVideo1.show();
			JniService.getInstance().onEventNew(20004, "rewardvideoplay,admobAd rewardedVideo1");
			Log.e(TAG, "admobAd rewardedVideo1:show");
		}
	}

	/**
	 * Unlike the interstitial checks, a false result here starts no new load; reloading relies on
	 * the close and failure listeners.
	 */
	public boolean canPlayVideo() {
		if (rewardVideo1 != null && rewardVideo1.isLoaded()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void playInterstitialAd(String placeId) {
		interstitialPlaceId = placeId;
		if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
			mInterstitialAd1.show();
			JniService.getInstance().onEventNew(21004, "interstitialplay,admobAd ins1");
			Log.e(TAG, "admobAd interstitial show:admobAd ins1");
		}
	}

	/**
	 * A false result has a side effect: it also requests a new interstitial for slot 1, so
	 * repeated polling keeps a load going.
	 */
	public boolean canPlayInterstitialAd() {
		if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
			return true;
		} else {
			requestNewInterstitial(1);
			return false;
		}
	}

	/**
	 * Shows slot 2 if it is loaded; its close listener then reloads slot 2 and reports back with
	 * the interstitial place id stored here.
	 */
	public void playInterstitialAd2(String placeId) {
		interstitialPlaceId = placeId;
		if (mInterstitialAd1 != null && mInterstitialAd2.isLoaded()) {
			mInterstitialAd2.show();
			JniService.getInstance().onEventNew(21004, "interstitialplay,admobAd ins2");
			Log.e(TAG, "admobAd interstitial show:admobAd ins2");
		}
	}

	/**
	 * As with slot 1, a false result also requests a new slot 2 load.
	 */
	public boolean canPlayInterstitialAd2() {
		if (mInterstitialAd2 != null && mInterstitialAd2.isLoaded()) {
			return true;
		} else {
			requestNewInterstitial(2);
			return false;
		}
	}

	/**
	 * Shows slot 3 if it is loaded; its close listener reloads slot 3 and reports back with the
	 * interstitial place id stored here.
	 */
	public void playInterstitialAd3(String placeId) {
		interstitialPlaceId = placeId;
		if (mInterstitialAd1 != null && mInterstitialAd3.isLoaded()) {
			mInterstitialAd3.show();
			JniService.getInstance().onEventNew(21004, "interstitialplay,admobAd ins3");
			Log.e(TAG, "admobAd interstitial show:admobAd ins3");
		}
	}

	/**
	 * As with slot 1, a false result also requests a new slot 3 load.
	 */
	public boolean canPlayInterstitialAd3() {
		if (mInterstitialAd3 != null && mInterstitialAd3.isLoaded()) {
			return true;
		} else {
			requestNewInterstitial(3);
			return false;
		}
	}

	@Override
	public void playBanner(String placeId, int adType) {
		AdmobAd.bannerPlaceId = placeId;

		// 只显示一个已加载的横幅，优先编号大的
		if (isBanner4Loaded) {
			adView1.setVisibility(View.GONE);
			adView2.setVisibility(View.GONE);
			adView3.setVisibility(View.GONE);
			adView4.setVisibility(View.VISIBLE);
		} else if (isBanner3Loaded) {
			adView1.setVisibility(View.GONE);
			adView2.setVisibility(View.GONE);
			adView3.setVisibility(View.VISIBLE);
			adView4.setVisibility(View.GONE);
		} else if (isBanner2Loaded) {
			adView1.setVisibility(View.GONE);
			adView2.setVisibility(View.VISIBLE);
			adView3.setVisibility(View.GONE);
			adView4.setVisibility(View.GONE);
		} else if (isBanner1Loaded) {
			adView1.setVisibility(View.VISIBLE);
			adView2.setVisibility(View.GONE);
			adView3.setVisibility(View.GONE);
			adView4.setVisibility(View.GONE);
		}

		// All four banners, including the one just made visible, get a new load request on every
		// call, and their listeners update the loaded flags for the next playBanner call.
		loadBannerAd(1);
		loadBannerAd(2);
		loadBannerAd(3);
		loadBannerAd(4);
	}

	/**
	 * adType is not read; every banner is hidden, but the views stay attached and keep their
	 * loaded flags, so a later playBanner call can show one again at once.
	 */
	public void removeBannerAtADType(int adType) {
		adView1.setVisibility(View.GONE);
		adView2.setVisibility(View.GONE);
		adView3.setVisibility(View.GONE);
		adView4.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		adView1.resume();
		adView2.resume();
		adView3.resume();
		adView4.resume();
	}

	@Override
	public void onPause() {
		adView1.pause();
		adView2.pause();
		adView3.pause();
		adView4.pause();
	}

	@Override
	public void onDestroy() {
		// Destroys all four banner views; the interstitial and rewarded objects are not touched
		// here.
		adView1.destroy();
		adView2.destroy();
		adView3.destroy();
		adView4.destroy();
	}
}
