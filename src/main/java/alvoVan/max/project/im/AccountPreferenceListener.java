/*
 * Listens for changes to the account username or password preference and recomputes the
 * application's accountConfigured flag, reading both values from the application's own preferences
 * object.
 */
package alvoVan.max.project.im;

import android.content.SharedPreferences;

/**
 * Preference偏好设置监听 Account_Names和password
 * 
 */
final class AccountPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final MaxApplication application;

	public AccountPreferenceListener(MaxApplication application) {
		this.application = application;

	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String KEY) {
		if ("account_username".equals(KEY) || "account_password".equals(KEY)) {
			String Name = application.preferences.getString("account_username", "");
			String Password = application.preferences.getString("account_password", "");
			// True only when both values are non-empty, and a missing key reads as "", so it
			// counts as unset.
			application.accountConfigured = (!"".equals(Name)) && (!"".equals(Password));
		}
	}
}
