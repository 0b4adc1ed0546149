package com.cisco.veop.sf_sdk.utils;

import java.lang.reflect.Array;
import java.util.Locale;

import com.neovisionaries.i18n.LanguageAlpha3Code;
import com.neovisionaries.i18n.LocaleCode;

public final class IsoCodeLanguageUtil
{

    private static final String TAG      = "IsoCodeLanguageUtil";

    private static String[][]   isoTable = null;
    private static int          languageCount;

    private IsoCodeLanguageUtil()
    {
    }

    /**
     * Compare two ISO codes so that also the 2 chars and the 3 chars are
     * compared
     *
     * @param language1
     *            first language ISO code
     * @param language2
     *            second language ISO code
     * @return 0 if it is the same, value <>0 otherwise
     */
    public static int compareLanguages(final String language1, final String language2)
    {
        // Two nulls are equal; exactly one null is always "different", whichever side it is on.
        if (language1 == null || language2 == null)
        {
            if (language1 == null && language2 == null)
            {
                return 0;
            }
            else
            {
                return -1;
            }
        }

        // Quick exit for equal strings, e.g. "en" and "EN", before the table is built.
        if (language1.compareToIgnoreCase(language2) == 0)
        {
            return 0;
        }

        // let's check the iso tables
        loadIsoTable();
        for (int i = 0; i < languageCount; i++)
        {
            // The codes match if both appear in the same row, so "en" matches either alpha-3 form
            // in its row.
            if (language1.equalsIgnoreCase(isoTable[i][0]) || language1.equalsIgnoreCase(isoTable[i][1])
                    || language1.equalsIgnoreCase(isoTable[i][2]))
            {
                if (language2.equalsIgnoreCase(isoTable[i][0]) || language2.equalsIgnoreCase(isoTable[i][1])
                        || language2.equalsIgnoreCase(isoTable[i][2]))
                {
                    return 0;
                }
            }
        }

        return -1;
    }

    private synchronized static void loadIsoTable()
    {
        // Built lazily once; synchronized so concurrent first callers don't both fill it.
        if (isoTable == null)
        {
            final String languages[] = Locale.getISOLanguages();
            languageCount = languages.length;
            // languageCount is set before the rows are filled; unsynchronized readers rely on
            // loadIsoTable having finished first.
            isoTable = new String[languageCount][3];

            int count = 0;
            for (final String lang2 : languages)
            {
                isoTable[count][0] = lang2;
                // Empty defaults keep equalsIgnoreCase null-safe when the alpha-3 lookup fails.
                // The row is then matched only by its alpha-2 code.
                isoTable[count][1] = "";
                isoTable[count][2] = "";
                try
                {

                    final LanguageAlpha3Code languageCode = LocaleCode.getByCode(lang2).getLanguage().getAlpha3();
                    isoTable[count][1] = languageCode.getAlpha3B().toString();
                    isoTable[count][2] = languageCode.getAlpha3T().toString();

                }
                catch (final Exception e)
                {
                    Logger.verboseMessage(TAG, "cannot get alpha3 for language: " + lang2);
                }

                count++;
            }
        }
    }

    /**
     * Translate the language ISO code (alpha2 or alpha3) to alpha3 iso code
     *
     * @param code
     *            the input iso code
     * @return the alpha3 iso code if language code is found, the same code if
     *         language is not found, null if the code is null.
     */
    public static String toAlpha3(final String code)
    {
        if (code != null)
        {
            loadIsoTable();
            for (int i = 0; i < languageCount; i++)
            {
                if (code.equalsIgnoreCase(isoTable[i][0]) || code.equalsIgnoreCase(isoTable[i][1])
                        || code.equalsIgnoreCase(isoTable[i][2]))
                {
                    // May return "" for a language whose alpha-3 lookup failed, not the input
                    // code.
                    return isoTable[i][1];
                }
            }
        }

        return code;
    }

    /**
     * Translate the language ISO code (alpha2 or alpha3) to alternate alpha3
     * iso code
     *
     * @param code
     *            the input iso code
     * @return the alpha3 iso code if language code is found, the same code if
     *         language is not found, null if the code is null.
     */
    public static String toAlpha3Alt(final String code)
    {
        if (code != null)
        {
            loadIsoTable();
            for (int i = 0; i < languageCount; i++)
            {
                if (code.equalsIgnoreCase(isoTable[i][0]) || code.equalsIgnoreCase(isoTable[i][1])
                        || code.equalsIgnoreCase(isoTable[i][2]))
                {
                    // Column 2 holds the alternate alpha-3 form; it may be "" like column 1.
                    return isoTable[i][2];
                }
            }
        }

        return code;
    }

}
