/*
 * Builds, once per class load, a fixed in-memory table of 151 locale records and returns that same
 * table to every caller of getLocales. The static initializer builds each LocaleHolder from eleven
 * literal arguments and appends it in source order. The list order is therefore the order of the
 * addObject calls, not an order sorted by code or display name. Nothing in this class adds,
 * removes or replaces an entry afterwards. The one static array is the only state, and callers
 * share it by reference. The class cannot be instantiated, so the static accessor is its only way
 * in.
 */
package com.renrevia.foundation.data;

import com.webobjects.foundation.NSMutableArray;

/**
 * Has no instance state; all data lives in the static list. The JVM finishes the static block
 * before any static method of the class can run, so a caller never sees a partly filled list. If
 * any LocaleHolder constructor in the block throws, class initialization fails with
 * ExceptionInInitializerError, and later uses of the class in the same class loader fail with
 * NoClassDefFoundError instead of returning a shorter list.
 */
public class LocaleFactory {

    /**
     * The single shared table. final fixes only the reference, not the contents: the array stays
     * mutable. getLocales hands out this very object, so an addObject or removeObject by any
     * caller changes what every later caller sees. The static block fills it with 151 records, at
     * indexes 0 through 150, in source order.
     */
    private static final NSMutableArray<LocaleHolder> locales = new NSMutableArray<>();
    static {
        // Every record passes eleven arguments in the same positions: a Y or N flag, a date
        // pattern in strftime-style specifiers, a lower-case date mask, a locale code, a display
        // name, a numeric string, the locale code again, a time pattern, a time mask, the text
        // UTF-8, and true. In every entry the fourth and seventh arguments are equal, the tenth is
        // UTF-8 and the last is true. Here %d/%m/%Y gives two-digit day, two-digit month and
        // four-digit year, in that order, with slashes. %I:%M %p turns hour 14, minute 5 into
        // 02:05 PM.
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_PE", "Spanish Peru", "10250", "es_PE", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // The first of the year-first entries. %Y/%m/%d puts the four-digit year, then month, then
        // day. The other Chinese entries (zh_CN, zh_HK, zh_SG, zh_TW) use the same pattern and the
        // yyyy/mm/dd mask. For these codes, the same slash-separated digits hold the year in the
        // leading field, not the trailing one.
        locales.addObject(new LocaleHolder("N", "%Y/%m/%d", "yyyy/mm/dd",
                "zh_MO", "Chinese Macau", "5124", "zh_MO", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_UY", "Spanish Uruguay", "14346", "es_UY", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_MA", "Arabic Morocco", "6145", "ar_MA", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_BZ", "English Belize", "10249", "en_BZ", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%Y/%m/%d", "yyyy/mm/dd",
                "zh_CN", "Chinese China", "2052", "zh_CN", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_CR", "Spanish Costa Rica", "5130", "es_CR", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // Year-first like the Chinese entries, but separated by dots. It is also one of eleven
        // entries with a 24-hour time pattern. %H:%M turns hour 14, minute 5 into 14:05, where the
        // %I:%M %p used by the other 140 entries gives 02:05 PM. The time mask changes to
        // upper-case HH to match.
        locales.addObject(new LocaleHolder("N", "%Y.%m.%d", "yyyy.mm.dd",
                "ko_KR", "Korean Korea", "1042", "ko_KR", "%H:%M", "HH:mm",
                "UTF-8", true));
        // One of four entries whose first argument is Y; the other three are es_ES, de_DE and
        // fr_FR, and every other entry passes N. It is the only entry with month before day
        // (%m/%d/%Y). The same text, such as 03/04 followed by a year, reads as month 3 here and
        // as month 4 under the dd/mm/yyyy entries.
        locales.addObject(new LocaleHolder("Y", "%m/%d/%Y", "mm/dd/yyyy",
                "en_US", "English United States", "1033", "en_US",
                "%I:%M %p", "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_MC", "French Monaco", "6156", "fr_MC", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "sq_AL", "Albanian Albania", "1052", "sq_AL", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%Y/%m/%d", "yyyy/mm/dd",
                "zh_HK", "Chinese Hong Kong", "3076", "zh_HK", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // The second Y entry. Its date and time arguments match the default day/month/year,
        // 12-hour layout that most entries share. The flag and the identifying strings are what
        // set it apart from, for example, the other Spanish entries.
        locales.addObject(new LocaleHolder("Y", "%d/%m/%Y", "dd/mm/yyyy",
                "es_ES", "Spanish Spain", "3082", "es_ES", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "mr_IN", "Marathi India", "1102", "mr_IN", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "az_AZ", "Azeri Latin", "1068", "az_AZ", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_IE", "English Ireland", "6153", "en_IE", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "az_AC", "Azeri Cyrillic", "2092", "az_AC", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_TN", "Arabic Tunisia", "7169", "ar_TN", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "tr_TR", "Turkish Turkey", "1055", "tr_TR", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "bg_BG", "Bulgarian Bulgaria", "1026", "bg_BG", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "uk_UA", "Ukrainian Ukraine", "1058", "uk_UA", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_DO", "Spanish Dominican Republic", "7178", "es_DO",
                "%I:%M %p", "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_JM", "English Jamaica", "8201", "en_JM", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fo_FO", "Faroese Faroe Islands", "1080", "fo_FO",
                "%I:%M %p", "hh:mm", "UTF-8", true));
        // Dotted day-first date, with the d.m.yyyy mask that the German entries and cs_CZ also
        // use. Its time pattern is one of only two that separate hour and minute with a dot (the
        // other is it_CH): %H.%M turns hour 14, minute 5 into 14.05, and the mask is HH.mm.
        locales.addObject(new LocaleHolder("N", "%d.%m.%Y", "d.m.yyyy",
                "da_DK", "Danish Denmark", "1030", "da_DK", "%H.%M",
                "HH.mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_LY", "Arabic Libya", "4097", "ar_LY", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // Hyphenated year-first date (%Y-%m-%d) together with a 24-hour time. sv_FI further down
        // uses the same pair. These two are the only entries whose mask is yyyy-mm-dd.
        locales.addObject(new LocaleHolder("N", "%Y-%m-%d", "yyyy-mm-dd",
                "sv_SE", "Swedish Sweden", "1053", "sv_SE", "%H:%M", "HH:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_EG", "Arabic Egypt", "3073", "ar_EG", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_AR", "Spanish Argentina", "11274", "es_AR", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "lt_LT", "Lithuanian Lithuania", "1063", "lt_LT", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_SA", "Arabic Saudi Arabia", "1025", "ar_SA", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // Hyphenated but day-first (%d-%m-%Y, mask dd-mm-yyyy), with 24-hour time. nl_NL uses the
        // same pair, so only the two Dutch entries use a hyphen between day, month and year.
        locales.addObject(new LocaleHolder("N", "%d-%m-%Y", "dd-mm-yyyy",
                "nl_BE", "Dutch Belgium", "2067", "nl_BE", "%H:%M", "HH:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fa_IR", "Farsi Iran", "1065", "fa_IR", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "et_EE", "Estonian Estonia", "1061", "et_EE", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%Y/%m/%d", "yyyy/mm/dd",
                "zh_SG", "Chinese Singapore", "4100", "zh_SG", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_AU", "English Australia", "3081", "en_AU", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // Dotted day-first date with the d.m.yyyy mask, like the other German entries. Its time
        // stays on the 12-hour %I:%M %p pattern. Date separator and clock style vary on their own
        // across the table, so neither one can be inferred from the other.
        locales.addObject(new LocaleHolder("N", "%d.%m.%Y", "d.m.yyyy",
                "de_AT", "German Austria", "3079", "de_AT", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "hr_HR", "Croatian Croatia", "1050", "hr_HR", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // The code here pairs a language with a script name rather than a country. It passes
        // unchanged in both code positions, as sr_Latn, uz_Latn and uz_Cyrl do too. Anything that
        // splits these codes on the underscore gets a four-letter script part here, not a
        // two-letter country.
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "sr_Cyrl", "Serbian Cyrillic", "3098", "sr_Cyrl", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "no_NO", "Norwegian Bokmal Norway", "1044", "no_NO", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "sw_KE", "Swahili Kenya", "1089", "sw_KE", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        // The third Y entry, with the dotted d.m.yyyy date and 12-hour time shared by the German
        // entries.
        locales.addObject(new LocaleHolder("Y", "%d.%m.%Y", "d.m.yyyy",
                "de_DE", "German Germany", "1031", "de_DE", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // Slash day-first date, as in the default layout, but with the 24-hour %H:%M time and
        // HH:mm mask. It is one of the eleven 24-hour entries.
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "sk_SK", "Slovak Slovakia", "1051", "sk_SK", "%H:%M", "HH:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_JO", "Arabic Jordan", "11265", "ar_JO", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_SY", "Arabic Syria", "10241", "ar_SY", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "mk_MK", "Macedonian Macedonia", "1071", "mk_MK", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_LB", "Arabic Lebanon", "12289", "ar_LB", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "be_BY", "Belarusian Belarus", "1059", "be_BY", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // Another dotted German entry. de_AT, de_DE, de_LU, de_CH and de_LI all share %d.%m.%Y
        // with the d.m.yyyy mask and 12-hour time, so a change to one German layout has to be
        // repeated by hand in the others.
        locales.addObject(new LocaleHolder("N", "%d.%m.%Y", "d.m.yyyy",
                "de_LU", "German Luxembourg", "4103", "de_LU", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ja_JP", "Japanese Japan", "1041", "ja_JP", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_CO", "Spanish Colombia", "9226", "es_CO", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_BE", "French Belgium", "2060", "fr_BE", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_DZ", "Arabic Algeria", "5121", "ar_DZ", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_ZW", "English Zimbabwe", "12297", "en_ZW", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_CL", "Spanish Chile", "13322", "es_CL", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // Dotted day-first pattern, but the mask is dd.mm.yyyy with doubled letters rather than
        // the d.m.yyyy of the other dotted day-first entries. It also takes the 24-hour time
        // pattern.
        locales.addObject(new LocaleHolder("N", "%d.%m.%Y", "dd.mm.yyyy",
                "pl_PL", "Polish Poland", "1045", "pl_PL", "%H:%M", "HH:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_EC", "Spanish Ecuador", "12298", "es_EC", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // Slash day-first date with the 24-hour %H:%M time. Here the clock style is the only
        // formatting difference from the default layout.
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "he_IL", "Hebrew Israel", "1037", "he_IL", "%H:%M", "HH:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_CB", "English Caribbean", "9225", "en_CB", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "pt_BR", "Portuguese Brazil", "1046", "pt_BR", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "uz_Latn", "Uzbek Latin", "1091", "uz_Latn", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_SV", "Spanish El Salvador", "17418", "es_SV", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_IQ", "Arabic Iraq", "2049", "ar_IQ", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_CH", "French Switzerland", "4108", "fr_CH", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_AE", "Arabic United Arab Emirates", "14337", "ar_AE",
                "%I:%M %p", "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_PA", "Spanish Panama", "6154", "es_PA", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // The second entry with a dot between hour and minute (%H.%M, HH.mm); hour 9, minute 30
        // prints as 09.30. it_IT further down uses %H:%M with a colon instead, so the two Italian
        // entries do not share a time format.
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "it_CH", "Italian Switzerland", "2064", "it_CH", "%H.%M",
                "HH.mm", "UTF-8", true));
        // Dotted German layout again, identical in date and time to de_DE apart from the flag,
        // which is N here.
        locales.addObject(new LocaleHolder("N", "%d.%m.%Y", "d.m.yyyy",
                "de_CH", "German Switzerland", "2055", "de_CH", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "id_ID", "Indonesian Indonesia", "1057", "id_ID", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ka_GE", "Georgian Georgia", "1079", "ka_GE", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ro_RO", "Romanian Romania", "1048", "ro_RO", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "uz_Cyrl", "Uzbek Cyrillic", "2115", "uz_Cyrl", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_GB", "English Great Britain", "2057", "en_GB", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "sr_Latn", "Serbian Latin", "2074", "sr_Latn", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "el_GR", "Greek Greece", "1032", "el_GR", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_PH", "English Philippines", "13321", "en_PH", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d.%m.%Y", "d.m.yyyy",
                "cs_CZ", "Czech Czech Republic", "1029", "cs_CZ", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "pt_PT", "Portuguese Portugal", "2070", "pt_PT", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // The last of the five year-first slash entries, all Chinese. Every other entry whose date
        // starts with the year uses a dot or a hyphen as its separator.
        locales.addObject(new LocaleHolder("N", "%Y/%m/%d", "yyyy/mm/dd",
                "zh_TW", "Chinese Taiwan", "1028", "zh_TW", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_VE", "Spanish Venezuela", "8202", "es_VE", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // The fourth and last Y entry. Only en_US, es_ES, de_DE and fr_FR carry Y, so code that
        // picks out the flagged records gets exactly these four, in declaration order: en_US,
        // es_ES, de_DE, fr_FR.
        locales.addObject(new LocaleHolder("Y", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_FR", "French France", "1036", "fr_FR", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_PR", "Spanish Puerto Rico", "20490", "es_PR", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_LU", "French Luxembourg", "5132", "fr_LU", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "th_TH", "Thai Thailand", "1054", "th_TH", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ru_RU", "Russian Russia", "1049", "ru_RU", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_KW", "Arabic Kuwait", "13313", "ar_KW", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_PY", "Spanish Paraguay", "15370", "es_PY", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "hy_AM", "Armenian Armenia", "1067", "hy_AM", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_GT", "Spanish Guatemala", "4106", "es_GT", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_CA", "English Canada", "4105", "en_CA", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ms_BN", "Malay Brunei", "2110", "ms_BN", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "sa_IN", "Sanskrit India", "1103", "sa_IN", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_NZ", "English New Zealand", "5129", "en_NZ", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_NI", "Spanish Nicaragua", "19466", "es_NI", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fi_FI", "Finnish Finland", "1035", "fi_FI", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_HN", "Spanish Honduras", "18442", "es_HN", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_YE", "Arabic Yemen", "9217", "ar_YE", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "kk_KZ", "Kazakh Kazakhstan", "1087", "kk_KZ", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "eu_ES", "Basque Spain", "1069", "eu_ES", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d.%m.%Y", "d.m.yyyy",
                "de_LI", "German Liechtenstein", "5127", "de_LI", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "vi_VN", "Vietnamese Vietnam", "1066", "vi_VN", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_MX", "Spanish Mexico", "2058", "es_MX", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_TT", "English Trinidad", "11273", "en_TT", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // Pairs with nl_BE: the same hyphenated day-first date and 24-hour time.
        locales.addObject(new LocaleHolder("N", "%d-%m-%Y", "dd-mm-yyyy",
                "nl_NL", "Dutch Netherlands", "1043", "nl_NL", "%H:%M", "HH:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ms_MY", "Malay Malaysia", "1086", "ms_MY", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_QA", "Arabic Qatar", "16385", "ar_QA", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        // 24-hour time with a colon separator, so hour 14, minute 5 prints as 14:05. Compare
        // it_CH, which prints 14.05.
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "it_IT", "Italian Italy", "1040", "it_IT", "%H:%M", "HH:mm",
                "UTF-8", true));
        // The other hyphenated year-first entry with 24-hour time, the same formats as sv_SE.
        locales.addObject(new LocaleHolder("N", "%Y-%m-%d", "yyyy-mm-dd",
                "sv_FI", "Swedish Finland", "2077", "sv_FI", "%H:%M", "HH:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_BH", "Arabic Bahrain", "15361", "ar_BH", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "af_ZA", "Afrikaans South Africa", "1078", "af_ZA", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "lv_LV", "Latvian Latvia", "1062", "lv_LV", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_BO", "Spanish Bolivia", "16394", "es_BO", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ar_OM", "Arabic Oman", "8193", "ar_OM", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "sl_SL", "Slovenian Slovenia", "1060", "sl_SL", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "is_IS", "Icelandic Iceland", "1039", "is_IS", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_CA", "French Canada", "3084", "fr_CA", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ca_ES", "Catalan Spain", "1027", "ca_ES", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ur_PK", "Urdu Pakistan", "1056", "ur_PK", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "tt_RU", "Tatar Russia", "1092", "tt_RU", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ta_IN", "Tamil India", "1097", "ta_IN", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "hu_HU", "Hungarian Hungary", "1038", "hu_HU", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "hi_IN", "Hindi India", "1081", "hi_IN", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_ZA", "English South Africa", "7177", "en_ZA", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // The sixth argument is not unique across the table. 1032 also appears for el_GR; 1039
        // appears for is_IS, en_AE and en_IS; 16393 appears for several English entries; 12297,
        // 17417 and 7178 each appear twice. A lookup on that value alone can therefore match more
        // than one record.
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "el_CY", "Greek Cypris", "1032", "el_CY", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_AE", "English Arabic Emirates", "1039", "en_AE",
                "%I:%M %p", "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_BD", "English Bangladesh", "16393", "en_BD", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_EG", "English Egypt", "43073", "en_EG", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_HK", "English Hong Kong", "15369", "en_HK", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_IS", "English Iceland", "1039", "en_IS", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_IN", "English India", "16393", "en_IN", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_ID", "English Indonesia", "14345", "en_ID", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_IL", "English Israel", "12297", "en_IL", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_JO", "English Jordan", "16265", "en_JO", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_KW", "English Kuwait", "23313", "en_KW", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_MY", "English Malaysia", "17417", "en_MY", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_NP", "English Nepal", "16393", "en_NP", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_PK", "English Pakistan", "16393", "en_PK", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_SG", "English Singapore", "18441", "en_SG", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_LK", "English Sri Lanka", "16393", "en_LK", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_US", "Spanish United States", "21514", "es_US", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ro_MO", "Romanian Moldova", "2072", "ro_MO", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "ru_MO", "Russian Moldova", "2073", "ru_MO", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // This and the nearby es_CB and fr_CB use region parts that name groupings rather than
        // single countries. They still follow the same eleven-argument layout and the default
        // formats.
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "en_AP", "English Other Asia Pacific", "17417", "en_AP",
                "%I:%M %p", "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "es_CB", "Spanish Caribbean", "7178", "es_CB", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_CM", "French Cameroon", "11276", "fr_CM", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_CG", "French Congo", "9228", "fr_CG", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_CI", "French Cote d'Ivoire", "12300", "fr_CI", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_ML", "French Mali", "13324", "fr_ML", "%I:%M %p", "hh:mm",
                "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_MA", "French Morocco", "14348", "fr_MA", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_SN", "French Senegal", "10252", "fr_SN", "%I:%M %p",
                "hh:mm", "UTF-8", true));
        // The last entry, at index 150. Anything a caller appends through getLocales lands after
        // it. Indexes 0 to 150 hold these records only as long as no caller removes or inserts at
        // or before them.
        locales.addObject(new LocaleHolder("N", "%d/%m/%Y", "dd/mm/yyyy",
                "fr_CB", "French West Indies", "7180", "fr_CB", "%I:%M %p",
                "hh:mm", "UTF-8", true));
    }

    /**
     * Returns the live static array, not a copy, so the call takes constant time and every caller
     * gets the same object. Iteration gives the records in declaration order, from es_PE to fr_CB.
     * A change made through the returned reference lasts for the life of this class in its class
     * loader.
     */
    public static NSMutableArray<LocaleHolder> getLocales() {
        // Never null: the field is final and assigned where it is declared, and the static block
        // has run before this line can be reached.
        return locales;
    }

    /**
     * Private, so no code outside this class can create an instance. Callers reach the data only
     * through the static accessor.
     */
    private LocaleFactory() {
        // Calls Object's constructor; the body has no other effect, so an instance, even one made
        // from inside the class, carries no data.
        super();
    }
}
