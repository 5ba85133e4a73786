/*
 * Maps a fixed set of 33 label keys to localized display text: 21 numbered keys from
 * "label_people1" to "label_people21", plus twelve named keys such as "label_home", "school",
 * "event_date" and "birthday". Each key resolves to the string resource of the same name through
 * StringUtils.getString. A null or unknown key yields the empty string. The class holds no state,
 * and getLabel is not static, so callers reach it through the INSTANCE singleton.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import com.blankj.utilcode.util.StringUtils;
import com.im.bbc.R;

public final class LabelStrings {
    /**
     * Shared instance. The constructor is private, so this is the only one.
     */
    public static final LabelStrings INSTANCE = new LabelStrings();

    private LabelStrings() {
    }

    /**
     * Switches on String.hashCode first and then confirms each candidate with equals, the same
     * shape a Java switch on strings takes. A key must match exactly, including case, and is not
     * trimmed. Example: "label_phone" reaches the case for its hash, passes equals, and returns
     * the text of R.string.label_phone.
     */
    public final String getLabel(String s) {
        // A null key skips both switches and falls through to the empty-string return at the end.
        if (s != null) {
            // Computed once and used by both the outer switch and the nested switch in its default
            // branch.
            int hashCode = s.hashCode();
            switch (hashCode) {
                // The hashes for "label_people10" to "label_people19" rise by exactly 1 per key.
                // Only the last character changes, and String.hashCode adds that character's value
                // last, so going from '0' to '1' adds 1.
                case -2097998375:
                    // The equals check guards against a different string whose hash happens to
                    // match. Such a string reaches the break and ends with the empty string.
                    if (s.equals("label_people10")) {
                        // Resource IDs come from the app's generated R class, so removing or
                        // renaming a resource breaks compilation here rather than failing at run
                        // time.
                        String string = StringUtils.getString(R.string.label_people10);
                        // Throws if the resource lookup returns null. The second argument is only
                        // the message text for that failure; otherwise the value is passed through
                        // unchanged.
                        Intrinsics.checkNotNullExpressionValue(string, "{\n                String…l_people10)\n            }");
                        return string;
                    }
                    // The break leaves the outer switch with no result, so control reaches the
                    // final empty-string return. There is no fallthrough to the next case.
                    break;
                case -2097998374:
                    if (s.equals("label_people11")) {
                        String string2 = StringUtils.getString(R.string.label_people11);
                        Intrinsics.checkNotNullExpressionValue(string2, "{\n                String…l_people11)\n            }");
                        return string2;
                    }
                    break;
                case -2097998373:
                    if (s.equals("label_people12")) {
                        String string3 = StringUtils.getString(R.string.label_people12);
                        Intrinsics.checkNotNullExpressionValue(string3, "{\n                String…l_people12)\n            }");
                        return string3;
                    }
                    break;
                case -2097998372:
                    if (s.equals("label_people13")) {
                        String string4 = StringUtils.getString(R.string.label_people13);
                        Intrinsics.checkNotNullExpressionValue(string4, "{\n                String…l_people13)\n            }");
                        return string4;
                    }
                    break;
                case -2097998371:
                    if (s.equals("label_people14")) {
                        String string5 = StringUtils.getString(R.string.label_people14);
                        Intrinsics.checkNotNullExpressionValue(string5, "{\n                String…l_people14)\n            }");
                        return string5;
                    }
                    break;
                case -2097998370:
                    if (s.equals("label_people15")) {
                        String string6 = StringUtils.getString(R.string.label_people15);
                        Intrinsics.checkNotNullExpressionValue(string6, "{\n                String…l_people15)\n            }");
                        return string6;
                    }
                    break;
                case -2097998369:
                    if (s.equals("label_people16")) {
                        String string7 = StringUtils.getString(R.string.label_people16);
                        Intrinsics.checkNotNullExpressionValue(string7, "{\n                String…l_people16)\n            }");
                        return string7;
                    }
                    break;
                case -2097998368:
                    if (s.equals("label_people17")) {
                        String string8 = StringUtils.getString(R.string.label_people17);
                        Intrinsics.checkNotNullExpressionValue(string8, "{\n                String…l_people17)\n            }");
                        return string8;
                    }
                    break;
                case -2097998367:
                    if (s.equals("label_people18")) {
                        String string9 = StringUtils.getString(R.string.label_people18);
                        Intrinsics.checkNotNullExpressionValue(string9, "{\n                String…l_people18)\n            }");
                        return string9;
                    }
                    break;
                case -2097998366:
                    if (s.equals("label_people19")) {
                        String string10 = StringUtils.getString(R.string.label_people19);
                        Intrinsics.checkNotNullExpressionValue(string10, "{\n                String…l_people19)\n            }");
                        return string10;
                    }
                    break;
                // The jump from -2097998366 to -2097998344 is 22. Going from "19" to "20" raises
                // the second-to-last character by 1, which adds 31, and lowers the last character
                // from '9' to '0', which subtracts 9.
                case -2097998344:
                    if (s.equals("label_people20")) {
                        String string11 = StringUtils.getString(R.string.label_people20);
                        // Each branch repeats the same three steps: look up the resource, check
                        // for null, return. A new key needs its own case with all three.
                        Intrinsics.checkNotNullExpressionValue(string11, "{\n                String…l_people20)\n            }");
                        return string11;
                    }
                    break;
                // "label_people21" differs from "label_people20" only in its last character, so
                // its hash is exactly one higher.
                case -2097998343:
                    if (s.equals("label_people21")) {
                        String string12 = StringUtils.getString(R.string.label_people21);
                        Intrinsics.checkNotNullExpressionValue(string12, "{\n                String…l_people21)\n            }");
                        return string12;
                    }
                    break;
                // The named keys follow in ascending hash order. Java allows case labels in any
                // order, but two equal hash constants in one switch do not compile, so keys whose
                // hashes collide must share one case with several equals checks.
                case -1857961985:
                    if (s.equals("label_home_address")) {
                        String string13 = StringUtils.getString(R.string.label_home_address);
                        Intrinsics.checkNotNullExpressionValue(string13, "{\n                String…me_address)\n            }");
                        return string13;
                    }
                    break;
                // "label_home" and "label_home_address" are separate keys with different lengths
                // and hashes. Each must match in full, not as a prefix.
                case -1649842358:
                    if (s.equals("label_home")) {
                        String string14 = StringUtils.getString(R.string.label_home);
                        Intrinsics.checkNotNullExpressionValue(string14, "{\n                String…label_home)\n            }");
                        return string14;
                    }
                    break;
                // "school" has no "label_" prefix. The key and the resource name are both the bare
                // word, as with "event_date" and "birthday".
                case -907977868:
                    if (s.equals("school")) {
                        String string15 = StringUtils.getString(R.string.school);
                        Intrinsics.checkNotNullExpressionValue(string15, "{\n                String…ing.school)\n            }");
                        return string15;
                    }
                    break;
                case -607408142:
                    if (s.equals("label_job")) {
                        String string16 = StringUtils.getString(R.string.label_job);
                        Intrinsics.checkNotNullExpressionValue(string16, "{\n                String….label_job)\n            }");
                        return string16;
                    }
                    break;
                case -435609856:
                    if (s.equals("label_person")) {
                        String string17 = StringUtils.getString(R.string.label_person);
                        Intrinsics.checkNotNullExpressionValue(string17, "{\n                String…bel_person)\n            }");
                        return string17;
                    }
                    break;
                case 398700314:
                    if (s.equals("label_marry")) {
                        String string18 = StringUtils.getString(R.string.label_marry);
                        Intrinsics.checkNotNullExpressionValue(string18, "{\n                String…abel_marry)\n            }");
                        return string18;
                    }
                    break;
                case 401103365:
                    if (s.equals("label_other")) {
                        String string19 = StringUtils.getString(R.string.label_other);
                        Intrinsics.checkNotNullExpressionValue(string19, "{\n                String…abel_other)\n            }");
                        return string19;
                    }
                    break;
                case 401676387:
                    if (s.equals("label_phone")) {
                        String string20 = StringUtils.getString(R.string.label_phone);
                        Intrinsics.checkNotNullExpressionValue(string20, "{\n                String…abel_phone)\n            }");
                        return string20;
                    }
                    break;
                case 983877171:
                    if (s.equals("event_date")) {
                        String string21 = StringUtils.getString(R.string.event_date);
                        Intrinsics.checkNotNullExpressionValue(string21, "{\n                String…event_date)\n            }");
                        return string21;
                    }
                    break;
                case 1009921586:
                    if (s.equals("label_company")) {
                        String string22 = StringUtils.getString(R.string.label_company);
                        Intrinsics.checkNotNullExpressionValue(string22, "{\n                String…el_company)\n            }");
                        return string22;
                    }
                    break;
                case 1069376125:
                    if (s.equals("birthday")) {
                        String string23 = StringUtils.getString(R.string.birthday);
                        Intrinsics.checkNotNullExpressionValue(string23, "{\n                String…g.birthday)\n            }");
                        return string23;
                    }
                    break;
                // "label_company_address" has the largest hash in the outer switch. Any hash not
                // listed in the outer switch goes to default.
                case 1940463335:
                    if (s.equals("label_company_address")) {
                        String string24 = StringUtils.getString(R.string.label_company_address);
                        Intrinsics.checkNotNullExpressionValue(string24, "{\n                String…ny_address)\n            }");
                        return string24;
                    }
                    break;
                // The default branch runs for every hash not listed above, including keys that
                // match nothing at all. It switches on the same hash again, this time for the nine
                // single-digit people keys.
                default:
                    switch (hashCode) {
                        // The single-digit keys are one character shorter than "label_people10",
                        // so their hashes fall in a different range. Again each step from "1" to
                        // "9" adds 1, running from -621866697 to -621866689.
                        case -621866697:
                            if (s.equals("label_people1")) {
                                String string25 = StringUtils.getString(R.string.label_people1);
                                Intrinsics.checkNotNullExpressionValue(string25, "{\n                String…el_people1)\n            }");
                                return string25;
                            }
                            break;
                        case -621866696:
                            if (s.equals("label_people2")) {
                                String string26 = StringUtils.getString(R.string.label_people2);
                                Intrinsics.checkNotNullExpressionValue(string26, "{\n                String…el_people2)\n            }");
                                return string26;
                            }
                            break;
                        case -621866695:
                            if (s.equals("label_people3")) {
                                String string27 = StringUtils.getString(R.string.label_people3);
                                Intrinsics.checkNotNullExpressionValue(string27, "{\n                String…el_people3)\n            }");
                                return string27;
                            }
                            break;
                        case -621866694:
                            if (s.equals("label_people4")) {
                                String string28 = StringUtils.getString(R.string.label_people4);
                                Intrinsics.checkNotNullExpressionValue(string28, "{\n                String…el_people4)\n            }");
                                return string28;
                            }
                            break;
                        case -621866693:
                            if (s.equals("label_people5")) {
                                String string29 = StringUtils.getString(R.string.label_people5);
                                Intrinsics.checkNotNullExpressionValue(string29, "{\n                String…el_people5)\n            }");
                                return string29;
                            }
                            break;
                        case -621866692:
                            if (s.equals("label_people6")) {
                                String string30 = StringUtils.getString(R.string.label_people6);
                                Intrinsics.checkNotNullExpressionValue(string30, "{\n                String…el_people6)\n            }");
                                return string30;
                            }
                            break;
                        case -621866691:
                            if (s.equals("label_people7")) {
                                String string31 = StringUtils.getString(R.string.label_people7);
                                Intrinsics.checkNotNullExpressionValue(string31, "{\n                String…el_people7)\n            }");
                                return string31;
                            }
                            break;
                        case -621866690:
                            if (s.equals("label_people8")) {
                                String string32 = StringUtils.getString(R.string.label_people8);
                                Intrinsics.checkNotNullExpressionValue(string32, "{\n                String…el_people8)\n            }");
                                return string32;
                            }
                            break;
                        // "label_people9" is the last key checked. A string whose hash fits one of
                        // these cases but which fails equals breaks out to the empty result.
                        case -621866689:
                            if (s.equals("label_people9")) {
                                String string33 = StringUtils.getString(R.string.label_people9);
                                Intrinsics.checkNotNullExpressionValue(string33, "{\n                String…el_people9)\n            }");
                                return string33;
                            }
                            break;
                    }
            }
        }
        // Reached for null, for every unmatched key and for hash matches that fail equals. Callers
        // get "" rather than null, so they cannot tell an unknown key from a resource whose text
        // is empty.
        return "";
    }
}
