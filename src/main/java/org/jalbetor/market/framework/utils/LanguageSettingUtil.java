/*
 * Lazily created singleton that records the JVM default Locale when it is first requested and
 * answers language checks against that snapshot. It also pushes that locale into Android resource
 * configurations. Later changes to the default locale, including those made by getLocale(String),
 * do not change the stored locale or language.
 */
package org.jalbetor.market.framework.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.jalbetor.market.framework.ApplicationFramework;

public class LanguageSettingUtil {
	private Context context;

	private Locale defaultLocale;
	private String defaultLanguage;

	private static LanguageSettingUtil sInstance;

	private LanguageSettingUtil(Context context) {
		this.context = context;
		defaultLocale = Locale.getDefault();
		defaultLanguage = defaultLocale.getLanguage();
	}

	/**
	 * The instance is created on the first call with the application context, so the snapshot
	 * reflects the locale at that moment.
	 */
	public static LanguageSettingUtil get() {
		if (sInstance == null) {
			synchronized (LanguageSettingUtil.class) {
				if (sInstance == null) {
					sInstance = new LanguageSettingUtil(ApplicationFramework.getInstance());
				}
			}
		}

		return sInstance;
	}

	public static boolean isTr() {
		return LanguageSettingUtil.get().getLanguage().equals("tr");
	}

	public static boolean isEn() {
		return LanguageSettingUtil.get().getLanguage().equals("en");
	}

	public boolean isChinese() {
		return getLanguage().equals("zh");
	}

	public static boolean isArc() {
		return LanguageSettingUtil.get().getLocale().getLanguage().endsWith("ar");
	}

	public String getLanguage() {
		return defaultLanguage;
	}

	public Locale getLocale() {
		return defaultLocale;
	}

	/**
	 * Sets the process-wide default Locale as a side effect, which affects later
	 * Locale.getDefault() calls and default-locale formatting. This instance's stored fields are
	 * not changed.
	 */
	public Locale getLocale(String language) {
		Locale locale = new Locale(language);
		Locale.setDefault(locale);

		return locale;
	}

	@SuppressWarnings("deprecation")
	private void updateDisplayLanguage(Locale language) {
		Configuration cfg = ApplicationFramework.getInstance().getResources().getConfiguration();
		Resources resources = ApplicationFramework.getInstance().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		cfg.locale = language;
		resources.updateConfiguration(cfg, dm);
	}

    /**
     * Writes the snapshot locale into the given context's resource configuration. Calling it for
     * each new context keeps that context's resources in the language captured when the singleton
     * was created.
     */
    public static void updateLocaleIfNeed(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = get().getLocale();
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
