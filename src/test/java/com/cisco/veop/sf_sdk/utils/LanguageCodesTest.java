package com.cisco.veop.sf_sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
public class LanguageCodesTest {

    @Test
    public void alpha2ToAlpha3AndBack() {
        assertEquals("ger", IsoCodeLanguageUtil.toAlpha3("de"));
        assertEquals("deu", IsoCodeLanguageUtil.toAlpha3Alt("DE"));
        assertEquals(0, IsoCodeLanguageUtil.compareLanguages("fre", "fr"));
        assertNotEquals(0, IsoCodeLanguageUtil.compareLanguages("fra", "de"));
        assertEquals("xx", IsoCodeLanguageUtil.toAlpha3("xx"));
        assertNull(IsoCodeLanguageUtil.toAlpha3(null));

        assertEquals("eng", LocaleManager.getLanguageName("en", "?").toLowerCase(Locale.US));
        assertEquals("tam", LocaleManager.getLanguageName("tam", "?").toLowerCase(Locale.US));
        assertEquals("?", LocaleManager.getLanguageName("zz", "?"));
        assertEquals("en", LocaleManager.normalizeCode("eng"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void currentLocale() {
        assertEquals("fr", LocaleManager.getCurrentLocale(RuntimeEnvironment.getApplication()).getLanguage());
        LocaleManager.setLanguage("de");
        assertEquals("de", LocaleManager.getCurrentLanguage());
        assertEquals("de", LocaleManager.getCurrentLocale(RuntimeEnvironment.getApplication()).getLanguage());
    }
}
