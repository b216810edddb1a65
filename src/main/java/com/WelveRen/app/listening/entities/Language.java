/*
 * Maps each supported language to its code, the Android string and drawable resource ids for its
 * display, and a data prefix naming a per-language field on Lesson and Sentence. getTranslate
 * reads the matching field by building a getter name from the prefix and invoking it reflectively,
 * so a new constant needs a matching public getter on both entity classes. In every constant the
 * prefix is the code followed by an underscore.
 */
package com.WelveRen.app.listening.entities;

import com.WelveRen.app.R;

public enum Language {
    Japanese("ja", R.string.language_ja, R.drawable.ic_ja, "ja_"),
    Chinese("zh", R.string.language_zh_CH, R.drawable.ic_zh_cn, "zh_"),
    Korean("ko", R.string.language_ko, R.drawable.ic_ko, "ko_"),
    Spanish("es", R.string.language_es, R.drawable.ic_es, "es_"),
    Russian("ru", R.string.language_ru, R.drawable.ic_ru, "ru_"),
    Portuguese("pt", R.string.language_pt, R.drawable.ic_pt, "pt_"),
    French("fr", R.string.language_fr, R.drawable.ic_fr, "fr_"),
    German("de", R.string.language_de, R.drawable.ic_de, "de_"),
    Italian("it", R.string.language_it, R.drawable.ic_it, "it_"),
    Polish("pl", R.string.language_pl, R.drawable.ic_pl, "pl_"),
    Croatian("hr", R.string.language_hr, R.drawable.ic_hr, "hr_"),
    Dutch("nl", R.string.language_nl, R.drawable.ic_nl, "nl_"),
    Greek("el", R.string.language_el, R.drawable.ic_el, "el_"),
    Swedish("sv", R.string.language_sv, R.drawable.ic_sv, "sv_"),
    Czech("cs", R.string.language_cs, R.drawable.ic_cs, "cs_"),
    Danish("da", R.string.language_da, R.drawable.ic_da, "da_"),
    Slovenian("sl", R.string.language_sl, R.drawable.ic_sl, "sl_"),
    Finnish("fi", R.string.language_fi, R.drawable.ic_fi, "fi_"),
    Norway("no", R.string.language_no, R.drawable.ic_no, "no_"),
    Hungarian("hu", R.string.language_hu, R.drawable.ic_hu, "hu_"),
    Romanian("ro", R.string.language_ro, R.drawable.ic_ro, "ro_"),
    Bulgarian("bg", R.string.language_bg, R.drawable.ic_bg, "bg_"),
    Ukraine("uk", R.string.language_uk, R.drawable.ic_uk, "uk_"),
    Turkish("tr", R.string.language_tr, R.drawable.ic_tr, "tr_"),
    Hindi("hi", R.string.language_hi, R.drawable.ic_hi, "hi_"),
    Arabic("ar", R.string.language_ar, R.drawable.ic_ar, "ar_"),
    Iran("fa", R.string.language_fa, R.drawable.ic_fa, "fa_"),
    Bangladesh("bn", R.string.language_bn, R.drawable.ic_bn, "bn_"),
    Ethiopia("am", R.string.language_am, R.drawable.ic_am, "am_"),
    SriLanka("si", R.string.language_si, R.drawable.ic_si, "si_"),
    SouthAfrica("zu", R.string.language_zu, R.drawable.ic_zu, "zu_"),
    Kenya("sw", R.string.language_sw, R.drawable.ic_sw, "sw_"),
    Indonesian("in", R.string.language_in, R.drawable.ic_in, "in_"),
    Malay("ms", R.string.language_ms, R.drawable.ic_ms, "ms_"),
    Thai("th", R.string.language_th, R.drawable.ic_th, "th_"),
    Vietnamese("vi", R.string.language_vi, R.drawable.ic_vi, "vi_"),
    Philippines("tl", R.string.language_tl, R.drawable.ic_tl, "tl_"),
    Lao("lo", R.string.language_lo, R.drawable.ic_lo, "lo_"),
    Cambodia("km", R.string.language_km, R.drawable.ic_km, "km_"),
    English("en", R.string.language_en, R.drawable.ic_other, "en_");

    private final String code;
    /**
     * Android string resource id for the language's display name, not a code or an index.
     */
    private final int language;
    /**
     * Android drawable resource id; English uses ic_other rather than an ic_en drawable.
     */
    private final int icon;
    /**
     * Prefix such as "vi_" that equals the entity field name and, through translation, picks its
     * getter.
     */
    private final String data;

    Language(String code, int language, int icon, String data) {
        this.code = code;
        this.language = language;
        this.icon = icon;
        this.data = data;
    }

    /**
     * Returns the sentence's text in the field that the data prefix names, e.g. vi_ for
     * Vietnamese.
     */
    public final String getTranslate(Sentence sentence) {
        // Delegates to the shared reflective lookup, so a Sentence class lacking the prefixed
        // getter fails at runtime, not at compile time.
        return translation(sentence);
    }

    /**
     * Returns the lesson's title in the field that the data prefix names, as the Sentence
     * overload does.
     */
    public final String getTranslate(Lesson lesson) {
        // Reads the lesson's per-language field, not getTitle(); a null field comes back as null.
        return translation(lesson);
    }

    /** Calls the entity's getter of the data field, e.g. getVi_() for "vi_". */
    private String translation(Object entity) {
        try {
            // For "vi_": "v" upper-cased to "V", plus "i_", gives getVi_. getMethod finds only
            // public no-argument methods; a missing one surfaces as IllegalStateException, and a
            // non-String result as ClassCastException.
            return (String) entity.getClass().getMethod("get" + data.substring(0, 1).toUpperCase() + data.substring(1)).invoke(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }


    public final String getCode() {
        return this.code;
    }

    public final int getLanguage() {
        return this.language;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getData() {
        return this.data;
    }
}
