package com.cisco.veop.sf_sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.listeners.AppContext;

import com.neovisionaries.i18n.LanguageAlpha3Code;
import com.neovisionaries.i18n.LocaleCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers for mapping language codes and for applying a language to the app's resources.
 */
public class LocaleManager extends LifecycleComponent

{
    public static final String CODE_ENGLISH = "en";
    public static final String CODE_GERMAN = "de";
    public static final String CODE_FRENCH = "fr";
    public static final String CODE_PORTUGUESE = "pt";
    public static final String CODE_ITALIAN = "it";
    public static final String CODE_ARABIC = "ar";
    public static final String CODE_RUSSIAN = "ru";
    public static final String CODE_MALAY = "ms";
    public static final String CODE_CHINESE = "zh";
    public static final String CODE_TAMIL = "ta";

    private static LocaleManager instance = null;
    public static final String ACTION_LOCALE_UPDATED = "SDK_EVENT_NOTIFICATION_LOCALE_MANAGER_LOCALE_UPDATED";

    private static Map<String, String> languageNames = new HashMap<>();
    private static Map<String, String> iso3Codes = new HashMap<>();
    public static ArrayList<String> availableLanguages = new ArrayList<>();

    public static final String CODE_HEBREW_IW = "iw";
    public static final String CODE_HEBREW = "he";

    static
    {
        languageNames.put("eng", "En");
        languageNames.put("fre", "Fr");
        languageNames.put("deu", "De");
        languageNames.put("ger", "De");
        languageNames.put("por", "Pt");
        languageNames.put("spa", "Es");
        languageNames.put("heb", "He");
        languageNames.put("rus", "Ru");
        languageNames.put("ara", "Ar");
        languageNames.put("Arb", "Ar");
        languageNames.put("arb", "Ar");
        languageNames.put("en", "En");
        languageNames.put("fr", "Fr");
        languageNames.put("de", "De");
        languageNames.put("pt", "Pt");
        languageNames.put("es", "Es");
        languageNames.put("iw", "He");
        languageNames.put("he", "He");
        languageNames.put("ru", "Ru");
        languageNames.put("ar", "Ar");
        languageNames.put("leg", "Pt");
        languageNames.put("ta", "Ta");
        languageNames.put("tam", "Ta");
        languageNames.put("zh", "zh");
        languageNames.put("zh-hans", "zh");
        languageNames.put("zh-hant", "zh");
        languageNames.put("ms", "ms");
        languageNames.put("may", "ms");
        languageNames.put("msa", "ms");

        languageNames.put("chi", "zh");
        languageNames.put("cmn", "cmn");
        languageNames.put("yue", "yue");
        languageNames.put("ja", "ja");
        languageNames.put("hi", "hi");
        languageNames.put("bm", "bm");
        languageNames.put("ca", "ca");
        languageNames.put("mn", "mn");
        languageNames.put("ka", "ka");
        languageNames.put("is", "is");
        languageNames.put("lv", "lv");
        languageNames.put("sv", "sv");
        languageNames.put("my", "my");
        languageNames.put("it", "it");
        languageNames.put("no", "no");
        languageNames.put("ur", "ur");
        languageNames.put("da", "da");
        languageNames.put("pl", "pl");
        languageNames.put("nl", "nl");
        languageNames.put("fi", "fi");
        languageNames.put("tur", "tur");
        languageNames.put("tr", "tr");
        languageNames.put("fa", "fa");
        languageNames.put("ml", "ml");
        languageNames.put("te", "te");
        languageNames.put("th", "th");
        languageNames.put("id", "id");
        languageNames.put("ko", "ko");
        languageNames.put("tl", "tl");
        languageNames.put("mul", "mul");
        languageNames.put("nan", "nan");
        languageNames.put("vie", "vi");


        iso3Codes.put("ar", "ara");
        iso3Codes.put("eng", "eng");
        iso3Codes.put("en", "eng");

        // Adding each available locale's language to the list
        Locale locales[] = Locale.getAvailableLocales();
        // Holds one entry per available locale, so a language repeats once for each of its country
        // variants.
        for(Locale l : locales)
            availableLanguages.add(l.getLanguage());
    }

    public static void setConfigLocale(Configuration conf, Locale locale)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            conf.setLocale(locale);
        }
        else
        {
            conf.locale = locale;
        }
    }

    public static void setLanguage(String lang)
    {
        Context context = AppContext.getContext();
        Locale currentLocale = getCurrentLocale(context);
        // Nothing changes when lang is empty or already matches the current language. A null lang
        // throws here.
        if (!lang.equals("") && !currentLocale.getLanguage().equals(lang))
        {
            Resources res = context.getResources();
            Configuration conf = new Configuration(res.getConfiguration());

            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            setConfigLocale(conf, locale);
            // set the current config
            conf.locale = getLocaleFromConfig(conf);
            // set the new configuration
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
    }

    public static Context createLocalizedContext(Context context, String language)
    {
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        // get current locale
        Locale currentLocale = getCurrentLocale(context);
        if (!language.equals("")
                && !currentLocale.getLanguage().equals(language))
        {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            setConfigLocale(conf, locale);

            // createConfigurationContext exists from API 17. Before that, the resources of the
            // given context are updated in place and that same context is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                return context.createConfigurationContext(conf);
            }
            else
            {
                context.getResources().updateConfiguration(
                        conf,
                        context.getResources().getDisplayMetrics());
                return context;
            }
        }
        else
            return context;
    }

    public String getDisplayName(String code)
    {
        if (TextUtils.isEmpty(code))
            return "";

        Locale loc = new Locale(code);
        String s = loc.getDisplayLanguage(loc);
        // Upper-cases the first letter, for example "français" becomes "Français".
        String name = String.valueOf(s.substring(0, 1).toUpperCase()) + s.substring(1);
        // the locale has no name of its own for this code
        if (name.equalsIgnoreCase(code))
        {
            String displayCode = getDisplayCode(code);
            if (!TextUtils.isEmpty(displayCode))
            {
                loc = new Locale(displayCode);
                name = loc.getDisplayLanguage(loc);
            }
            if (TextUtils.isEmpty(name))
                name = code;
        }
        return name;
    }

    /**
     * Returns the name of a language in the language of the current default
     * locale. When that name equals the code itself, the mapped display code
     * is used instead.
     *
     * @param code
     *            language code
     * @return The displayed name of the language
     */
    public String getLocalizedDisplayName(String code)
    {
        if (TextUtils.isEmpty(code))
            return "";

        Locale loc = new Locale(code);
        // Creating a locale with the application language
        String appLangCode = Locale.getDefault().getLanguage();
        Locale locAppLang = new Locale(appLangCode);

        String s = loc.getDisplayLanguage(locAppLang);
        // capitalize the first letter of the display name
        String name = String.valueOf(s.substring(0, 1).toUpperCase()) + s.substring(1);
        // the locale has no name of its own for this code
        if (name.equalsIgnoreCase(code))
        {
            String displayCode = getDisplayCode(code);
            if (!TextUtils.isEmpty(displayCode))
            {
                loc = new Locale(displayCode);
                name = loc.getDisplayLanguage(locAppLang);
            }
            if (TextUtils.isEmpty(name))
                name = code;
        }
        return name;
    }

    /**
     * @param code
     *            language code in 3 or 2 letters format.
     * @return The language code that matches the given one according to
     *         {@link #languageNames}. Returns an empty string
     *         when the given one is empty or the code doesn't exist at the
     *         {@link #languageNames} map.
     */
    public static String getDisplayCode(String code)
    {
        if (TextUtils.isEmpty(code))
            return "";
        
        // Keys are matched lower-cased, so "ENG" and "eng" both give "En". Unknown codes give "".
        code = languageNames.get(code.toLowerCase());

        return TextUtils.isEmpty(code) ? "" : code;
    }

    /**
     * Resolves the given language code through the language code tables.
     * @param language language code in 3 or 2 letters format.
     * @param defaultName returned when the code is empty or not found
     * @return the resolved language name, or {@code defaultName}.
     */
    public static String getLanguageName(String language, String defaultName){

        if (TextUtils.isEmpty(language))
            return defaultName;

        LocaleCode isoLang;
        LanguageAlpha3Code languageCode;
        isoLang = LocaleCode.getByCode(language);

        // The first table is tried first; the second is used only when the first finds nothing.
        if(isoLang != null)
            return isoLang.getLanguage().getAlpha3().name();
        else
        {
            // fall back to the second code table
            languageCode = LanguageAlpha3Code.getByCode(language);
            if (languageCode != null)
                return languageCode.name();
            else
                return defaultName;
        }
    }

    /**
    * Maps a language code to its 3-letter ISO code from {@link #iso3Codes}, or an empty string.
    */
    public static String toIso3Code(String code){

        if (TextUtils.isEmpty(code))
            return "";
        // The lookup is case insensitive
        code = iso3Codes.get(code.toLowerCase());
        return TextUtils.isEmpty(code) ? "" : code;
    }

    /**
     * Returns a 2-letter code in lower case; other codes are mapped through
     * {@link #getDisplayCode(String)} and lower-cased.
     */
    public static String normalizeCode(String code){

        // For example, "EN" becomes "en", "eng" becomes "en" through "En", and an unmapped
        // 3-letter code becomes "". A null code throws.
        if(code.length() != 2)
        {
            return getDisplayCode(code).toLowerCase();
        }
        return code.toLowerCase();
    }

    /**
     * @param codeOrLangName
     *            language code.
     * @return The ISO3 code if it was found. Otherwise, it returns the given
     *         String.
     */
    public static String toIso3Language(String codeOrLangName)
    {
        if (!TextUtils.isEmpty(codeOrLangName))
        {
            try
            {
                Locale l = new Locale(codeOrLangName);
                // getISO3Language throws MissingResourceException when no 3-letter code exists.
                // That is caught, and the input is returned unchanged.
                String iso3 = l.getISO3Language();
                if (!TextUtils.isEmpty(iso3))
                    return iso3;
            }
            catch (Exception e)
            {
                Logger.ignoreException(e);
            }
        }
        return codeOrLangName;
    }

    /**
     * @return The languages names including the codes of the languages.
     */
    public static Map<String, String> getLanguageNames()
    {
        // This is the live map, so changes made by callers also change later getDisplayCode
        // lookups.
        return languageNames;
    }

    /**
     * @return The set up language for the app represented by a
     *         lower-case display code (E.g. "en").
     */
    public static String getCurrentLanguage()
    {
        // For example, a default language of "iw" maps to "He" and is returned as "he".
        return LocaleManager
                .getDisplayCode(Locale.getDefault().getLanguage()).toLowerCase();
    }

    public static LocaleManager getInstance()
    {
        // Created lazily on first use, without synchronization.
        if (instance == null)
            instance = new LocaleManager();

        return instance;
    }

    public static Locale getCurrentLocale(Context context)
    {
        return getLocaleFromConfig(context.getResources().getConfiguration());
    }

    public static Locale getLocaleFromConfig(Configuration conf)
    {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // On API 24 and later, only the first locale of the list is used.
            locale = conf.getLocales().get(0);
        }
        else
        {
            locale = conf.locale;
        }

        return locale;
    }

    public static boolean isDefaultRtl()
    {
        return isRtl(Locale.getDefault().getLanguage());
    }

    public static boolean isRtl(String language)
    {
        // Only Hebrew, under both of its codes, counts here. isRtlOrArabic adds Arabic.
        return (CODE_HEBREW_IW.equalsIgnoreCase(language) || CODE_HEBREW.equalsIgnoreCase(language));
    }

    public static boolean isRtlOrArabic(String language)
    {
        return CODE_HEBREW_IW.equalsIgnoreCase(language) || CODE_HEBREW.equalsIgnoreCase(language)
                || CODE_ARABIC.equalsIgnoreCase(language);
    }

    public static void setInstance(LocaleManager instance)
    {
        // The previous instance is released before it is replaced, even when the same instance is
        // passed in again.
        if (LocaleManager.instance != null)
            LocaleManager.instance.release();

        LocaleManager.instance = instance;
    }

    @Override
    protected void onStart()
    {

    }

    @Override
    protected void onResume()
    {

    }

    @Override
    protected void onPause()
    {

    }

    @Override
    protected void onStop()
    {

    }
}
