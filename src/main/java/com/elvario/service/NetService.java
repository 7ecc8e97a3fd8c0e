/*
 * Posts game requests to the server named in the properties and hands each reply back to native
 * code. init must run first to read the channel id and base URL. httpUrl then works on a new
 * thread: it sends the channel, the device token and a gzipped, Base64-encoded payload as a form,
 * and reads a gzip-encoded reply. It passes the reply to JniService.httpResponseMsg; if the status
 * is not OK, the reply is empty or any step throws, it passes an error JSON naming the command
 * instead.
 */
package com.elvario.service;

import android.content.pm.PackageManager;
import android.util.Base64;

import com.norlanex.towerheros.AppActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class NetService {

	private static String channel_param_name = "channelId";
	private static String deviceId_param_name = "deviceId";
	private static String data_param_name = "requestMsg";
	/**
	 * %s becomes the command: the path before '#' minus its last seven characters, so a
	 * ten-character path keeps its first three.
	 */
	private static String errorStr = "{\"responseMsg\":{\"command\":\"%s\",\"data\":{\"value\":\"error\"}}}";
	private static String serviceUrl, channelId;
	private static int versionCode;
	private static NetService instance;

	public static NetService getInstance() {
		if (instance == null) {
			instance = new NetService();

		}
		return instance;
	}

	public void init() {
		channelId = PropertyService.getInstance().getPropertie("channelId");
		serviceUrl = PropertyService.getInstance().getPropertie("gameServiceUrl");
		try{
			// If the package is not found, versionCode stays 0.
			versionCode = AppActivity.activity.getPackageManager().getPackageInfo(AppActivity.activity.getPackageName(), 0).versionCode;
		}catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
	}

	public static void httpUrl(final String url) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The part before the first '#' is appended to serviceUrl; the part after it is
				// sent gzipped as requestMsg, with the channel and the device's push token.
				String[] split = url.split("#", 2);
				// For example, "login#{...}" posts to serviceUrl followed by "login".
				String src = serviceUrl + split[0];
				HttpPost httpRequst = new HttpPost(src);
				DefaultHttpClient client = new DefaultHttpClient();
				try {
					// A URL with no '#' sends an empty requestMsg, because gzip returns empty
					// input unchanged.
					httpRequst.setEntity(new UrlEncodedFormEntity(Arrays.asList(
							new BasicNameValuePair(channel_param_name, channelId),
							new BasicNameValuePair(deviceId_param_name, JniService.deviceToken),
							new BasicNameValuePair(data_param_name, gzip(split.length > 1 ? split[1] : ""))), "UTF-8"));
					// 设置http超时时间
					httpRequst.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000);// 超时设置
					httpRequst.setHeader("accept-encoding", "gzip");
					HttpResponse httpResponse = client.execute(httpRequst);
					System.out.println(httpResponse);

					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// 解析成字符
						HttpEntity entity = httpResponse.getEntity();
						InputStream is = entity.getContent();
						// The reply is always read as gzip, so a reply that is not gzip throws and
						// is reported through the catch as the error JSON.
						GZIPInputStream gis = new GZIPInputStream(is);
						// 解析服务器返回的内容,首先创建一个BufferedReader流
						BufferedReader br = new BufferedReader(new InputStreamReader(gis));
						// 定义个字符串缓冲区来存放服务器返回的内容
						StringBuffer sb = new StringBuffer();
						// readLine drops line breaks, so a multi-line reply is joined into one
						// line.
						String line = null;
						// 循环从服务器返回的BufferedReader流中读取一行文本
						while ((line = br.readLine()) != null) {
							// 将读取的内容添加到字符串缓冲区中
							sb.append(line);
						}
						br.close();
						String ret = sb.toString();
						if (!ret.isEmpty()) {
							JniService.httpResponseMsg(ret);
						} else {
							JniService.httpResponseMsg(errorStr.replace("%s", split[0].substring(0,split[0].length()-7)));
						}
					} else {
						JniService.httpResponseMsg(errorStr.replace("%s", split[0].substring(0,split[0].length()-7)));
					}
				} catch (Exception e) {

					// Built from split[0] like the other error paths, so every failure carries the
					// same command name.
					JniService.httpResponseMsg(errorStr.replace("%s", split[0].substring(0,split[0].length()-7)));
					e.printStackTrace();
				} finally {
					// Closes the connection, whether or not the reply was read.
					client.getConnectionManager().shutdown();
				}
			}

		}).start();

	}

	/**
	 * Compresses the UTF-8 bytes of srcText and returns them as Base64 text; Base64.DEFAULT
	 * inserts line breaks every 76 characters, which the form encoding escapes. Null or empty
	 * input comes back unchanged.
	 */
	public static String gzip(String srcText) {
		if (srcText == null || srcText.length() == 0) {
			return srcText;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream out = null;
		try {
			out = new GZIPOutputStream(baos);
			out.write(srcText.getBytes("utf-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// encode only after close so the gzip trailer is written
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

}
