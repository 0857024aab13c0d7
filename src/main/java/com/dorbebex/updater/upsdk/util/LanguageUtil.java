/*
 * Maps the default Locale to the language code used by the updater, caching the result per
 * language tag. On a cache miss, ordered rules are tried. The first rule whose base language
 * equals the locale's language and whose pattern matches the whole tag supplies the code; with no
 * match the bare language is kept, and a bare "zh" becomes "zh-CN".
 */
package com.dorbebex.updater.upsdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class LanguageUtil {
    private static volatile String cachedLanguageTag = "";
    private static volatile String cachedLanguage = "";

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String languageTag = locale.toLanguageTag();
        String language = locale.getLanguage();
        // The cache is reused only while the default locale's tag is unchanged, so a locale switch
        // recomputes it.
        if (languageTag.equals(cachedLanguageTag) && !TextUtils.isEmpty(cachedLanguage)) {
            return cachedLanguage;
        }

        List<LocaleRule> rules = new ArrayList<>();
        rules.add(new LocaleRule("zh", "zh-CN", "zh-Hans-.*"));
        // The negative lookahead excludes Taiwan. "zh-Hant-HK" maps to "zh-HK", while "zh-Hant-TW"
        // fails this rule and is caught by the next one as "zh-TW".
        rules.add(new LocaleRule("zh", "zh-HK", "zh-Hant-((?!TW).*)"));
        rules.add(new LocaleRule("zh", "zh-TW", "zh-Hant-TW"));
        rules.add(new LocaleRule("en", "en-GB", "en-GB"));
        rules.add(new LocaleRule("en", "en-US", "en-((?!GB).*)"));
        rules.add(new LocaleRule("es", "es-ES", "es-((?!(AG|AR|AW|" + "BS|BB|BZ|" + "BO|BR|KY|CL|CO|CR|CU|DO|EC|SV|" + "GF|GD|GP|GT|GY|" + "HT|HN|JM|" + "MQ|MX|MS|AN|" + "NI|PA|PY|PE|PR|" + "LC|SR|TT|UY|VE|VG)).*)"));
        // These region codes map Spanish to "es-US", and the rule above sends every other region
        // to "es-ES". "es-MX" gives "es-US" and "es-CO" does too, while "es-AD" gives "es-ES".
        rules.add(new LocaleRule("es", "es-US", "es-(AG|AR|AW|" + "BS|BB|BZ|" + "BO|BR|KY|CL|CO|CR|CU|DO|EC|SV|" + "GF|GD|GP|GT|GY|" + "HT|HN|JM|" + "MQ|MX|MS|AN|" + "NI|PA|PY|PE|PR|" + "LC|SR|TT|UY|VE|VG)"));
        rules.add(new LocaleRule("fil", "tl", "fil-.*"));
        rules.add(new LocaleRule("fr", "fr-FR", "fr-.*"));
        rules.add(new LocaleRule("my", "my-MM", "my-((?!Qaag).*)"));
        rules.add(new LocaleRule("my", "my-ZG", "my-Qaag-.*"));
        rules.add(new LocaleRule("pt", "pt-BR", "pt-BR"));
        rules.add(new LocaleRule("pt", "pt-PT", "pt-((?!BR).*)"));

        for (LocaleRule rule : rules) {
            // Pattern.matches needs the whole tag to match, and the first hit wins. A tag with no
            // region, such as "en", matches neither "en-GB" nor "en-(…)" and stays "en".
            if (language.equals(rule.language) && Pattern.matches(rule.pattern, languageTag)) {
                language = rule.localeTag;
                break;
            }
        }

        cachedLanguage = language;
        cachedLanguageTag = languageTag;
        // A Chinese tag that matched no rule, such as "zh-CN" without a script subtag, falls back
        // to "zh-CN".
        if ("zh".equals(cachedLanguage)) {
            cachedLanguage = "zh-CN";
        }
        return cachedLanguage;
    }

    private static class LocaleRule {
        public String language;
        public String localeTag;
        public String pattern;

        public LocaleRule(String language, String localeTag, String pattern) {
            this.language = language;
            this.localeTag = localeTag;
            this.pattern = pattern;
        }
    }
}
