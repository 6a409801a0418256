/*
 * Supplies fixed subject data to the rest of the app through groups of arrays that pair by index:
 * a code array, a title array and, in some groups, an icon array of R.drawable ids and a
 * chapter-count array of strings. The master codes and titles arrays come first. Then come
 * per-grade lists, lists split into Math, Science and Humanities tracks, and step lists that widen
 * each track with codes such as englishw1 or negaresh2. Account, grade and price constants close
 * the class. A caller picks a group, finds a code's index in its code array and reads the sibling
 * arrays at that index. Static initialisers fill every table once, when the class first loads;
 * normalizeNumber and loadFont read none of them.
 */
package app.config;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.example.bist.R;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Static lookup tables of subject codes, display titles, icon resources and chapter-count strings,
 * plus two helpers. Arrays listed as one group below are parallel: index i in each describes the
 * same subject. Every field is public static final, which fixes only the reference. A write into
 * an element from any caller changes the shared table for the whole process. Icon values are
 * R.drawable ids, which the build generates and may renumber. Store or compare a subject by its
 * code string, not by an icon id.
 */
public final class SubjectCatalog {

    /**
     * Sixty-seven codes, each appearing once, so a first-match search finds the only slot. After
     * the grade-10 block, index 19 starts the grade-11 block. Indices 20 to 42 equal codesGrade11
     * entries 1 to 23, and indices 43 to 64 equal codesGrade12 entries 0 to 21. amadegi1 at 65 and
     * farhangian at 66 close the array; they are also the last entries of codesGrade10 and
     * codesGrade12. Step-only codes such as englishw1, negaresh1 and savad, and the codes ending
     * in 7, 8 or 9, are absent, so looking them up here finds no index. Adding a code means adding
     * its title at the same index in titles.
     */
    public static final String[] codes = {
            "hendeseh1", "fizik1riazi", "mantegh", "eghtesad", "tarikh1", "jame1", "riaziamar1", "fonoon1", "ensani1arabi", "ensani1dini", "joghrafiomoomi", "shimi1", "tajrobi1fizik", "riazi1", "zist1", "english1", "farsi1", "arabi1", "dini1",
            "ehtemal", "fizik2riazi", "hesaban1", "hendeseh2", "jame2", "joghrafi2", "ravan1", "falsafeh1", "tarikh2", "riaziamar2", "fonoon2", "ensani2arabi", "ensani2dini", "tarikhmoaser",
            "mohit", "zamin", "shimi2", "tajrobi2fizik", "riazi2", "english2", "farsi2", "arabi2", "dini2", "zist2", "zist3", "riazi3", "tajrobi3fizik", "fizik3riazi", "shimi3", "ensani3dini",
            "dini3", "farsi3", "english3", "salamat", "arabi3","ensani3arabi", "hoviat", "hesaban2", "hendeseh3", "gosasteh","tarikh3", "falsafeh2", "fonoon3", "jame3", "riaziamar3","joghrafi3", "amadegi1", "farhangian",
    };
    public static final String[] titles = {"\u0647\u0646\u062f\u0633\u0647\u06f1",
            "\u0641\u06cc\u0632\u06cc\u06a9\u06f1\u0631\u06cc\u0627\u0636\u06cc", "\u0645\u0646\u0637\u0642",
            "\u0627\u0642\u062a\u0635\u0627\u062f", "\u062a\u0627\u0631\u06cc\u062e\u06f1",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc\u06f1",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u200c\u0622\u0645\u0627\u0631\u06f1",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u06f1",
            "\u0639\u0631\u0628\u06cc\u06f1\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u062f\u06cc\u0646\u06cc\u06f1\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06cc\u200c\u0639\u0645\u0648\u0645\u06cc",
            "\u0634\u06cc\u0645\u06cc\u06f1", "\u0641\u06cc\u0632\u06cc\u06a9\u06f1\u062a\u062c\u0631\u0628\u06cc",
            "\u0631\u06cc\u0627\u0636\u06cc\u06f1", "\u0632\u06cc\u0633\u062a\u06f1",
            "\u0632\u0628\u0627\u0646\u200c\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc\u06f1",
            "\u0641\u0627\u0631\u0633\u06cc\u06f1", "\u0639\u0631\u0628\u06cc\u06f1", "\u062f\u06cc\u0646\u06cc\u06f1",
            "\u0622\u0645\u0627\u0631\u0648\u0627\u062d\u062a\u0645\u0627\u0644",
            "\u0641\u06cc\u0632\u06cc\u06a9\u06f2\u0631\u06cc\u0627\u0636\u06cc",
            "\u062d\u0633\u0627\u0628\u0627\u0646\u06f1", "\u0647\u0646\u062f\u0633\u0647\u06f2",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc\u06f2",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06f2",
            "\u0631\u0648\u0627\u0646\u200c\u0634\u0646\u0627\u0633\u06cc\u06f1",
            "\u0641\u0644\u0633\u0641\u0647\u06f1", "\u062a\u0627\u0631\u06cc\u062e\u06f2",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0622\u0645\u0627\u0631\u06f2",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u06f2",
            "\u0639\u0631\u0628\u06cc\u06f2\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u062f\u06cc\u0646\u06cc\u06f2\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u062a\u0627\u0631\u06cc\u062e\u200c\u0645\u0639\u0627\u0635\u0631",
            "\u0627\u0646\u0633\u0627\u0646\u200c\u0648\u0645\u062d\u06cc\u0637\u200c\u0632\u06cc\u0633\u062a",
            "\u0632\u0645\u06cc\u0646\u200c\u0634\u0646\u0627\u0633\u06cc", "\u0634\u06cc\u0645\u06cc\u06f2",
            "\u0641\u06cc\u0632\u06cc\u06a9\u06f2\u062a\u062c\u0631\u0628\u06cc",
            "\u0631\u06cc\u0627\u0636\u06cc\u06f2", "\u0632\u0628\u0627\u0646\u06f2",
            "\u0641\u0627\u0631\u0633\u06cc\u06f2", "\u0639\u0631\u0628\u06cc\u06f2", "\u062f\u06cc\u0646\u06cc\u06f2",
            "\u0632\u06cc\u0633\u062a\u06f2", "\u0632\u06cc\u0633\u062a\u06f3", "\u0631\u06cc\u0627\u0636\u06cc\u06f3",
            "\u0641\u06cc\u0632\u06cc\u06a9\u06f3\u062a\u062c\u0631\u0628\u06cc",
            "\u0641\u06cc\u0632\u06cc\u06a9\u06f3\u0631\u06cc\u0627\u0636\u06cc", "\u0634\u06cc\u0645\u06cc\u06f3",
            "\u062f\u06cc\u0646\u06cc\u06f3\u0627\u0646\u0633\u0627\u0646\u06cc", "\u062f\u06cc\u0646\u06cc\u06f3",
            "\u0641\u0627\u0631\u0633\u06cc\u06f3", "\u0632\u0628\u0627\u0646\u06f3",
            "\u0633\u0644\u0627\u0645\u062a\u200c\u0648\u0628\u0647\u062f\u0627\u0634\u062a",
            "\u0639\u0631\u0628\u06cc\u06f3", "\u0639\u0631\u0628\u06cc\u06f3\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0647\u0648\u06cc\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc",
            "\u062d\u0633\u0627\u0628\u0627\u0646\u06f2", "\u0647\u0646\u062f\u0633\u0647\u06f3",
            "\u0631\u06cc\u0627\u0636\u06cc\u0627\u062a\u200c\u06af\u0633\u0633\u062a\u0647",
            "\u062a\u0627\u0631\u06cc\u062e\u06f3", "\u0641\u0644\u0633\u0641\u0647\u06f2",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u06f3",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc\u06f3",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0622\u0645\u0627\u0631\u06f3",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06f3", "\u0622\u0645\u0627\u062f\u06af\u06cc \u062f\u0641\u0627\u0639\u06cc", "\u0645\u0647\u0627\u0631\u062a \u0645\u0639\u0644\u0645\u06cc"};
    /**
     * Repeats the first 19 entries of codes in the same order, then amadegi1. A change to one of
     * those codes belongs in both arrays.
     */
    public static final String[] codesGrade10 = {
            "hendeseh1", "fizik1riazi", "mantegh", "eghtesad", "tarikh1", "jame1", "riaziamar1", "fonoon1", "ensani1arabi", "ensani1dini", "joghrafiomoomi", "shimi1", "tajrobi1fizik", "riazi1", "zist1",
            "english1", "farsi1", "arabi1", "dini1", "amadegi1",
    };
    /**
     * Repeats the first 19 entries of titles, then آمادگی دفاعی, and pairs by position with codesGrade10.
     */
    public static final String[] titlesGrade10 = {"\u0647\u0646\u062f\u0633\u0647\u06f1",
            "\u0641\u06cc\u0632\u06cc\u06a9\u06f1\u0631\u06cc\u0627\u0636\u06cc", "\u0645\u0646\u0637\u0642",
            "\u0627\u0642\u062a\u0635\u0627\u062f", "\u062a\u0627\u0631\u06cc\u062e\u06f1",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc\u06f1",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u200c\u0622\u0645\u0627\u0631\u06f1",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u06f1",
            "\u0639\u0631\u0628\u06cc\u06f1\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u062f\u06cc\u0646\u06cc\u06f1\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06cc\u200c\u0639\u0645\u0648\u0645\u06cc",
            "\u0634\u06cc\u0645\u06cc\u06f1", "\u0641\u06cc\u0632\u06cc\u06a9\u06f1\u062a\u062c\u0631\u0628\u06cc",
            "\u0631\u06cc\u0627\u0636\u06cc\u06f1", "\u0632\u06cc\u0633\u062a\u06f1",
            "\u0632\u0628\u0627\u0646\u200c\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc\u06f1",
            "\u0641\u0627\u0631\u0633\u06cc\u06f1", "\u0639\u0631\u0628\u06cc\u06f1", "\u062f\u06cc\u0646\u06cc\u06f1", "\u0622\u0645\u0627\u062f\u06af\u06cc \u062f\u0641\u0627\u0639\u06cc"};
    /**
     * 24 codes, paired by position with the 24 entries of titlesGrade11.
     */
    public static final String[] codesGrade11 = {
            "amarehtemal", "fizik2riazi", "hesaban1", "hendeseh2", "jame2", "joghrafi2", "ravan1", "falsafeh1", "tarikh2", "riaziamar2", "fonoon2", "ensani2arabi", "ensani2dini",
            "tarikhmoaser", "mohit", "zamin", "shimi2", "tajrobi2fizik", "riazi2", "english2", "farsi2", "arabi2","dini2", "zist2"
    };
    public static final String[] titlesGrade11 = {"\u0622\u0645\u0627\u0631\u0648\u0627\u062d\u062a\u0645\u0627\u0644",
            "\u0641\u06cc\u0632\u06cc\u06a9\u06f2\u0631\u06cc\u0627\u0636\u06cc",
            "\u062d\u0633\u0627\u0628\u0627\u0646\u06f1", "\u0647\u0646\u062f\u0633\u0647\u06f2",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc\u06f2",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06f2",
            "\u0631\u0648\u0627\u0646\u200c\u0634\u0646\u0627\u0633\u06cc\u06f1",
            "\u0641\u0644\u0633\u0641\u0647\u06f1", "\u062a\u0627\u0631\u06cc\u062e\u06f2",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0622\u0645\u0627\u0631\u06f2",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u06f2",
            "\u0639\u0631\u0628\u06cc\u06f2\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u062f\u06cc\u0646\u06cc\u06f2\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u062a\u0627\u0631\u06cc\u062e\u200c\u0645\u0639\u0627\u0635\u0631",
            "\u0627\u0646\u0633\u0627\u0646\u200c\u0648\u0645\u062d\u06cc\u0637\u200c\u0632\u06cc\u0633\u062a",
            "\u0632\u0645\u06cc\u0646\u200c\u0634\u0646\u0627\u0633\u06cc", "\u0634\u06cc\u0645\u06cc\u06f2",
            "\u0641\u06cc\u0632\u06cc\u06a9\u06f2\u062a\u062c\u0631\u0628\u06cc",
            "\u0631\u06cc\u0627\u0636\u06cc\u06f2", "\u0632\u0628\u0627\u0646\u06f2",
            "\u0641\u0627\u0631\u0633\u06cc\u06f2", "\u0639\u0631\u0628\u06cc\u06f2", "\u062f\u06cc\u0646\u06cc\u06f2",
            "\u0632\u06cc\u0633\u062a\u06f2"};
    /**
     * 23 codes, paired by position with the 23 entries of titlesGrade12.
     */
    public static final String[] codesGrade12 = {
            "zist3", "riazi3", "tajrobi3fizik", "fizik3riazi", "shimi3",
            "ensani3dini","dini3", "farsi3", "english3", "salamat",
            "arabi3", "ensani3arabi", "hoviat",
            "hesaban2", "hendeseh3", "gosasteh",
            "tarikh3", "falsafeh2", "fonoon3",
            "jame3", "riaziamar3", "joghrafi3", "farhangian"
    };

    public static final String[] titlesGrade12 = {"\u0632\u06cc\u0633\u062a\u06f3", "\u0631\u06cc\u0627\u0636\u06cc\u06f3",
            "\u0641\u06cc\u0632\u06cc\u06a9\u06f3\u062a\u062c\u0631\u0628\u06cc",
            "\u0641\u06cc\u0632\u06cc\u06a9\u06f3\u0631\u06cc\u0627\u0636\u06cc", "\u0634\u06cc\u0645\u06cc\u06f3",
            "\u062f\u06cc\u0646\u06cc\u06f3\u0627\u0646\u0633\u0627\u0646\u06cc", "\u062f\u06cc\u0646\u06cc\u06f3",
            "\u0641\u0627\u0631\u0633\u06cc\u06f3", "\u0632\u0628\u0627\u0646\u06f3",
            "\u0633\u0644\u0627\u0645\u062a\u200c\u0648\u0628\u0647\u062f\u0627\u0634\u062a",
            "\u0639\u0631\u0628\u06cc\u06f3", "\u0639\u0631\u0628\u06cc\u06f3\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0647\u0648\u06cc\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc",
            "\u062d\u0633\u0627\u0628\u0627\u0646\u06f2", "\u0647\u0646\u062f\u0633\u0647\u06f3",
            "\u0631\u06cc\u0627\u0636\u06cc\u0627\u062a\u200c\u06af\u0633\u0633\u062a\u0647",
            "\u062a\u0627\u0631\u06cc\u062e\u06f3", "\u0641\u0644\u0633\u0641\u0647\u06f2",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u06f3",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc\u06f3",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0622\u0645\u0627\u0631\u06f3",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06f3",
            "\u0645\u0647\u0627\u0631\u062a \u0645\u0639\u0644\u0645\u06cc"};
    /**
     * Ten codes, paired by position with the ten titlesGrade10Math entries. iconsGrade10Math lists its icons
     * in this same order.
     */
    public static final String[] codesGrade10Math = {
            "farsi1",  "dini1",  "arabi1", "fizik1riazi", "shimi1",  "riazi1",  "hendeseh1", "joghrafiomoomi", "english1",  "amadegi1",
    };
    /**
     * Ten titles in the order of codesGrade10Math and iconsGrade10Math. These track titles carry
     * ASCII digits in parentheses, such as "(1)", while titles and titlesGrade10 end in an escaped
     * digit, so one subject has different title text across the two families. Eight entries equal
     * titlesGrade10Science at the same index; only indices 3 and 6 differ, the two slots where the
     * codes differ. The title at index 8 is the same text as titlesGrade7[7], so a title alone
     * does not identify the grade; the codes english1 and english7 do.
     */
    public static final String[] titlesGrade10Math = {"\u0641\u0627\u0631\u0633\u06cc(1)",
            "\u062f\u06cc\u0646 \u0648\u0632\u0646\u062f\u06af\u06cc(1)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(1)",
            "\u0641\u06cc\u0632\u06cc\u06a9(1)", "\u0634\u06cc\u0645\u06cc(1)", "\u0631\u06cc\u0627\u0636\u06cc(1)",
            "\u0647\u0646\u062f\u0633\u0647(1)",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06cc\u200c\u0627\u06cc\u0631\u0627\u0646",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)",
            "\u0622\u0645\u0627\u062f\u06af\u06cc \u062f\u0641\u0627\u0639\u06cc"};
    /**
     * Follows codesGrade10Math index for index, not codesGrade10Science. Index 3 is fizikriazi10 for
     * fizik1riazi and index 6 is hendesed10 for hendeseh1, where codesGrade10Science has tajrobi1fizik and
     * zist1.
     */
    public static final Integer[] iconsGrade10Math = new Integer[] {R.drawable.farsi10, R.drawable.dinitajrobi10, R.drawable.arabitajrobi10, R.drawable.fizikriazi10, R.drawable.shimi10, R.drawable.riazi10, R.drawable.hendesed10, R.drawable.joghrafiomoomi10, R.drawable.english10, R.drawable.amadegi10};
    /**
     * Ten chapter counts in codesGrade10Math order: farsi1 has 16, fizik1riazi 5 and hendeseh1 4.
     * Parsed and summed they give 80. They match chapterCountsGrade10Science except at indices 3
     * and 6, where this array has 5 and 4 and that one has 4 and 7, again the two slots whose
     * codes differ. Each shared code carries the same count in both arrays, for example
     * joghrafiomoomi 10 and amadegi1 11. Integer.parseInt succeeds on every entry here because
     * each is plain ASCII digits; a blank or space-padded entry would throw NumberFormatException
     * instead.
     */
    public static final String[] chapterCountsGrade10Math = new String[]{"16", "12", "8", "5", "3", "7", "4", "10", "4", "11"};
    /**
     * Ten codes paired with titlesGrade10Science. iconsGrade10Science holds their icons in this order:
     * fiziktajrobi10 at index 3 and zist10 at index 6.
     */
    public static final String[] codesGrade10Science = new String[]{"farsi1", "dini1", "arabi1", "tajrobi1fizik", "shimi1", "riazi1", "zist1", "joghrafiomoomi", "english1", "amadegi1",};
    public static final String[] titlesGrade10Science = new String[]{"\u0641\u0627\u0631\u0633\u06cc(1)",
            "\u062f\u06cc\u0646 \u0648\u0632\u0646\u062f\u06af\u06cc(1)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(1)",
            "\u0641\u06cc\u0632\u06cc\u06a9(1)\u062a\u062c\u0631\u0628\u06cc", "\u0634\u06cc\u0645\u06cc(1)",
            "\u0631\u06cc\u0627\u0636\u06cc(1)", "\u0632\u06cc\u0633\u062a \u0634\u0646\u0627\u0633\u06cc(1)",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06cc\u200c\u0627\u06cc\u0631\u0627\u0646",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)",
            "\u0622\u0645\u0627\u062f\u06af\u06cc \u062f\u0641\u0627\u0639\u06cc"};
    /**
     * Follows codesGrade10Science index for index: fiziktajrobi10 for tajrobi1fizik, zist10 for zist1.
     */
    public static final Integer[] iconsGrade10Science = new Integer[] {R.drawable.farsi10, R.drawable.dinitajrobi10, R.drawable.arabitajrobi10, R.drawable.fiziktajrobi10, R.drawable.shimi10, R.drawable.riazi10, R.drawable.zist10, R.drawable.joghrafiomoomi10, R.drawable.english10, R.drawable.amadegi10};
    /**
     * Ten chapter counts in codesGrade10Science order. Parsed and summed they give 82, which is
     * the Math total of 80 minus its 5 and 4 at indices 3 and 6 plus this array's 4 and 7. A track
     * total therefore differs between Math and Science even though eight of the ten counts are
     * shared. The entries are strings, as in every count array, so sorting them as text puts "10"
     * before "4" because '1' sorts below '4'; compare parsed values when ordering by chapter
     * count.
     */
    public static final String[] chapterCountsGrade10Science = new String[]{"16", "12", "8", "4", "3", "7", "7", "10", "4", "11"};
    /**
     * Twelve icons in codesGrade10Humanities order, from farsi10 through diniensani10 for ensani1dini to
     * amadegi10 last.
     */
    public static final Integer[] iconsGrade10Humanities = new Integer[] {R.drawable.farsi10, R.drawable.diniensani10, R.drawable.arabiensani10, R.drawable.riaziamar10, R.drawable.tarikh10, R.drawable.jame10, R.drawable.eghtesad10, R.drawable.joghrafiomoomi10, R.drawable.english10, R.drawable.mantegh10, R.drawable.fonoon10,R.drawable.amadegi10 };
    /**
     * Twelve chapter counts in codesGrade10Humanities order, summing to 134 once parsed. Codes
     * this list shares with the Math and Science lists keep the same count: farsi1 16,
     * joghrafiomoomi 10, english1 4, amadegi1 11. Counts follow the code, not the slot. Index 1
     * here is ensani1dini with 13 where dini1 has 12, and index 2 is ensani1arabi with 8, like
     * arabi1. Indices 4 and 5 both read "16", so a value alone does not identify its slot, and a
     * reverse lookup from count to subject is ambiguous.
     */
    public static final String[] chapterCountsGrade10Humanities = new String[]{"16", "13", "8", "4", "16", "16", "14", "10", "4", "10",  "12", "11"};
    /**
     * Twelve codes paired with titlesGrade11Math. Their icons and chapter counts are iconsGrade11Math and
     * chapterCountsGrade11Math, which follow this order, for example ensanmohit last for mohit.
     */
    public static final String[] codesGrade11Math = new String[]{"farsi2", "dini2", "arabi2", "fizik2riazi", "shimi2", "hesaban1", "hendeseh2", "amarehtemal", "english2", "zamin", "tarikhmoaser", "mohit"};
    /**
     * Twelve codes. titlesGrade10Humanities and iconsGrade10Humanities follow the same order.
     */
    public static final String[] codesGrade10Humanities = new String[]{"farsi1", "ensani1dini", "ensani1arabi", "riaziamar1", "tarikh1", "jame1", "eghtesad", "joghrafiomoomi", "english1", "mantegh", "fonoon1","amadegi1"};
    public static final String[] titlesGrade10Humanities = new String[]{"\u0641\u0627\u0631\u0633\u06cc(1)",
            "\u062f\u06cc\u0646\u200c\u0648\u0632\u0646\u062f\u06af\u06cc(1)\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(1)",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0622\u0645\u0627\u0631(1)",
            "\u062a\u0627\u0631\u06cc\u062e1(\u0627\u06cc\u0631\u0627\u0646\u200c\u0648\u062c\u0647\u0627\u0646\u200c\u0628\u0627\u0633\u062a\u0627\u0646)",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc(1)",
            "\u0627\u0642\u062a\u0635\u0627\u062f",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06cc\u200c\u0627\u06cc\u0631\u0627\u0646",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)", "\u0645\u0646\u0637\u0642",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u200c\u0627\u062f\u0628\u06cc(1)",
            "\u0622\u0645\u0627\u062f\u06af\u06cc \u062f\u0641\u0627\u0639\u06cc"};
    /**
     * Twelve titles in codesGrade11Math order. The parenthesised number is part of the text and
     * need not equal the list's own number: index 5 ends in "(1)" while the other numbered entries
     * end in "(2)", and indices 7, 9, 10 and 11 carry no number. The title at index 11 is the
     * exact text found at titlesGrade11Science[9], titlesGrade11Humanities[11] and titles[33],
     * since all of them describe code mohit. A change to that title has to be repeated in each of
     * those arrays. Entries 0 to 8 recur as stepTitlesGrade11Math[0..8].
     */
    public static final String[] titlesGrade11Math = new String[]{"\u0641\u0627\u0631\u0633\u06cc(2)",
            "\u062f\u06cc\u0646 \u0648\u0632\u0646\u062f\u06af\u06cc(2)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(2)",
            "\u0641\u06cc\u0632\u06cc\u06a9(2)", "\u0634\u06cc\u0645\u06cc(2)",
            "\u062d\u0633\u0627\u0628\u0627\u0646(1)", "\u0647\u0646\u062f\u0633\u0647(2)",
            "\u0622\u0645\u0627\u0631\u0648\u0627\u062d\u062a\u0645\u0627\u0644",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u0632\u0645\u06cc\u0646\u200c\u0634\u0646\u0627\u0633\u06cc",
            "\u062a\u0627\u0631\u06cc\u062e\u200c\u0645\u0639\u0627\u0635\u0631",
            "\u0627\u0646\u0633\u0627\u0646\u200c\u0648\u0645\u062d\u06cc\u0637\u200c\u0632\u06cc\u0633\u062a"};
    /**
     * Indexes codesGrade11Math, not codesGrade11Science. Index 3 is fizik11riazi for fizik2riazi, index 5 hesaban11
     * for hesaban1, and index 7 ehtemal for amarehtemal. Twelve entries, like codesGrade11Math.
     */
    public static final Integer[] iconsGrade11Math = new Integer[] {R.drawable.farsi11, R.drawable.dini11tajrobi, R.drawable.arabitajrobi11jpg, R.drawable.fizik11riazi, R.drawable.shimi11, R.drawable.hesaban11, R.drawable.hendeseh11, R.drawable.ehtemal, R.drawable.english11, R.drawable.zamin, R.drawable.tarikhmoaser, R.drawable.ensanmohit };
    /**
     * Twelve chapter counts in codesGrade11Math order. They are text, so parse before doing arithmetic:
     * "16" + "12" concatenates to "1612" rather than giving 28.
     */
    public static final String[] chapterCountsGrade11Math = new String[]{"16", "12", "7", "4", "3", "5", "3", "4", "3","4","26","7"};
    /**
     * Eleven codes. titlesGrade11Science, iconsGrade11Science and chapterCountsGrade11Science, eleven entries each,
     * follow this order.
     */
    public static final String[] codesGrade11Science = new String[]{"farsi2", "dini2", "arabi2", "tajrobi2fizik", "shimi2", "riazi2", "zist2","tarikhmoaser","english2","mohit","zamin"};
    /**
     * Eleven titles in codesGrade11Science order. Subjects shared with the Math track sit at other
     * indices here: tarikhmoaser at 7 instead of 10, mohit at 9 instead of 11, zamin at 10 instead
     * of 9. An index taken from one track's list must not be used in another's; look the code up
     * again in the target list. Parsed, chapterCountsGrade11Science sums to 97 against 94 for the
     * Math counts. Each shared code keeps one value in both, such as tarikhmoaser 26, mohit 7 and
     * zamin 4.
     */
    public static final String[] titlesGrade11Science = new String[]{"\u0641\u0627\u0631\u0633\u06cc(2)",
            "\u062f\u06cc\u0646 \u0648\u0632\u0646\u062f\u06af\u06cc(2)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(2)",
            "\u0641\u06cc\u0632\u06cc\u06a9(2)\u062a\u062c\u0631\u0628\u06cc", "\u0634\u06cc\u0645\u06cc(2)",
            "\u0631\u06cc\u0627\u0636\u06cc(2)", "\u0632\u06cc\u0633\u062a \u0634\u0646\u0627\u0633\u06cc(2)",
            "\u062a\u0627\u0631\u06cc\u062e\u200c\u0645\u0639\u0627\u0635\u0631",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u0627\u0646\u0633\u0627\u0646\u200c\u0648\u0645\u062d\u06cc\u0637\u200c\u0632\u06cc\u0633\u062a",
            "\u0632\u0645\u06cc\u0646\u200c\u0634\u0646\u0627\u0633\u06cc"};
    /**
     * Follows codesGrade11Science: fiziktajrobi11 for tajrobi2fizik at index 3, ensanmohit for mohit at
     * index 9, zamin last.
     */
    public static final Integer[] iconsGrade11Science = new Integer[] {R.drawable.farsi11, R.drawable.dini11tajrobi, R.drawable.arabitajrobi11jpg, R.drawable.fiziktajrobi11, R.drawable.shimi11, R.drawable.riazi11, R.drawable.zist11, R.drawable.tarikhmoaser, R.drawable.english11, R.drawable.ensanmohit, R.drawable.zamin};
    /**
     * Eleven chapter counts in codesGrade11Science order.
     */
    public static final String[] chapterCountsGrade11Science = new String[]{"16", "12", "7", "3", "3", "7", "9", "26", "3", "7", "4"};
    /**
     * Twelve icons in codesGrade11Humanities order: ravan11 for ravan1 at index 6, ensanmohit for mohit last.
     */
    public static final Integer[] iconsGrade11Humanities = new Integer[] {R.drawable.farsi11, R.drawable.diniensani11, R.drawable.arabiensani11, R.drawable.riaziamar11, R.drawable.tarikh11, R.drawable.jame11, R.drawable.ravan11, R.drawable.joghrafi11, R.drawable.english11, R.drawable.falsafeh11, R.drawable.fonoon11, R.drawable.ensanmohit};
    /**
     * Twelve chapter counts in codesGrade11Humanities order. Parsed and summed they give 127.
     */
    public static final String[] chapterCountsGrade11Humanities = new String[]{"16", "18", "7", "3", "16", "15", "8", "11", "3", "11", "12", "7"};
    /**
     * Twelve codes. titlesGrade11Humanities, iconsGrade11Humanities and chapterCountsGrade11Humanities follow this order.
     */
    public static final String[] codesGrade11Humanities = new String[]{"farsi2", "ensani2dini", "ensani2arabi", "riaziamar2", "tarikh2", "jame2", "ravan1", "joghrafi2", "english2", "falsafeh1", "fonoon2", "mohit"};
    /**
     * Twelve titles in codesGrade11Humanities order. Index 6 carries no parenthesised number, and
     * index 9 ends in "(1)" in a list where most others end in "(2)", so the number cannot be
     * parsed to recover the grade. The last title is the mohit text shared with the Math and
     * Science grade-11 lists. Codes common to other tracks keep their counts in
     * chapterCountsGrade11Humanities: farsi2 16, english2 3, mohit 7. ensani2dini has 18 where
     * dini2 has 12. Entries 0 to 8 recur as stepTitlesGrade11Humanities[0..8].
     */
    public static final String[] titlesGrade11Humanities = new String[]{"\u0641\u0627\u0631\u0633\u06cc(2)",
            "\u062f\u06cc\u0646\u200c\u0648\u0632\u0646\u062f\u06af\u06cc(2)\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(2)",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0622\u0645\u0627\u0631(2)",
            "\u062a\u0627\u0631\u06cc\u062e(2)",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc(2)",
            "\u0631\u0648\u0627\u0646\u200c\u0634\u0646\u0627\u0633\u06cc",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627(2)", "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u0641\u0644\u0633\u0641\u0647(1)",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u200c\u0627\u062f\u0628\u06cc(2)",
            "\u0627\u0646\u0633\u0627\u0646\u200c\u0648\u0645\u062d\u06cc\u0637\u200c\u0632\u06cc\u0633\u062a"};
    /**
     * Twelve codes paired with titlesGrade12Math. Their icons and chapter counts are iconsGrade12Math and
     * chapterCountsGrade12Math.
     */
    public static final String[] codesGrade12Math = new String[]{"farsi3", "dini3", "arabi3", "fizik3riazi", "shimi3", "hesaban2", "hendeseh3", "gosasteh", "english3", "hoviat", "salamat", "farhangian"};
    public static final String[] titlesGrade12Math = new String[]{"\u0641\u0627\u0631\u0633\u06cc(3)",
            "\u062f\u06cc\u0646\u200c\u0648\u0632\u0646\u062f\u06af\u06cc(3)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(3)",
            "\u0641\u06cc\u0632\u06cc\u06a9(3)", "\u0634\u06cc\u0645\u06cc(3)",
            "\u062d\u0633\u0627\u0628\u0627\u0646(2)", "\u0647\u0646\u062f\u0633\u0647(3)",
            "\u0631\u06cc\u0627\u0636\u06cc\u0627\u062a\u200c\u06af\u0633\u0633\u062a\u0647",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u0647\u0648\u06cc\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc",
            "\u0633\u0644\u0627\u0645\u062a\u200c\u0648\u0628\u0647\u062f\u0627\u0634\u062a",
            "\u0645\u0647\u0627\u0631\u062a\u200c \u0645\u0639\u0644\u0645\u06cc"};
    /**
     * Indexes codesGrade12Math, not codesGrade12Science. fizik3_riazi, hesaban2_riazi, hendese3_riazi and
     * gosaste_riazi sit at indices 3, 5, 6 and 7, matching fizik3riazi, hesaban2, hendeseh3 and
     * gosasteh there. Twelve entries, like codesGrade12Math.
     */
    public static final Integer[] iconsGrade12Math = new Integer[] {
            R.drawable.farsi_12,
            R.drawable.dini3_riazi_tajrobi,
            R.drawable.arabi3_riazi_tajrobi,
            R.drawable.fizik3_riazi,
            R.drawable.shimi3_riazi_tajrobi,
            R.drawable.hesaban2_riazi,
            R.drawable.hendese3_riazi,
            R.drawable.gosaste_riazi,
            R.drawable.english_12,
            R.drawable.hoviat12,
            R.drawable.salamat_12,
            R.drawable.farhangian
    };

    /**
     * Twelve chapter counts in codesGrade12Math order. The trailing comment beside each value labels its
     * slot, so move the comment with the value when reordering. Parsed and summed they give 81.
     */
    public static final String[] chapterCountsGrade12Math = new String[]{
            "16",   // فارسی
            "10",    // دین
            "4",   // عربی
            "6",      // فیزیک
            "4",      // شیمی
            "5",   // حسابان
            "3",      // هندسه
            "3",   // ریاضیات‌گسسته
            "3",   // انگلیسی
            "10",     // هویت اجتماعی
            "14",    // سلامت
            "3"     // مهارت معلمی
    };


    /**
     * Eleven codes. titlesGrade12Science, iconsGrade12Science and chapterCountsGrade12Science follow this order. hoviat,
     * salamat and english3 come in a different order here than in codesGrade12Math.
     */
    public static final String[] codesGrade12Science = new String[] { "farsi3", "dini3", "arabi3", "tajrobi3fizik", "shimi3", "riazi3", "zist3", "hoviat", "salamat", "english3", "farhangian"};
    /**
     * Eleven titles in codesGrade12Science order. Indices 0 to 2 and 4 hold the same codes and
     * title texts as the Math list. Indices 3, 5 and 6 are science-only, and the later shared
     * subjects move: hoviat 7 (Math 9), salamat 8 (Math 10), english3 9 (Math 8). Parsed,
     * chapterCountsGrade12Science sums to 83 against 81 for Math, and shared codes agree, such as
     * hoviat 10 and salamat 14. Worked lookup: "salamat" is index 8 in codesGrade12Science, so its
     * icon is iconsGrade12Science[8], salamat_12, and its count is "14".
     */
    public static final String[] titlesGrade12Science = new String[]{"\u0641\u0627\u0631\u0633\u06cc(3)",
            "\u062f\u06cc\u0646\u200c\u0648\u0632\u0646\u062f\u06af\u06cc(3)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(3)",
            "\u0641\u06cc\u0632\u06cc\u06a9(3)\u062a\u062c\u0631\u0628\u06cc", "\u0634\u06cc\u0645\u06cc(3)",
            "\u0631\u06cc\u0627\u0636\u06cc(3)", "\u0632\u06cc\u0633\u062a \u0634\u0646\u0627\u0633\u06cc(3)",
            "\u0647\u0648\u06cc\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc",
            "\u0633\u0644\u0627\u0645\u062a\u200c\u0648\u0628\u0647\u062f\u0627\u0634\u062a",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u0645\u0647\u0627\u0631\u062a\u200c \u0645\u0639\u0644\u0645\u06cc"};
    /**
     * Follows codesGrade12Science: fizik3_tajrobi, riazi3_tajrobi and zist3_tajrobi at indices 3, 5 and 6,
     * then hoviat12, salamat_12 and english_12 in that code order.
     */
    public static final Integer[] iconsGrade12Science = new Integer[] {
            R.drawable.farsi_12,
            R.drawable.dini3_riazi_tajrobi,
            R.drawable.arabi3_riazi_tajrobi,
            R.drawable.fizik3_tajrobi,
            R.drawable.shimi3_riazi_tajrobi,
            R.drawable.riazi3_tajrobi,
            R.drawable.zist3_tajrobi,
            R.drawable.hoviat12,
            R.drawable.salamat_12,
            R.drawable.english_12,
            R.drawable.farhangian
    };
    /**
     * Eleven chapter counts in codesGrade12Science order.
     */
    public static final String[] chapterCountsGrade12Science = new String[]{"16", "10", "4", "4", "4", "7", "8", "10", "14", "3", "3"};
    /**
     * Twelve icons in codesGrade12Humanities order. salamat_12 at index 6 matches "salamat" there.
     */
    public static final Integer[] iconsGrade12Humanities = new Integer[] {R.drawable.farsi_12,
            R.drawable.dini_12_ensani,
            R.drawable.arabi_12_ensani,
            R.drawable.amar_12_ensani,
            R.drawable.tarikh_12_ensani,
            R.drawable.jameshenasi_12_ensani,
            R.drawable.salamat_12,
            R.drawable.joghrafi_12_ensani,
            R.drawable.english_12,
            R.drawable.falsafe_12_ensani,
            R.drawable.fonoonadabi1_12_ensani,
            R.drawable.farhangian};
    /**
     * Twelve chapter counts in codesGrade12Humanities order.
     */
    public static final String[] chapterCountsGrade12Humanities = new String[]{"16", "13", "5", "3", "12", "10", "14", "6", "3", "12", "12","3"};
    /**
     * Twelve codes. titlesGrade12Humanities, iconsGrade12Humanities and chapterCountsGrade12Humanities follow this order.
     */
    public static final String[] codesGrade12Humanities = new String[]{
            "farsi3",
            "ensani3dini",
            "ensani3arabi",
            "riaziamar3",
            "tarikh3",
            "jame3",
            "salamat",
            "joghrafi3",
            "english3",
            "falsafeh2",
            "fonoon3",
            "farhangian"
    };
    /**
     * Twelve titles in codesGrade12Humanities order, with salamat at 6 and the shared farhangian
     * title last. Parsed, chapterCountsGrade12Humanities sums to 109. Its index 2 holds 5 against
     * 4 at index 2 of the Math and Science counts, because the code there is ensani3arabi, not
     * arabi3. Likewise index 1 is ensani3dini with 13 where dini3 has 10. Shared codes agree
     * across all three grade-12 count arrays: farsi3 16, salamat 14, english3 3, farhangian 3.
     * Index 1 also appends escaped text after "(3)", unlike index 1 in the other two tracks.
     */
    public static final String[] titlesGrade12Humanities = new String[]{"\u0641\u0627\u0631\u0633\u06cc(3)",
            "\u062f\u06cc\u0646\u200c\u0648\u0632\u0646\u062f\u06af\u06cc(3)\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(3)",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0622\u0645\u0627\u0631(3)",
            "\u062a\u0627\u0631\u06cc\u062e(3)",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc(3)",
            "\u0633\u0644\u0627\u0645\u062a\u200c\u0648\u0628\u0647\u062f\u0627\u0634\u062a",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627(3)", "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u0641\u0644\u0633\u0641\u0647(2)",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u200c\u0627\u062f\u0628\u06cc(3)",
            "\u0645\u0647\u0627\u0631\u062a\u200c \u0645\u0639\u0644\u0645\u06cc"};
    /**
     * Fifteen icons in stepCodesGrade10Math order: englishw1 and negaresh1 at 9 and 10, karafarini last.
     */
    public static final Integer[] stepIconsGrade10Math = new Integer[]{R.drawable.farsi10, R.drawable.dinitajrobi10, R.drawable.arabitajrobi10, R.drawable.fizikriazi10, R.drawable.shimi10, R.drawable.riazi10, R.drawable.hendesed10, R.drawable.joghrafiomoomi10, R.drawable.english10, R.drawable.englishw1, R.drawable.negaresh1, R.drawable.amadegi10, R.drawable.azmayesh1, R.drawable.savad,R.drawable.karafarini };
    /**
     * Fifteen codes, paired with stepTitlesGrade10Math and stepIconsGrade10Math.
     */
    public static final String[] stepCodesGrade10Math = new String[]{
            "farsi1",
            "dini1",
            "arabi1",
            "fizik1riazi",
            "shimi1",
            "riazi1",
            "hendeseh1",
            "joghrafiomoomi",
            "english1",
            "englishw1",
            "negaresh1",
            "amadegi10",
            "azmayesh1",
            "savad",
            "karafarini"};
    public static final String[] stepTitlesGrade10Math = new String[]{"\u0641\u0627\u0631\u0633\u06cc(1)",
            "\u062f\u06cc\u0646 \u0648\u0632\u0646\u062f\u06af\u06cc(1)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(1)",
            "\u0641\u06cc\u0632\u06cc\u06a9(1)", "\u0634\u06cc\u0645\u06cc(1)", "\u0631\u06cc\u0627\u0636\u06cc(1)",
            "\u0647\u0646\u062f\u0633\u0647(1)",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06cc\u200c\u0627\u06cc\u0631\u0627\u0646",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u200c\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)",
            "\u0646\u06af\u0627\u0631\u0634(1)",
            "\u0622\u0645\u0627\u062f\u06af\u06cc\u200c\u062f\u0641\u0627\u0639\u06cc\u200c\u062f\u0647\u0645",
            "\u0622\u0632\u0645\u0627\u06cc\u0634\u06af\u0627\u0647\u200c\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc(1)",
            "\u062a\u0641\u06a9\u0631\u0648\u0633\u0648\u0627\u062f\u200c\u0631\u0633\u0627\u0646\u0647\u200c\u0627\u06cc",
            "\u06a9\u0627\u0631\u06af\u0627\u0647\u200c\u06a9\u0627\u0631\u0622\u0641\u0631\u06cc\u0646\u06cc\u200c\u0648\u062a\u0648\u0644\u06cc\u062f"};
    /**
     * Fifteen icons in stepCodesGrade10Science order.
     */
    public static final Integer[] stepIconsGrade10Science = new Integer[] {R.drawable.farsi10,  R.drawable.dinitajrobi10, R.drawable.arabitajrobi10, R.drawable.fiziktajrobi10, R.drawable.shimi10, R.drawable.riazi10,  R.drawable.zist10, R.drawable.joghrafiomoomi10, R.drawable.english10, R.drawable.englishw1, R.drawable.negaresh1, R.drawable.amadegi10, R.drawable.azmayesh1, R.drawable.savad, R.drawable.karafarini  };
    /**
     * Same as stepCodesGrade10Math except tajrobi1fizik at index 3 and zist1 at index 6. stepTitlesGrade10Science and
     * stepIconsGrade10Science follow this order.
     */
    public static final String[] stepCodesGrade10Science = new String[] { "farsi1", "dini1",  "arabi1",  "tajrobi1fizik", "shimi1", "riazi1", "zist1", "joghrafiomoomi", "english1", "englishw1", "negaresh1", "amadegi10", "azmayesh1", "savad", "karafarini" };
    /**
     * Fifteen titles in stepCodesGrade10Science order. Entries 0 to 8 equal
     * titlesGrade10Science[0..8], and entries 9 to 14 are the same texts as
     * stepTitlesGrade10Math[9..14]. The two grade-10 step lists therefore differ only at 3 and 6,
     * exactly like their codes and icons. Changing a shared step title, such as the one at 12 for
     * azmayesh1, means changing it in both arrays. A step list is two to five entries longer than
     * its plain list, here 15 against 10, so code that sizes a view from one list must not index
     * the other with it.
     */
    public static final String[] stepTitlesGrade10Science = new String[]{"\u0641\u0627\u0631\u0633\u06cc(1)",
            "\u062f\u06cc\u0646 \u0648\u0632\u0646\u062f\u06af\u06cc(1)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(1)",
            "\u0641\u06cc\u0632\u06cc\u06a9(1)\u062a\u062c\u0631\u0628\u06cc", "\u0634\u06cc\u0645\u06cc(1)",
            "\u0631\u06cc\u0627\u0636\u06cc(1)", "\u0632\u06cc\u0633\u062a \u0634\u0646\u0627\u0633\u06cc(1)",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06cc\u200c\u0627\u06cc\u0631\u0627\u0646",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u200c\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)",
            "\u0646\u06af\u0627\u0631\u0634(1)",
            "\u0622\u0645\u0627\u062f\u06af\u06cc\u200c\u062f\u0641\u0627\u0639\u06cc\u200c\u062f\u0647\u0645",
            "\u0622\u0632\u0645\u0627\u06cc\u0634\u06af\u0627\u0647\u200c\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc(1)",
            "\u062a\u0641\u06a9\u0631\u0648\u0633\u0648\u0627\u062f\u200c\u0631\u0633\u0627\u0646\u0647\u200c\u0627\u06cc",
            "\u06a9\u0627\u0631\u06af\u0627\u0647\u200c\u06a9\u0627\u0631\u0622\u0641\u0631\u06cc\u0646\u06cc\u200c\u0648\u062a\u0648\u0644\u06cc\u062f"};
    /**
     * Sixteen icons in stepCodesGrade10Humanities order: mantegh10 and fonoon10 at 10 and 11, negaresh1 at 12.
     */
    public static final Integer[] stepIconsGrade10Humanities = new Integer[] {R.drawable.farsi10, R.drawable.diniensani10, R.drawable.arabiensani10, R.drawable.riaziamar10, R.drawable.tarikh10, R.drawable.jame10, R.drawable.eghtesad10, R.drawable.joghrafiomoomi10, R.drawable.english10, R.drawable.englishw1, R.drawable.mantegh10, R.drawable.fonoon10, R.drawable.negaresh1, R.drawable.amadegi10, R.drawable.savad, R.drawable.karafarini };
    /**
     * Sixteen codes, paired with stepTitlesGrade10Humanities and stepIconsGrade10Humanities.
     */
    public static final String[] stepCodesGrade10Humanities = new String[] { "farsi1", "ensani1dini", "ensani1arabi", "riaziamar1", "tarikh1", "jame1", "eghtesad","joghrafiomoomi", "english1","englishw1", "mantegh", "fonoon1", "negaresh1", "amadegi10", "savad", "karafarini"};
    /**
     * Sixteen titles in stepCodesGrade10Humanities order. Relative to titlesGrade10Humanities,
     * englishw1 is inserted at 9, which pushes mantegh and fonoon1 from 9 and 10 to 10 and 11.
     * negaresh1 at 12 and the amadegi10 entry at 13 follow, then savad and karafarini. There is no
     * azmayesh1 entry, so this list is one longer than the other grade-10 step lists but not a
     * superset of them. Titles 9, 12, 13, 14 and 15 equal stepTitlesGrade10Math[9], [10], [11],
     * [13] and [14], and an edit to one of them has to be made in both arrays.
     */
    public static final String[] stepTitlesGrade10Humanities = new String[]{"\u0641\u0627\u0631\u0633\u06cc(1)",
            "\u062f\u06cc\u0646\u200c\u0648\u0632\u0646\u062f\u06af\u06cc(1)\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(1)",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0622\u0645\u0627\u0631(1)",
            "\u062a\u0627\u0631\u06cc\u062e1(\u0627\u06cc\u0631\u0627\u0646\u200c\u0648\u062c\u0647\u0627\u0646\u200c\u0628\u0627\u0633\u062a\u0627\u0646)",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc(1)",
            "\u0627\u0642\u062a\u0635\u0627\u062f",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627\u06cc\u200c\u0627\u06cc\u0631\u0627\u0646",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u200c\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)",
            "\u0645\u0646\u0637\u0642",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u200c\u0627\u062f\u0628\u06cc(1)",
            "\u0646\u06af\u0627\u0631\u0634(1)",
            "\u0622\u0645\u0627\u062f\u06af\u06cc\u200c\u062f\u0641\u0627\u0639\u06cc\u200c\u062f\u0647\u0645",
            "\u062a\u0641\u06a9\u0631\u0648\u0633\u0648\u0627\u062f\u200c\u0631\u0633\u0627\u0646\u0647\u200c\u0627\u06cc",
            "\u06a9\u0627\u0631\u06af\u0627\u0647\u200c\u06a9\u0627\u0631\u0622\u0641\u0631\u06cc\u0646\u06cc\u200c\u0648\u062a\u0648\u0644\u06cc\u062f"};
    /**
     * Fifteen icons in stepCodesGrade11Math order. The last one, azamyesh2, is the icon for code azmayesh2.
     * Each name is kept as it stands in its own namespace.
     */
    public static final Integer[] stepIconsGrade11Math = new Integer[] {R.drawable.farsi11, R.drawable.dini11tajrobi, R.drawable.arabitajrobi11jpg, R.drawable.fizik11riazi, R.drawable.shimi11, R.drawable.hesaban11, R.drawable.hendeseh11, R.drawable.ehtemal, R.drawable.english11, R.drawable.englishw2, R.drawable.zamin, R.drawable.tarikhmoaser, R.drawable.ensanmohit,R.drawable.negaresh2, R.drawable.azamyesh2  };
    /**
     * Fifteen codes, paired with stepTitlesGrade11Math and stepIconsGrade11Math.
     */
    public static final String[] stepCodesGrade11Math = new String[] { "farsi2", "dini2", "arabi2", "fizik2riazi", "shimi2", "hesaban1", "hendeseh2", "amarehtemal", "english2", "englishw2", "zamin", "tarikhmoaser", "mohit", "negaresh2", "azmayesh2" };
    /**
     * Fifteen titles in stepCodesGrade11Math order. The first nine equal titlesGrade11Math[0..8].
     * englishw2 is inserted at 9, so zamin, tarikhmoaser and mohit move from 9, 10 and 11 to 10,
     * 11 and 12, and negaresh2 and azmayesh2 close the list. Worked case: mohit is index 11 in
     * codesGrade11Math but 12 here. Reading chapterCountsGrade11Math[12] with the step index would
     * throw ArrayIndexOutOfBoundsException, since that array holds only twelve entries; find the
     * code in codesGrade11Math first.
     */
    public static final String[] stepTitlesGrade11Math = new String[]{"\u0641\u0627\u0631\u0633\u06cc(2)",
            "\u062f\u06cc\u0646 \u0648\u0632\u0646\u062f\u06af\u06cc(2)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(2)",
            "\u0641\u06cc\u0632\u06cc\u06a9(2)", "\u0634\u06cc\u0645\u06cc(2)",
            "\u062d\u0633\u0627\u0628\u0627\u0646(1)", "\u0647\u0646\u062f\u0633\u0647(2)",
            "\u0622\u0645\u0627\u0631\u0648\u0627\u062d\u062a\u0645\u0627\u0644",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u200c\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u0632\u0645\u06cc\u0646\u200c\u0634\u0646\u0627\u0633\u06cc",
            "\u062a\u0627\u0631\u06cc\u062e\u200c\u0645\u0639\u0627\u0635\u0631",
            "\u0627\u0646\u0633\u0627\u0646\u200c\u0648\u0645\u062d\u06cc\u0637\u200c\u0632\u06cc\u0633\u062a",
            "\u0646\u06af\u0627\u0631\u0634(2)",
            "\u0622\u0632\u0645\u0627\u06cc\u0634\u06af\u0627\u0647\u200c\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc(2)"};
    /**
     * Fourteen icons in stepCodesGrade11Humanities order: ravan11 at index 6, negaresh2 last.
     */
    public static final Integer[] stepIconsGrade11Humanities = new Integer[] {R.drawable.farsi11, R.drawable.diniensani11, R.drawable.arabiensani11, R.drawable.riaziamar11, R.drawable.tarikh11, R.drawable.jame11, R.drawable.ravan11, R.drawable.joghrafi11, R.drawable.english11, R.drawable.englishw2, R.drawable.falsafeh11, R.drawable.fonoon11, R.drawable.ensanmohit, R.drawable.negaresh2 };
    /**
     * Fourteen codes, paired with stepTitlesGrade11Humanities and stepIconsGrade11Humanities.
     */
    public static final String[] stepCodesGrade11Humanities = new String[]{"farsi2", "ensani2dini", "ensani2arabi", "riaziamar2", "tarikh2", "jame2", "ravan1", "joghrafi2", "english2", "englishw2", "falsafeh1", "fonoon2", "mohit", "negaresh2"};
    /**
     * Fourteen titles in stepCodesGrade11Humanities order. englishw2 at 9 pushes falsafeh1,
     * fonoon2 and mohit from 9 to 11 in the plain list to 10 to 12, and negaresh2 ends the list.
     * There is no azmayesh2 entry, unlike the Math and Science step lists. Titles 9 and 13 are the
     * same texts as stepTitlesGrade11Math[9] and [13], and 12 is the shared mohit title. Worked
     * case: falsafeh1 is index 9 in codesGrade11Humanities and 10 here, so
     * chapterCountsGrade11Humanities[10] would give "12", the fonoon2 count, not its own "11".
     */
    public static final String[] stepTitlesGrade11Humanities = new String[]{"\u0641\u0627\u0631\u0633\u06cc(2)",
            "\u062f\u06cc\u0646\u200c\u0648\u0632\u0646\u062f\u06af\u06cc(2)\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(2)",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0622\u0645\u0627\u0631(2)",
            "\u062a\u0627\u0631\u06cc\u062e(2)",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc(2)",
            "\u0631\u0648\u0627\u0646\u200c\u0634\u0646\u0627\u0633\u06cc",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627(2)", "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u200c\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u0641\u0644\u0633\u0641\u0647(1)",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u200c\u0627\u062f\u0628\u06cc(2)",
            "\u0627\u0646\u0633\u0627\u0646\u200c\u0648\u0645\u062d\u06cc\u0637\u200c\u0632\u06cc\u0633\u062a",
            "\u0646\u06af\u0627\u0631\u0634(2)"};
    /**
     * Fourteen icons in stepCodesGrade11Science order: ensanmohit for mohit at 10, zamin last.
     */
    public static final Integer[] stepIconsGrade11Science = new Integer[] {R.drawable.farsi11, R.drawable.dini11tajrobi, R.drawable.arabitajrobi11jpg, R.drawable.fiziktajrobi11, R.drawable.shimi11, R.drawable.riazi11, R.drawable.zist11, R.drawable.tarikhmoaser, R.drawable.english11, R.drawable.englishw2, R.drawable.ensanmohit, R.drawable.negaresh2, R.drawable.azamyesh2, R.drawable.zamin };
    /**
     * Fourteen codes, paired with stepTitlesGrade11Science and stepIconsGrade11Science.
     */
    public static final String[] stepCodesGrade11Science = new String[] { "farsi2", "dini2",  "arabi2",  "tajrobi2fizik", "shimi2", "riazi2", "zist2","tarikhmoaser","english2","englishw2","mohit","negaresh2","azmayesh2","zamin"};
    /**
     * Fourteen titles in stepCodesGrade11Science order. Entries 0 to 8 equal
     * titlesGrade11Science[0..8]. After englishw2 at 9 come mohit, negaresh2 and azmayesh2 at 10
     * to 12, while zamin stays last at 13. Relative to the plain Science list, mohit therefore
     * moves one place and zamin three. The titles at 9, 11 and 12 are the same texts as
     * stepTitlesGrade11Math[9], [13] and [14]. A loop that walks this list and
     * chapterCountsGrade11Science with one index would run past that array's eleven entries at
     * index 11.
     */
    public static final String[] stepTitlesGrade11Science = new String[]{"\u0641\u0627\u0631\u0633\u06cc(2)",
            "\u062f\u06cc\u0646 \u0648\u0632\u0646\u062f\u06af\u06cc(2)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(2)",
            "\u0641\u06cc\u0632\u06cc\u06a9(2)\u062a\u062c\u0631\u0628\u06cc", "\u0634\u06cc\u0645\u06cc(2)",
            "\u0631\u06cc\u0627\u0636\u06cc(2)", "\u0632\u06cc\u0633\u062a \u0634\u0646\u0627\u0633\u06cc(2)",
            "\u062a\u0627\u0631\u06cc\u062e\u200c\u0645\u0639\u0627\u0635\u0631",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u200c\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u0627\u0646\u0633\u0627\u0646\u200c\u0648\u0645\u062d\u06cc\u0637\u200c\u0632\u06cc\u0633\u062a",
            "\u0646\u06af\u0627\u0631\u0634(2)",
            "\u0622\u0632\u0645\u0627\u06cc\u0634\u06af\u0627\u0647\u200c\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc(2)",
            "\u0632\u0645\u06cc\u0646\u200c\u0634\u0646\u0627\u0633\u06cc"};
    /**
     * Fourteen codes paired with stepTitlesGrade12Math. Their icons are stepIconsGrade12Math.
     */
    public static final String[] stepCodesGrade12Math = new String[]{"farsi3", "dini3", "arabi3", "fizik3riazi", "shimi3", "hesaban2", "hendeseh3", "gosasteh", "english3","englishw3", "hoviat", "salamat", "negaresh3","modiriatpesaran"};
    /**
     * Fourteen titles in stepCodesGrade12Math order. The first nine equal titlesGrade12Math[0..8].
     * englishw3 at 9 moves hoviat and salamat from 9 and 10 to 10 and 11, then negaresh3 and
     * modiriatpesaran follow. farhangian, last in the plain Math list, has no step entry. The
     * title at 13 ends in escaped text inside ASCII parentheses rather than a digit. Titles 9, 12
     * and 13 recur by exact text in the Science and Humanities step lists of this grade, so a
     * change to one of them has to be made in all three.
     */
    public static final String[] stepTitlesGrade12Math = new String[]{"\u0641\u0627\u0631\u0633\u06cc(3)",
            "\u062f\u06cc\u0646\u200c\u0648\u0632\u0646\u062f\u06af\u06cc(3)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(3)",
            "\u0641\u06cc\u0632\u06cc\u06a9(3)", "\u0634\u06cc\u0645\u06cc(3)",
            "\u062d\u0633\u0627\u0628\u0627\u0646(2)", "\u0647\u0646\u062f\u0633\u0647(3)",
            "\u0631\u06cc\u0627\u0636\u06cc\u0627\u062a\u200c\u06af\u0633\u0633\u062a\u0647",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u200c\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u0647\u0648\u06cc\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc",
            "\u0633\u0644\u0627\u0645\u062a\u200c\u0648\u0628\u0647\u062f\u0627\u0634\u062a",
            "\u0646\u06af\u0627\u0631\u0634(3)",
            "\u0645\u062f\u06cc\u0631\u06cc\u062a\u200c\u062e\u0627\u0646\u0648\u0627\u062f\u0647\u200c\u0648\u0633\u0628\u06a9\u200c\u0632\u0646\u062f\u06af\u06cc(\u067e\u0633\u0631\u0627\u0646)"};
    /**
     * Indexes stepCodesGrade12Math, not stepCodesGrade12Science. fizik3_riazi at index 3 and gosaste_riazi at index 7 match
     * fizik3riazi and gosasteh there. Fourteen entries, like stepCodesGrade12Math.
     */
    public static final Integer[] stepIconsGrade12Math = new Integer[] {
            R.drawable.farsi_12,
            R.drawable.dini3_riazi_tajrobi,
            R.drawable.arabi3_riazi_tajrobi,
            R.drawable.fizik3_riazi,
            R.drawable.shimi3_riazi_tajrobi,
            R.drawable.hesaban2_riazi,
            R.drawable.hendese3_riazi,
            R.drawable.gosaste_riazi,
            R.drawable.english_12,
            R.drawable.englishw3,
            R.drawable.hoviat12,
            R.drawable.salamat_12,
            R.drawable.negaresh3,
            R.drawable.modiraitpesaran
    };
    /**
     * Thirteen codes paired with stepTitlesGrade12Science. Their icons are stepIconsGrade12Science.
     */
    public static final String[] stepCodesGrade12Science = new String[] { "farsi3", "dini3", "arabi3", "tajrobi3fizik", "shimi3", "riazi3", "zist3","hoviat","salamat","english3","englishw3","negaresh3","modiriatpesaran"};
    /**
     * Thirteen titles in stepCodesGrade12Science order. Entries 0 to 9 equal
     * titlesGrade12Science[0..9]. In place of farhangian at 10 in the plain list, this list has
     * englishw3, negaresh3 and modiriatpesaran at 10 to 12. Because hoviat, salamat and english3
     * keep the Science order, english3 is at 9 here but at 8 in stepTitlesGrade12Math, and
     * englishw3 is at 10 against 9 there. Worked lookup: englishw3 maps to index 10, whose icon in
     * stepIconsGrade12Science is englishw3 and whose title equals stepTitlesGrade12Math[9].
     */
    public static final String[] stepTitlesGrade12Science = new String[]{"\u0641\u0627\u0631\u0633\u06cc(3)",
            "\u062f\u06cc\u0646\u200c\u0648\u0632\u0646\u062f\u06af\u06cc(3)",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(3)",
            "\u0641\u06cc\u0632\u06cc\u06a9(3)\u062a\u062c\u0631\u0628\u06cc", "\u0634\u06cc\u0645\u06cc(3)",
            "\u0631\u06cc\u0627\u0636\u06cc(3)", "\u0632\u06cc\u0633\u062a \u0634\u0646\u0627\u0633\u06cc(3)",
            "\u0647\u0648\u06cc\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc",
            "\u0633\u0644\u0627\u0645\u062a\u200c\u0648\u0628\u0647\u062f\u0627\u0634\u062a",
            "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u200c\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u0646\u06af\u0627\u0631\u0634(3)",
            "\u0645\u062f\u06cc\u0631\u06cc\u062a\u200c\u062e\u0627\u0646\u0648\u0627\u062f\u0647\u200c\u0648\u0633\u0628\u06a9\u200c\u0632\u0646\u062f\u06af\u06cc(\u067e\u0633\u0631\u0627\u0646)"};
    /**
     * Thirteen icons in stepCodesGrade12Science order: fizik3_tajrobi, riazi3_tajrobi and zist3_tajrobi at 3, 5
     * and 6.
     */
    public static final Integer[] stepIconsGrade12Science = new Integer[] {
            R.drawable.farsi_12,
            R.drawable.dini3_riazi_tajrobi,
            R.drawable.arabi3_riazi_tajrobi,
            R.drawable.fizik3_tajrobi,
            R.drawable.shimi3_riazi_tajrobi,
            R.drawable.riazi3_tajrobi,
            R.drawable.zist3_tajrobi,
            R.drawable.hoviat12,
            R.drawable.salamat_12,
            R.drawable.english_12,
            R.drawable.englishw3,
            R.drawable.negaresh3,
            R.drawable.modiraitpesaran
    };
    /**
     * Fourteen codes. stepTitlesGrade12Humanities and stepIconsGrade12Humanities follow this order.
     */
    public static final String[] stepCodesGrade12Humanities = new String[]{
            "farsi3",
            "ensani3dini",
            "ensani3arabi",
            "riaziamar3",
            "tarikh3",
            "jame3",
            "salamat",
            "joghrafi3",
            "english3",
            "englishw3",
            "falsafeh2",
            "fonoon3",
            "negaresh3",
            "modiriatpesaran"
    };
    /**
     * Fourteen titles in stepCodesGrade12Humanities order. Entries 0 to 8 equal
     * titlesGrade12Humanities[0..8]. englishw3 at 9 pushes falsafeh2 and fonoon3 from 9 and 10 to
     * 10 and 11. negaresh3 and modiriatpesaran at 12 and 13 stand where the plain list ends with
     * farhangian. Each grade-12 step list ends with those two codes, and their titles are
     * identical across the three lists, so editing one means editing all three. A count for a step
     * entry can come only from the plain list, found by code; modiriatpesaran and the other
     * step-only codes have none.
     */
    public static final String[] stepTitlesGrade12Humanities = new String[]{"\u0641\u0627\u0631\u0633\u06cc(3)",
            "\u062f\u06cc\u0646\u200c\u0648\u0632\u0646\u062f\u06af\u06cc(3)\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0639\u0631\u0628\u06cc\u060c\u0632\u0628\u0627\u0646\u200c\u0642\u0631\u0622\u0646(3)",
            "\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0622\u0645\u0627\u0631(3)",
            "\u062a\u0627\u0631\u06cc\u062e(3)",
            "\u062c\u0627\u0645\u0639\u0647\u200c\u0634\u0646\u0627\u0633\u06cc(3)",
            "\u0633\u0644\u0627\u0645\u062a\u200c\u0648\u0628\u0647\u062f\u0627\u0634\u062a",
            "\u062c\u063a\u0631\u0627\u0641\u06cc\u0627(3)", "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u200c\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u0641\u0644\u0633\u0641\u0647(2)",
            "\u0639\u0644\u0648\u0645\u200c\u0648\u0641\u0646\u0648\u0646\u200c\u0627\u062f\u0628\u06cc(3)",
            "\u0646\u06af\u0627\u0631\u0634(3)",
            "\u0645\u062f\u06cc\u0631\u06cc\u062a\u200c\u062e\u0627\u0646\u0648\u0627\u062f\u0647\u200c\u0648\u0633\u0628\u06a9\u200c\u0632\u0646\u062f\u06af\u06cc(\u067e\u0633\u0631\u0627\u0646)"};

    /**
     * Fourteen icons in stepCodesGrade12Humanities order: englishw3 at 9, modiraitpesaran last.
     */
    public static final Integer[] stepIconsGrade12Humanities = new Integer[] {
            R.drawable.farsi_12,
            R.drawable.dini_12_ensani,
            R.drawable.arabi_12_ensani,
            R.drawable.amar_12_ensani,
            R.drawable.tarikh_12_ensani,
            R.drawable.jameshenasi_12_ensani,
            R.drawable.salamat_12,
            R.drawable.joghrafi_12_ensani,
            R.drawable.english_12,
            R.drawable.englishw3,
            R.drawable.falsafe_12_ensani,
            R.drawable.fonoonadabi1_12_ensani,
            R.drawable.negaresh3,
            R.drawable.modiraitpesaran
    };
    /**
     * Eleven codes paired with titlesGrade9. Their icons are iconsGrade9, where farsitiz9 and
     * oloomtiz9 stand for takmili9farsi and takmili9oloom.
     */
    public static final String[] codesGrade9 = new String[] { "quran9", "dini9", "farsi9", "riazi9", "oloom9",  "motaleat9", "arabi9","english9","amadegi9","takmili9farsi","takmili9oloom"};
    public static final String[] titlesGrade9 = new String[]{"\u0622\u0645\u0648\u0632\u0634\u200c\u0642\u0631\u0622\u0646(\u0646\u0647\u0645)",
            "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc\u200c\u0622\u0633\u0645\u0627\u0646(\u0646\u0647\u0645)",
            "\u0641\u0627\u0631\u0633\u06cc(\u0646\u0647\u0645)",
            "\u0631\u06cc\u0627\u0636\u06cc(\u0646\u0647\u0645)",
            "\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc(\u0646\u0647\u0645)",
            "\u0645\u0637\u0627\u0644\u0639\u0627\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc-(\u0645\u062f\u0646\u06cc-\u062a\u0627\u0631\u06cc\u062e-\u062c\u063a\u0631\u0627\u0641\u06cc\u0627)(\u0646\u0647\u0645)",
            "\u0639\u0631\u0628\u06cc(\u0646\u0647\u0645)", "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u0622\u0645\u0627\u062f\u06af\u06cc\u200c\u062f\u0641\u0627\u0639\u06cc(\u0646\u0647\u0645)",
            "\u0641\u0627\u0631\u0633\u06cc\u200c\u0648\u0646\u06af\u0627\u0631\u0634(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0646\u0647\u0645",
            "\u0639\u0644\u0648\u0645 \u062a\u062c\u0631\u0628\u06cc(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0646\u0647\u0645"};
    /**
     * Indexes codesGrade9: eleven entries, the two tiz icons last.
     */
    public static final Integer[] iconsGrade9 = new Integer[] {
            R.drawable.quran9,
            R.drawable.dini9,
            R.drawable.farsi9,
            R.drawable.riazi9,
            R.drawable.oloom9,
            R.drawable.motaleat9,
            R.drawable.arabi9,
            R.drawable.english9,
            R.drawable.amadegi9,
            R.drawable.farsitiz9,
            R.drawable.oloomtiz9
    };

    /**
     * Thirteen strings, two more than codesGrade9 has entries. Indices 0 to 8 are digit strings
     * summing to 114 once parsed; indices 10 and 12 are "18" and "13". Indices 9 and 11 are
     * escaped text identical to stepTitlesGrade9[11] and [13]. Integer.parseInt throws
     * NumberFormatException on those two, and normalizeNumber returns "null" for them because no
     * number leads the text. Test an entry before treating it as a count. iconsGrade9 and
     * titlesGrade9 stop at index 10, so indices 11 and 12 exist only here.
     */
    public static final String[] chapterCountsGrade9 = new String[] {
            "12",
            "12",
            "16",
            "8",
            "15",
            "24",
            "10",
            "6",
            "11",
            "\u06a9\u0627\u0631\u0648\u0641\u0646\u0627\u0648\u0631\u06cc(\u0646\u0647\u0645)",
            "18",
            "\u0631\u06cc\u0627\u0636\u06cc\u0627\u062a\u200c(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0646\u0647\u0645",
            "13"
    };
    /**
     * Fifteen codes paired with stepTitlesGrade9. Their icons are stepIconsGrade9.
     */
    public static final String[] stepCodesGrade9 = new String[] { "quran9", "dini9", "farsi9", "negaresh9", "riazi9", "oloom9", "motaleat9", "arabi9", "english9", "englishw9","amadegi9","fan9","takmili9farsi","takmili9riazi","takmili9oloom"};
    public static final String[] stepTitlesGrade9 = new String[]{"\u0622\u0645\u0648\u0632\u0634\u200c\u0642\u0631\u0622\u0646(\u0646\u0647\u0645)",
            "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc\u200c\u0622\u0633\u0645\u0627\u0646(\u0646\u0647\u0645)",
            "\u0641\u0627\u0631\u0633\u06cc(\u0646\u0647\u0645)",
            "\u0646\u06af\u0627\u0631\u0634(\u0646\u0647\u0645)",
            "\u0631\u06cc\u0627\u0636\u06cc(\u0646\u0647\u0645)",
            "\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc(\u0646\u0647\u0645)",
            "\u0645\u0637\u0627\u0644\u0639\u0627\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc-(\u0645\u062f\u0646\u06cc-\u062a\u0627\u0631\u06cc\u062e-\u062c\u063a\u0631\u0627\u0641\u06cc\u0627)(\u0646\u0647\u0645)",
            "\u0639\u0631\u0628\u06cc(\u0646\u0647\u0645)", "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(3)",
            "\u0622\u0645\u0627\u062f\u06af\u06cc\u200c\u062f\u0641\u0627\u0639\u06cc(\u0646\u0647\u0645)",
            "\u06a9\u0627\u0631\u0648\u0641\u0646\u0627\u0648\u0631\u06cc(\u0646\u0647\u0645)",
            "\u0641\u0627\u0631\u0633\u06cc\u200c\u0648\u0646\u06af\u0627\u0631\u0634(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0646\u0647\u0645",
            "\u0631\u06cc\u0627\u0636\u06cc\u0627\u062a\u200c(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0646\u0647\u0645",
            "\u0639\u0644\u0648\u0645 \u062a\u062c\u0631\u0628\u06cc(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0646\u0647\u0645"};


    /**
     * Follows stepCodesGrade9: negaresh9 at 3, wenglish9 for englishw9 at 9, riazitiz9 for takmili9riazi
     * at 13.
     */
    public static final Integer[] stepIconsGrade9 = new Integer[] {
            R.drawable.quran9,
            R.drawable.dini9,
            R.drawable.farsi9,
            R.drawable.negaresh9,
            R.drawable.riazi9,
            R.drawable.oloom9,
            R.drawable.motaleat9,
            R.drawable.arabi9,
            R.drawable.english9,
            R.drawable.wenglish9,  // انگلیسی و کتاب‌کار
            R.drawable.amadegi9,   // آمادگی دفاعی
            R.drawable.fan9,   // کار و فناوری
            R.drawable.farsitiz9,  // فارسی ویژه مدارس
            R.drawable.riazitiz9,  // ریاضی ویژه مدارس
            R.drawable.oloomtiz9   // علوم تجربی ویژه مدارس
    };
    /**
     * Ten codes with the 8 suffix, paired with titlesGrade8. Their icons are iconsGrade8.
     */
    public static final String[] codesGrade8 = new String[] { "quran8",  "dini8", "farsi8", "riazi8", "oloom8", "motaleat8", "arabi8", "english8","takmili8farsi","takmili8oloom"};
    public static final String[] titlesGrade8 = new String[]{"\u0622\u0645\u0648\u0632\u0634\u200c\u0642\u0631\u0622\u0646(\u0647\u0634\u062a\u0645)",
            "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc\u200c\u0622\u0633\u0645\u0627\u0646(\u0647\u0634\u062a\u0645)",
            "\u0641\u0627\u0631\u0633\u06cc(\u0647\u0634\u062a\u0645)",
            "\u0631\u06cc\u0627\u0636\u06cc(\u0647\u0634\u062a\u0645)",
            "\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc(\u0647\u0634\u062a\u0645)",
            "\u0645\u0637\u0627\u0644\u0639\u0627\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc-(\u0645\u062f\u0646\u06cc-\u062a\u0627\u0631\u06cc\u062e-\u062c\u063a\u0631\u0627\u0641\u06cc\u0627)(\u0647\u0634\u062a\u0645)",
            "\u0639\u0631\u0628\u06cc(\u0647\u0634\u062a\u0645)", "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u0641\u0627\u0631\u0633\u06cc\u200c\u0648\u0646\u06af\u0627\u0631\u0634(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0634\u062a\u0645",
            "\u0639\u0644\u0648\u0645 \u062a\u062c\u0631\u0628\u06cc(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0634\u062a\u0645"};


    /**
     * Indexes codesGrade8: farsitiz8 and oloomtiz8 for takmili8farsi and takmili8oloom.
     */
    public static final Integer[] iconsGrade8 = new Integer[] {
            R.drawable.quran8,
            R.drawable.dini8,
            R.drawable.farsi8,
            R.drawable.riazi8,
            R.drawable.oloom8,
            R.drawable.motaleat8,
            R.drawable.arabi8,
            R.drawable.english8,
            R.drawable.farsitiz8,  // فارسی ویژه مدارس
            R.drawable.oloomtiz8   // علوم تجربی ویژه مدارس
    };
    /**
     * Thirteen strings against ten codesGrade8 entries. Indices 0 to 7 are digits summing to 109
     * once parsed; 10 is "18" and 12 is "15". Indices 8, 9 and 11 are escaped text equal to
     * stepTitlesGrade8[10], [11] and [13], so parsing them fails: Integer.parseInt throws and
     * normalizeNumber returns "null". Only indices 0 to 9 have a partner in codesGrade8,
     * titlesGrade8 and iconsGrade8; reading index 10 of those throws
     * ArrayIndexOutOfBoundsException. Values 0 to 6 equal chapterCountsGrade7[0..6], while index 7
     * is 7 here and 8 there.
     */
    public static final String[] chapterCountsGrade8 = new String[] {
            "13",
            "15",
            "16",
            "9",
            "15",
            "24",
            "10",
            "7",
            "\u062a\u0641\u06a9\u0631\u0648\u0633\u0628\u06a9\u200c\u0632\u0646\u062f\u06af\u06cc(\u0647\u0634\u062a\u0645)",
            "\u06a9\u0627\u0631\u0648\u0641\u0646\u0627\u0648\u0631\u06cc(\u0647\u0634\u062a\u0645)",
            "18",
            "\u0631\u06cc\u0627\u0636\u06cc\u0627\u062a\u200c(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0634\u062a\u0645",
            "15"
    };
    /**
     * Fifteen codes paired with stepTitlesGrade8. Their icons are stepIconsGrade8.
     */
    public static final String[] stepCodesGrade8 = new String[]{"quran8", "dini8", "farsi8", "negaresh8", "riazi8", "oloom8", "motaleat8", "arabi8", "english8", "englishw8", "tafakor8", "fan8", "takmili8farsi", "takmili8riazi", "takmili8oloom"} ;
    /**
     * Fifteen titles in stepCodesGrade8 order, laid out like stepTitlesGrade9 except at 10. There
     * tafakor8 stands in the slot that holds amadegi9 in grade 9. As in grade 9, negaresh8 at 3
     * shifts riazi8 through english8 one index later than in titlesGrade8, and takmili8riazi at 13
     * appears in no plain grade-8 list. The tafakor8 title is the same text as
     * chapterCountsGrade8[8], and the fan8 and takmili8riazi titles equal chapterCountsGrade8[9]
     * and [11]. Editing one of those titles leaves the matching count entry unchanged.
     */
    public static final String[] stepTitlesGrade8 = new String[]{"\u0622\u0645\u0648\u0632\u0634\u200c\u0642\u0631\u0622\u0646(\u0647\u0634\u062a\u0645)",
            "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc\u200c\u0622\u0633\u0645\u0627\u0646(\u0647\u0634\u062a\u0645)",
            "\u0641\u0627\u0631\u0633\u06cc(\u0647\u0634\u062a\u0645)",
            "\u0646\u06af\u0627\u0631\u0634(\u0647\u0634\u062a\u0645)",
            "\u0631\u06cc\u0627\u0636\u06cc(\u0647\u0634\u062a\u0645)",
            "\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc(\u0647\u0634\u062a\u0645)",
            "\u0645\u0637\u0627\u0644\u0639\u0627\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc-(\u0645\u062f\u0646\u06cc-\u062a\u0627\u0631\u06cc\u062e-\u062c\u063a\u0631\u0627\u0641\u06cc\u0627)(\u0647\u0634\u062a\u0645)",
            "\u0639\u0631\u0628\u06cc(\u0647\u0634\u062a\u0645)", "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(2)",
            "\u062a\u0641\u06a9\u0631\u0648\u0633\u0628\u06a9\u200c\u0632\u0646\u062f\u06af\u06cc(\u0647\u0634\u062a\u0645)",
            "\u06a9\u0627\u0631\u0648\u0641\u0646\u0627\u0648\u0631\u06cc(\u0647\u0634\u062a\u0645)",
            "\u0641\u0627\u0631\u0633\u06cc\u200c\u0648\u0646\u06af\u0627\u0631\u0634(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0634\u062a\u0645",
            "\u0631\u06cc\u0627\u0636\u06cc\u0627\u062a\u200c(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0634\u062a\u0645",
            "\u0639\u0644\u0648\u0645 \u062a\u062c\u0631\u0628\u06cc(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0634\u062a\u0645"};


    /**
     * Follows stepCodesGrade8: wenglish8 for englishw8 at 9, tafakor8 at 10, riazitiz8 for takmili8riazi
     * at 13.
     */
    public static final Integer[] stepIconsGrade8 = new Integer[]{
            R.drawable.quran8,
            R.drawable.dini8,
            R.drawable.farsi8,
            R.drawable.negaresh8,
            R.drawable.riazi8,
            R.drawable.oloom8,
            R.drawable.motaleat8,
            R.drawable.arabi8,
            R.drawable.english8,
            R.drawable.wenglish8,  // انگلیسی و کتاب‌کار
            R.drawable.tafakor8,   // تفکر و سبک زندگی
            R.drawable.fan8,   // کار و فناوری
            R.drawable.farsitiz8,  // فارسی ویژه مدارس
            R.drawable.riazitiz8,  // ریاضی ویژه مدارس
            R.drawable.oloomtiz8   // علوم تجربی ویژه مدارس
    };
    /**
     * Ten codes with the 7 suffix, paired with titlesGrade7. Their icons are iconsGrade7.
     */
    public static final String[] codesGrade7 = new String[] { "quran7", "dini7", "farsi7", "riazi7", "oloom7", "motaleat7", "arabi7", "english7","takmili7farsi","takmili7oloom"};
    /**
     * Ten titles in codesGrade7 order. Index 7 is the same text as titlesGrade10Math[8] and
     * titlesGrade10Science[8], so only code english7 against english1 tells it apart. Grade 7,
     * like grade 8, has no amadegi slot, so its two takmili codes sit at 8 and 9. Titles 0 to 6
     * differ from the grade-8 titles only in the escaped word inside the last parentheses. Cutting
     * that part off would make grade-7 and grade-8 titles collide, for example when they are used
     * as map keys.
     */
    public static final String[] titlesGrade7 = new String[]{"\u0622\u0645\u0648\u0632\u0634\u200c\u0642\u0631\u0622\u0646(\u0647\u0641\u062a\u0645)",
            "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc\u200c\u0622\u0633\u0645\u0627\u0646(\u0647\u0641\u062a\u0645)",
            "\u0641\u0627\u0631\u0633\u06cc(\u0647\u0641\u062a\u0645)",
            "\u0631\u06cc\u0627\u0636\u06cc(\u0647\u0641\u062a\u0645)",
            "\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc(\u0647\u0641\u062a\u0645)",
            "\u0645\u0637\u0627\u0644\u0639\u0627\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc-(\u0645\u062f\u0646\u06cc-\u062a\u0627\u0631\u06cc\u062e-\u062c\u063a\u0631\u0627\u0641\u06cc\u0627)(\u0647\u0641\u062a\u0645)",
            "\u0639\u0631\u0628\u06cc(\u0647\u0641\u062a\u0645)", "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)",
            "\u0641\u0627\u0631\u0633\u06cc\u200c\u0648\u0646\u06af\u0627\u0631\u0634(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0641\u062a\u0645",
            "\u0639\u0644\u0648\u0645 \u062a\u062c\u0631\u0628\u06cc(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0641\u062a\u0645"};

    /**
     * Indexes codesGrade7: farsitiz7 and oloomtiz7 for takmili7farsi and takmili7oloom.
     */
    public static final Integer[] iconsGrade7 = new Integer[] {
            R.drawable.quran7,
            R.drawable.dini7,
            R.drawable.farsi7,
            R.drawable.riazi7,
            R.drawable.oloom7,
            R.drawable.motaleat7,
            R.drawable.arabi7,
            R.drawable.english7,
            R.drawable.farsitiz7,    // فارسی ویژه مدارس
            R.drawable.oloomtiz7     // علوم تجربی ویژه مدارس
    };

    /**
     * Twelve strings against ten codesGrade7 entries. Indices 0 to 7 are digits summing to 110
     * once parsed, and 0 to 6 equal the grade-8 values. Index 9 is "18" and 11 is "15". Indices 8
     * and 10 are escaped text equal to stepTitlesGrade7[10] and [12], so Integer.parseInt throws
     * NumberFormatException there and normalizeNumber returns "null". The text entries sit one
     * index earlier than in chapterCountsGrade8 because grade 7 has no tafakor slot, so a text
     * entry's index is not shared between the two grades.
     */
    public static final String[] chapterCountsGrade7 = new String[]{
            "13",
            "15",
            "16",
            "9",
            "15",
            "24",
            "10",
            "8",
            "\u06a9\u0627\u0631\u0648\u0641\u0646\u0627\u0648\u0631\u06cc(\u0647\u0641\u062a\u0645)",
            "18",
            "\u0631\u06cc\u0627\u0636\u06cc\u0627\u062a\u200c(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0641\u062a\u0645",
            "15"
    };

    /**
     * Fourteen icons in stepCodesGrade7 order: wenglish7 for englishw7 at 9, riazitiz7 for takmili7riazi
     * at 12.
     */
    public static final Integer[] stepIconsGrade7 = new Integer[] {
            R.drawable.quran7,
            R.drawable.dini7,
            R.drawable.farsi7,
            R.drawable.negaresh7,
            R.drawable.riazi7,
            R.drawable.oloom7,
            R.drawable.motaleat7,
            R.drawable.arabi7,
            R.drawable.english7,
            R.drawable.wenglish7,
            R.drawable.fan7,
            R.drawable.farsitiz7,
            R.drawable.riazitiz7,
            R.drawable.oloomtiz7
    };
    /**
     * Fourteen codes, paired with stepTitlesGrade7 and stepIconsGrade7.
     */
    public static final String[] stepCodesGrade7 = new String[]{
            "quran7",
            "dini7",
            "farsi7",
            "negaresh7",
            "riazi7",
            "oloom7",
            "motaleat7",
            "arabi7",
            "english7",
            "englishw7",
            "fan7",
            "takmili7farsi",
            "takmili7riazi",
            "takmili7oloom"
    };

    public static final String[] stepTitlesGrade7 = new String[]{"\u0622\u0645\u0648\u0632\u0634\u200c\u0642\u0631\u0622\u0646(\u0647\u0641\u062a\u0645)",
            "\u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc\u200c\u0622\u0633\u0645\u0627\u0646(\u0647\u0641\u062a\u0645)",
            "\u0641\u0627\u0631\u0633\u06cc(\u0647\u0641\u062a\u0645)",
            "\u0646\u06af\u0627\u0631\u0634(\u0647\u0641\u062a\u0645)",
            "\u0631\u06cc\u0627\u0636\u06cc(\u0647\u0641\u062a\u0645)",
            "\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc(\u0647\u0641\u062a\u0645)",
            "\u0645\u0637\u0627\u0644\u0639\u0627\u062a\u200c\u0627\u062c\u062a\u0645\u0627\u0639\u06cc-(\u0645\u062f\u0646\u06cc-\u062a\u0627\u0631\u06cc\u062e-\u062c\u063a\u0631\u0627\u0641\u06cc\u0627)(\u0647\u0641\u062a\u0645)",
            "\u0639\u0631\u0628\u06cc(\u0647\u0641\u062a\u0645)", "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)",
            "\u06a9\u062a\u0627\u0628\u200c\u06a9\u0627\u0631\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc(1)",
            "\u06a9\u0627\u0631\u0648\u0641\u0646\u0627\u0648\u0631\u06cc(\u0647\u0641\u062a\u0645)",
            "\u0641\u0627\u0631\u0633\u06cc\u200c\u0648\u0646\u06af\u0627\u0631\u0634(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0641\u062a\u0645",
            "\u0631\u06cc\u0627\u0636\u06cc\u0627\u062a\u200c(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0641\u062a\u0645",
            "\u0639\u0644\u0648\u0645 \u062a\u062c\u0631\u0628\u06cc(\u0648\u06cc\u0698\u0647\u200c\u0645\u062f\u0627\u0631\u0633\u200c\u0627\u0633\u062a\u0639\u062f\u0627\u062f\u062f\u0631\u062e\u0634\u0627\u0646)-\u0647\u0641\u062a\u0645"};

    /**
     * Twenty names, paired by position with the twenty accountTitles. Indices 3-5 start with 12,
     * 9-11 with 11, 12-14 with 10, and the last three are the 9_, 8_ and 7_ entries. Wherever one
     * of these strings is stored or compared, its exact text is its identity. Rename it only
     * together with every such place.
     */
    public static final String[] accountNames = {"ensani_konkur_account", "tajrobi_konkur_account", "riazi_konkur_account",
            "12ensani_package_acount", "12tajrobi_package_account", "12riazi_package_account",
            "ensani_2grade_account", "tajrobi_2grade_account", "riazi_2grade_account", "11ensani_package_account",
            "11tajrobi_package_account", "11riazi_package_account", "10ensani_package_account",
            "10tajrobi_package_account", "10riazi_package_account", "motavasteh1_tiz_account",
            "motavasteh1_2grade_account", "9_package_account", "8_package_account", "7_package_account"};

    /**
     * One title per accountNames entry, same order.
     */
    public static final String[] accountTitles = {"\u067e\u06a9\u06cc\u062c\u200c\u06a9\u0646\u06a9\u0648\u0631\u0639\u0644\u0648\u0645\u200c\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u067e\u06a9\u06cc\u062c\u200c\u06a9\u0646\u06a9\u0648\u0631\u200c\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc",
            "\u067e\u06a9\u06cc\u062c\u200c\u06a9\u0646\u06a9\u0648\u0631\u200c\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u200c\u0641\u06cc\u0632\u06cc\u06a9",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u062f\u0648\u0627\u0632\u062f\u0647\u0645\u200c\u0639\u0644\u0648\u0645\u200c\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u062f\u0648\u0627\u0632\u062f\u0647\u0645\u200c\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u062f\u0648\u0627\u0632\u062f\u0647\u0645\u200c\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0641\u06cc\u0632\u06cc\u06a9",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u062f\u0647\u0645\u200c\u0648\u06cc\u0627\u0632\u062f\u0647\u0645\u200c\u0639\u0644\u0648\u0645\u200c\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u062f\u0647\u0645\u200c\u0648\u06cc\u0627\u0632\u062f\u0647\u0645\u200c\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u062f\u0647\u0645\u200c\u0648\u06cc\u0627\u0632\u062f\u0647\u0645\u200c\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0641\u06cc\u0632\u06cc\u06a9",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06cc\u0627\u0632\u062f\u0647\u0645\u200c\u0639\u0644\u0648\u0645\u200c\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06cc\u0627\u0632\u062f\u0647\u0645\u200c\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06cc\u0627\u0632\u062f\u0647\u0645\u200c\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0641\u06cc\u0632\u06cc\u06a9",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u062f\u0647\u0645\u200c\u0639\u0644\u0648\u0645\u200c\u0627\u0646\u0633\u0627\u0646\u06cc",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u062f\u0647\u0645\u200c\u0639\u0644\u0648\u0645\u200c\u062a\u062c\u0631\u0628\u06cc",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u062f\u0647\u0645\u200c\u0631\u06cc\u0627\u0636\u06cc\u200c\u0648\u0641\u06cc\u0632\u06cc\u06a9",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u062c\u0627\u0645\u0639\u200c\u0645\u062a\u0648\u0633\u0637\u0647\u200c\u0627\u0648\u0644",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u0647\u0641\u062a\u0645\u200c\u0648\u0647\u0634\u062a\u0645",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u067e\u0627\u06cc\u0647\u200c\u0646\u0647\u0645",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u067e\u0627\u06cc\u0647\u200c\u0647\u0634\u062a\u0645",
            "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u067e\u0627\u06cc\u0647\u200c\u0647\u0641\u062a\u0645"};

    /**
     * Six entries, the same count as gradeLogoIcons.
     */
    public static final String[] gradeTitles = {"\u0647\u0641\u062a\u0645", "\u0647\u0634\u062a\u0645", "\u0646\u0647\u0645",
            "\u062f\u0647\u0645", "\u06cc\u0627\u0632\u062f\u0647\u0645",
            "\u062f\u0648\u0627\u0632\u062f\u0647\u0645"};

    /**
     * Runs from grade7logo at index 0 to grade12logo at index 5, so a grade g maps to index g - 7:
     * grade 10 is index 3.
     */
    public static final Integer[] gradeLogoIcons = {
            R.drawable.grade7logo,
            R.drawable.grade8logo,
            R.drawable.grade9logo,
            R.drawable.grade10logo,
            R.drawable.grade11logo,
            R.drawable.grade12logo
    };

    /**
     * Boxed Long, so == against another Long compares object identity. 500_000 lies outside the
     * -128..127 range that Long.valueOf caches, so Long.valueOf(500_000L) == premiumPriceRial can
     * be false. Compare with equals() or unbox with longValue(). Unboxing cannot throw here
     * because the field is final and initialised.
     */
    public static final Long premiumPriceRial = 500_000L;

    // Parses a number written in the Persian locale and returns it as a plain string, or "null" if it cannot be parsed.
    public static final String normalizeNumber(String text) {
        // Starts as the four-letter text "null", not a null reference, and every failure returns
        // it unchanged. Callers must test with "null".equals(result); a check for == null never
        // fires.
        String result = "null";
        // The try leaves result untouched on any failure. The exception object is dropped, so
        // neither the caller nor the log line below learns why parsing failed. Number.toString
        // decides the output shape. A Long prints as plain ASCII digits, with a leading '-' when
        // negative. A Double prints through Double.toString, so one half yields "0.5" with an
        // ASCII point whatever separator the input used, and 0.0001 yields the exponent form
        // "1.0E-4". The result is therefore a rebuilt string, not the input text; a caller that
        // needs the user's own formatting must keep the original.
        try {
            // A new NumberFormat is built on each call because NumberFormat instances are not
            // thread-safe, so sharing one would need locking. parse reads from the start of the
            // text and stops at the first character it cannot use: "12abc" gives "12". Empty text,
            // or text with no leading number, throws ParseException. So does null text, and the
            // catch below swallows it either way. A whole value that fits comes back as a Long, so
            // "1200" stays "1200" with no trailing ".0"; a fractional value comes back as a
            // Double.
            result = NumberFormat.getInstance(new Locale("fa", "IR")).parse(text).toString();
        } catch (Exception e) {}
        // Logs at error level under the tag "output" on every call, successful or not, so each
        // call writes one log line.
        Log.e("output", result);
        // Every path reaches this return with a non-null String: either Number.toString of the
        // parsed value or the "null" marker set at the start. String concatenation and
        // String.valueOf also print a null reference as "null". A caller that joins or logs the
        // result therefore cannot tell a failed parse from a null value by looking at the text;
        // only the equals test distinguishes them. Text that begins with a letter, such as "abc",
        // has no leading number, so it reaches this line as "null".
        return result;
    }

    /**
     * createFromAsset reads the file from the app's assets on every call and returns a new
     * Typeface. A caller that needs the font repeatedly can keep the returned object instead of
     * calling again. The path is relative to the assets root. If the file is missing, the call
     * throws a RuntimeException rather than returning null.
     */
    public static Typeface loadFont(Context context) {
        // context.getAssets() dereferences context, so a null Context throws NullPointerException
        // before any file is read. An Activity or the Application of the same app both reach the
        // same packaged asset files, so either can be passed. Asset names inside the APK are
        // case-sensitive, so "fonts/Vazir-Medium-FD-WOL.ttf" must match the folder and file under
        // the assets directory letter for letter, or the load fails as described above. The
        // returned object is an ordinary android.graphics.Typeface, usable with
        // TextView.setTypeface or Paint.setTypeface.
        return Typeface.createFromAsset(context.getAssets(), "fonts/Vazir-Medium-FD-WOL.ttf");
    }

}
