/*
 * Bridges the native game code and the Android side. Static methods called from native code post
 * work onto the UI thread of the shared AppActivity, where it reaches the share, Google Play, ad
 * and analytics services; results go back through the native methods, posted onto the GL thread.
 * All state is static, and each method reads activity, so initWithActivity must run first.
 * initWithActivity also reads the price and product lists from PropertyService, which therefore
 * must be loaded before it. toPay records the product id so that paySucJni can later look up its
 * price.
 */
package com.elvario.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsConstants;
import com.norlanex.towerheros.AppActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class JniService {
    /**
     * Starts as the text "null", not a null reference; NetService sends it as the deviceId field
     * of every request, and queryDeviceToken returns it.
     */
    public static String deviceToken = "null";
    /**
     * Lists split on commas from the properties. payPrice is indexed by payId - 1, so product id 1
     * maps to the first price.
     */
    public static String[] payPrice, iapId, coins;
	private static JniService jniService;
	public static AppActivity activity;
	/**
	 * Product id from the latest toPay call, read by paySucJni; a second toPay before the first
	 * purchase completes replaces it.
	 */
	private static int payId;

	public static JniService getInstance() {
		if (jniService == null) {
			jniService = new JniService();
		}
		return jniService;

	}

	/**
	 * Each key must exist in the properties: getPropertie returns null for a missing key, and
	 * split on null would throw.
	 */
	public static void initWithActivity(AppActivity activity) {
		JniService.activity = activity;
		payPrice = PropertyService.getInstance().getPropertie("pay_price").split(",");
		iapId = PropertyService.getInstance().getPropertie("iapID").split(",");
		coins = PropertyService.getInstance().getPropertie("coins").split(",");

	}

	/*** 分享 ***/
	public static void share(int sharePlatfrom, final String extra1, final String extra2, final String extra3) {
		// The platform argument is not passed on; only the three extra strings reach ShareService.
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShareService.getInstance().push(extra1, extra2, extra3);
			}
		});
	}

	public static void pushSuccess() {
		// Share results return to the game on the GL thread, the same thread every native callback
		// in this class is posted to.
		JniService.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				shareSuccess();
			}
		});
	}

	public static void pushFail() {
		JniService.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				shareFail();
			}
		});
	}

	public static void openGoogleAchievement() {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GPService.getInstance().showAchievements();
			}
		});
	}

	/**
	 * 用户购买
	 * 
	 * @param id
	 */
	public static void toPay(final int id) {
		// Stored before the UI-thread hop, so paySucJni can find the matching price even if it
		// runs soon after.
		payId = id;
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GPService.getInstance().onPay(id);
			}
		});
	}

	/**
	 * 退出游戏
	 */
	public static void exitGame() {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Umeng is told first, because System.exit ends the process at once and nothing
				// after it runs.
				MobclickAgent.onKillProcess(activity);
				JniService.activity.finish();
				System.exit(0);

			}
		});
	}

	/**
	 * Dispatches by type. Type 0 is a level event, where id 1003, 1004 and 1005 start, fail and
	 * finish the level named by value; types 1 to 3 parse value as a number for Umeng's pay, bonus
	 * and buy; type 4 only logs; type 5 parses an integer player level. An empty value is dropped
	 * before any work.
	 */
	public static void onEvent(final int id, final String value, final int type) {
		if ("".equals(value))
			return;
		Log.e("onEvent", id + " value:" + value + "-- type:" + type);
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A value that does not parse as a number throws here; it is caught and printed,
				// so that one event is lost while the UI thread keeps running.
				try {
					if (type == 0) {//关卡
						switch (id) {
							case 1003:
								UMGameAgent.startLevel(value);
								Bundle params = new Bundle();
								params.putString("fb_level", value);
								// All three level ids send Facebook the same achieved-level event,
								// and only the Firebase name, "GA" plus the id (for example
								// "GA1004"), tells them apart.
								activity.getFacebookLogger().logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
								activity.getFirebaseLogger().logEvent("GA" + id, params);
								break;
							case 1004:
								UMGameAgent.failLevel(value);
								Bundle params1 = new Bundle();
								params1.putString("fb_level", value);
								activity.getFacebookLogger().logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params1);
								activity.getFirebaseLogger().logEvent("GA" + id, params1);
								break;
							case 1005:
								UMGameAgent.finishLevel(value);
								Bundle params2 = new Bundle();
								params2.putString("fb_level", value);
								activity.getFacebookLogger().logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params2);
								activity.getFirebaseLogger().logEvent("GA" + id, params2);
								break;
							default:
								break;
						}
					} else if (type == 1) {//虚拟币获得
						Log.e("虚拟币获得", "id=" + id + " --- num=" + value);
						UMGameAgent.pay(id, Double.parseDouble(value), 2);

					} else if (type == 2) {//额外奖励
						Log.e("额外奖励", "id=" + id + " --- num=" + value);
						UMGameAgent.bonus(Double.parseDouble(value), id);
					} else if (type == 3) {//虚拟币消耗
						Log.e("虚拟币消耗", "id=" + id + " --- num=" + value);
						// The id becomes the item name as text, with a count of 1 and value as the
						// price; id 12 with "30" gives item "12", 1, 30.0.
						UMGameAgent.buy(id + "", 1, Double.parseDouble(value));
					} else if (type == 4) {//道具购买
						Log.e("道具购买", "id=" + id + " --- num=" + value);
					} else if (type == 5) {//玩家等级
						UMGameAgent.setPlayerLevel(Integer.parseInt(value));

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 打点统计
	 *
	 * @param id
	 * @param value(key,value,key1,value1)
	 */
	public static void onEventNew(final int id, final String value) {
		// The parsed pairs go to Umeng as a map under the id as text, to Facebook with the id as
		// the event name, and to Firebase as "GA" plus the id; for example, id 12 becomes "12" and
		// "GA12".
		Log.e("onEventNew", id + " value:" + value);
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bundle parms = new Bundle();
				HashMap<String, String> map = new HashMap<String, String>();
				// The value is read as "key,value[,key,value]". For example, "stage,3,mode,hard"
				// gives two entries, and "stage,3,mode" gives one. An empty value, or a key with
				// no value ("stage" or "stage,"), gives none, so the event is sent with no parameters.
				String ary[] = value.split(",");
				if (ary.length >= 2 && !ary[0].isEmpty()) {
					map.put(ary[0], ary[1]);
					parms.putString(ary[0], ary[1]);
				}
				if (ary.length >= 4) {
					if (!ary[2].isEmpty()) {
						map.put(ary[2], ary[3]);
						parms.putString(ary[2], ary[3]);
					}
				}
				UMGameAgent.onEvent(activity, id + "", map);
				activity.getFacebookLogger().logEvent(id + "", parms);
				activity.getFirebaseLogger().logEvent("GA" + id, parms);
			}
		});
	}

	/**
	 * Parses value the same way as onEventNew, but only into the map, and passes events to Umeng
	 * as the numeric value of the event named by id; a value without a comma gives an empty map.
	 */
	public static void onEventNewValue(final int id, final int events, final String value) {
		Log.e("onEventNewValue", id + "value:" + value);
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				String ary[] = value.split(",");
				if (ary.length >= 2 && !ary[0].isEmpty()) {
					map.put(ary[0], ary[1]);
				}
				if (ary.length >= 4) {
					if (!ary[2].isEmpty()) {
						map.put(ary[2], ary[3]);
					}
				}
				MobclickAgent.onEventValue(activity, id + "", map, events);
			}
		});
	}

	/**
	 * Unlike onPageStart and onPageEnd, this calls Umeng on the caller's thread with no UI-thread
	 * hop and does not notify the activity.
	 */
	public static void onUMPage(boolean isIn, String pageName) {
		if (isIn) {
			MobclickAgent.onPageStart(pageName);
		} else {
			MobclickAgent.onPageEnd(pageName);
		}
	}

	public static void Vibrate(int time) {
	}

	public static void httpUrl(String url) {
		NetService.httpUrl(url);
	}

	/**
	 * NetService calls this from its own worker thread, not the GL thread, with either the reply
	 * text or an error JSON.
	 */
	public static native void httpResponseMsg(String msg);

	public static native void loginSuccess();

	public static native void loginFail();

	/*** 支付成功 **/
	public static native void paySuccess();

	/*** 发送设备token ***/
	public static native void sendDeviceToken(String token);

	/*** 支付成功：通知游戏并上报支付统计 **/
	public static void paySucJni() {
		// The game is told on the GL thread and the price is reported on the UI thread; these are
		// separate posts, so their order is not fixed. With payId 2 and pay_price "0.99,4.99",
		// 4.99 is reported.
		JniService.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				paySuccess();
			}
		});
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMGameAgent.pay(Double.parseDouble(payPrice[payId - 1]), 1.0, 21);
			}
		});
	}

	/*** 支付失败 **/
	public static native void payFail();

	/*** 分享成功 **/
	public static native void shareSuccess();

	/*** 分享失败 **/
	public static native void shareFail();

	/** 拉数据 到GP排行 ***/
	public native static void postScoreByGPSocre(int id, int score);

	/**
	 * 展示广告
	 *
	 * @param shType
	 *            1、2 banner 3 插屏广告 4 视频 5 视频2
	 * @param cpPlaceId
	 */
	public static void showAD(final int shType, final String cpPlaceId) {
		JniService.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Types 1 and 2 both show a banner and are passed on with the place id; a type
				// outside 1 to 5 does nothing.
				if (shType == 1 || shType == 2) {
					JniService.activity.adProxy.playBanner(cpPlaceId, shType);
				} else if (shType == 3) {
					JniService.activity.adProxy.playInterstitialAd(cpPlaceId);
				} else if (shType == 4) {
					JniService.activity.adProxy.playVideo(cpPlaceId);
				} else if (shType == 5) {
					JniService.activity.adProxy.playVideo2(cpPlaceId);

				}

			}
		});

	}

	/**
	 * 关闭广告
	 *
	 * @param cType
	 *            1、2 banner
	 */
	public static void closeAD(final int cType) {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only banner types can be closed; any other type is ignored.
				if (cType == 1 || cType == 2) {
					JniService.activity.adProxy.removeBannerAtADType(cType);
				}
			}
		});
	}

	/**
	 * 打开google原生排行页面
	 */
	public static void openGPLeaderboards() {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GPService.getInstance().openLeaderboards();
			}
		});
	}

	/**
	 * 提交data到ranker
	 *
	 * @param ranker
	 * @param data
	 */
	public static void submitScoreToGP(final int ranker, final int data) {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GPService.getInstance().submitScore(ranker, data);
			}
		});
	}

	/**
	 * 登陆
	 */
	public static void login() {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShareService.getInstance().onLogin();
			}
		});
	}

	/**
	 * 登出
	 */
	public static void logout() {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShareService.getInstance().onLogout();
			}
		});
	}

	/**
	 * 跳转应用市场评论
	 */
	public static void rate() {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GPService.getInstance().launchMarket();
			}
		});
	}

	public static void launchFacebookEvaluate() {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShareService.getInstance().launchMarket();
			}
		});
	}

	/**
	 * 获取当前内容
	 */
	public static void queryInventory() {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GPService.getInstance().queryInventory();
			}
		});
	}

	public static void onPageStart(final String pageName) {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MobclickAgent.onPageStart(pageName);
				// Unlike onPageEnd, this also tells the activity about the page.
				activity.onPageStart(pageName);
			}
		});
	}

	public static void onPageEnd(final String pageName) {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MobclickAgent.onPageEnd(pageName);
			}
		});
	}

	/**
	 * 获取渠道号
	 *
	 * @return
	 */
	public static String queryChannelId() {
		// Reads UMENG_CHANNEL from the app's manifest meta-data. If the lookup throws, including
		// when there is no meta-data bundle, the text "null" is returned; if the bundle lacks the
		// key, getString gives a null reference instead.
		String channelId = "null";
		try {
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			channelId = ai.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return channelId;
	}

	public static String queryDeviceToken() {
		return deviceToken;
	}

	/**
	 * 获取版本号
	 *
	 * @return
	 */
	public static int getVersionCode() {
		return AppActivity.versionCode;
	}

	/**
	 * 关闭logo启动界面
	 */
	public static void noticeCloseLogo() {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.closeLogo();
			}
		});
	}

	public static String getRemoteConfigStringValue(String key) {
		// Remote Config yields an empty string for a key with no value; that is turned into "0"
		// before it is returned.
		String value = JniService.activity.getFirebaseRemoteConfig().getString(key);

		if ("".equals(value)) {
			value = "0";
		}
		Log.e("@@@@", value);
		return value;
	}

	public static boolean checkNetWorkConnected() {
		Log.e("@@@@", "checkNetWorkConnected: " + AppActivity.isNetworkConnected());
		return AppActivity.isNetworkConnected();
	}

	public static boolean checkForceNetWork() {
		// Reports the same connectivity check as checkNetWorkConnected.
		Log.e("@@@@", "checkForceNetWork: " + AppActivity.isNetworkConnected());
		return AppActivity.isNetworkConnected();
	}

	public static native void sendSkuDetails(String skuDetails);

	public native static String signData(Context ctx);

	public static native void sendPushData(String param);

	public static void signInSilently() {
	}

	/**
	 * 发送facebook data
	 *
	 * @param userData
	 */
	public static native void sendFacebookUserData(String userData);

	public static void unlockAchievement(final int achievementId) {
		JniService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GPService.getInstance().googleAcheievementUnlock(achievementId);
			}
		});
	}

	public static void initService() {
		// Sets nothing up itself; it only posts the native initServiceEnd callback onto the GL
		// thread.
		JniService.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				initServiceEnd();
			}
		});
	}

	public static native void initServiceEnd();

	public static void moreGame() {
	}

	public static void vibrate(int time) {
	}

    public static native void onVideoAdReward(int result, int adType, String placeId);
}
