/*
 * Loads key-value settings for the other services from the property_game.properties asset, read as
 * UTF-8. init must run before getPropertie, which returns null for a missing key.
 * getPropertiesToLoadDex reads the asset again for a single key and leaves the shared instance
 * untouched.
 */
package com.elvario.service;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PropertyService {
	public Properties properties;
	public Context context;
	public static PropertyService instance;

	public static PropertyService getInstance() {
		if (instance == null) {
			instance = new PropertyService();

		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		properties = new Properties();
		// If the asset cannot be opened, properties stays empty and every lookup returns null.
		try (InputStreamReader reader = new InputStreamReader(this.context.getAssets().open("property_game.properties"), "UTF-8")) {
			properties.load(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getPropertie(String key) {
		String result = null;
		try {
			// Before init, properties is null; the resulting exception is caught and null is
			// returned.
			result = properties.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getPropertiesToLoadDex(String key, Cocos2dxActivity activity) {
		String result = null;
		Properties p = new Properties();
		try (InputStreamReader reader = new InputStreamReader(activity.getAssets().open("property_game.properties"), "UTF-8")) {
			p.load(reader);
			result = p.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
