/*
 * Builds iCalendar RRULE strings from an interval and an optional by-part, and turns a rule string
 * back into a Chinese description. describe parses the text with the biweekly
 * RecurrenceRuleScribe. It then appends "每", the interval, a unit chosen by frequency, any month,
 * month-day or weekday parts through appendWeekdays and appendShortWeekdays, and a count note, and
 * finally trims one trailing comma.
 */
package app.calendar.rrule;

import android.text.TextUtils;

import biweekly.util.Recurrence;

public class RRuleUtils {

    /**
     * interval is inserted as given, without checks; for example "2" yields
     * "FREQ=DAILY;INTERVAL=2".
     */
    public static String dailyRule(String interval) {
        StringBuffer rule = new StringBuffer();
        rule.append("FREQ" + "=" + "DAILY" + ";");
        rule.append("INTERVAL" + "=" + interval);
        return rule.toString();
    }

    /**
     * byDay must be non-null, since equals is called on it; an empty string leaves out BYDAY. For
     * example ("1", "MO,WE") yields "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE".
     */
    public static String weeklyRule(String interval, String byDay) {
        StringBuffer rule = new StringBuffer();
        if (byDay.equals("")) {
            rule.append("FREQ" + "=" + "WEEKLY" + ";");
            rule.append("INTERVAL" + "=" + interval);
            return rule.toString();
        } else {
            rule.append("FREQ" + "=" + "WEEKLY" + ";");
            rule.append("INTERVAL" + "=" + interval + ";");
            rule.append("BYDAY" + "=" + byDay);
            return rule.toString();
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty here. isDayOfWeek chooses BYDAY or BYMONTHDAY for the
     * same value; for example ("1", "15", false) yields "FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=15".
     */
    public static String monthlyRule(String interval, String byDay, boolean isDayOfWeek) {
        StringBuffer rule = new StringBuffer();
        if (TextUtils.isEmpty(byDay)) {
            rule.append("FREQ" + "=" + "MONTHLY" + ";");
            rule.append("INTERVAL" + "=" + interval);
            return rule.toString();
        } else {
            rule.append("FREQ" + "=" + "MONTHLY" + ";");
            rule.append("INTERVAL" + "=" + interval + ";");
            if (isDayOfWeek) {
                rule.append("BYDAY" + "=" + byDay);
            } else {
                rule.append("BYMONTHDAY" + "=" + byDay);
            }
            return rule.toString();
        }
    }

    /**
     * byMonth must be non-null; an empty string leaves out BYMONTH. For example ("1", "3") yields
     * "FREQ=YEARLY;INTERVAL=1;BYMONTH=3".
     */
    public static String yearlyRule(String interval, String byMonth) {
        StringBuffer rule = new StringBuffer();
        if (byMonth.equals("")) {
            rule.append("FREQ" + "=" + "YEARLY" + ";");
            rule.append("INTERVAL" + "=" + interval);
            return rule.toString();
        } else {
            rule.append("FREQ" + "=" + "YEARLY" + ";");
            rule.append("INTERVAL" + "=" + interval + ";");
            rule.append("BYMONTH" + "=" + byMonth);
            return rule.toString();
        }
    }

    /**
     * Only 1 to 6 map to Chinese numerals. Any other value, including 0, negatives and 7 or more,
     * comes back as decimal digits; for example 7 gives "7".
     */
    public static String toChineseNumeral(int month) {
        if (month == 1)
            return "一";
        else if (month == 2)
            return "二";
        else if (month == 3)
            return "三";
        else if (month == 4)
            return "四";
        else if (month == 5)
            return "五";
        else if (month == 6)
            return "六";
        else
            return month + "";
    }

    public static String describe(String recurrenceRule) {
        // replace removes every occurrence of "RRULE:", not only the leading one.
        if (recurrenceRule.startsWith("RRULE:")) {
            recurrenceRule = recurrenceRule.replace("RRULE:", "");
        }
        StringBuffer finalRule = new StringBuffer();
        biweekly.io.scribe.property.ICalPropertyScribe rrp = new biweekly.io.scribe.property.RecurrenceRuleScribe();
        biweekly.io.ParseContext rrc = new biweekly.io.ParseContext();
        rrc.setVersion(biweekly.ICalVersion.V2_0);
        // The parse context is set to iCalendar 2.0 before parsing, and no data type is passed.
        Recurrence rule = ((biweekly.property.RecurrenceRule) rrp.parseText(recurrenceRule, null, new biweekly.parameter.ICalParameters(),
                rrc)).getValue();
        // The text always starts with "每" followed by getInterval(), or "1" when getInterval() is null. The result is
        // therefore never empty.
        finalRule.append("每");
        if (rule.getInterval() == null) {
            finalRule.append("1");
        } else {
            finalRule.append(rule.getInterval());
        }
        // When getFrequency() is null, only the LUNARYEARLY and EBBINGHAUS markers get a fixed text. Any
        // other rule returns just the "每" and number prefix.
        if (rule.getFrequency() != null) {
            biweekly.util.Frequency frequency = rule.getFrequency();
            // The switch has no default branch, so frequencies finer than a day add nothing after
            // the "每" and number prefix.
            switch (frequency) {
                case DAILY:
                    finalRule.append("天");
                    if (rule.getCount() != null) {
                        // A positive getCount() shows that count. Zero or negative shows 1, and null
                        // shows nothing. The same rule repeats in every branch.
                        if (rule.getCount() > 0) {
                            finalRule.append("(共" + rule.getCount() + "次)");
                        } else {
                            finalRule.append("(共1次)");
                        }
                    }
                    break;
                // For example, "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE" builds "每2周的周一,周三,", and the
                // final trim turns it into "每2周的周一,周三".
                case WEEKLY:
                    finalRule.append("周");
                    if (rule.getByDay().size() > 0) {
                        finalRule.append("的");
                        // A non-empty BYSETPOS adds "最后一个" whatever its values are.
                        if (rule.getBySetPos().size() > 0) {
                            finalRule.append("最后一个");
                        }
                        if (rule.getByDay().size() > 0) {// 星期几
                            // Only the first getByDay() entry's getNum() sets the ordinal, and it applies to
                            // every weekday listed. The weekly and yearly branches print it in
                            // Arabic digits; the monthly branch uses toChineseNumeral.
                            Integer pos = rule.getByDay().get(0).getNum();
                            if (pos != null) {
                                if (pos > 0) {
                                    finalRule.append("第" + pos + "个");
                                } else if (pos < 0) {
                                    finalRule.append("最后一个");
                                }
                            }
                            appendShortWeekdays(rule, finalRule);
                        }
                    }
                    if (rule.getCount() != null) {
                        if (rule.getCount() > 0) {
                            finalRule.append("(共" + rule.getCount() + "次)");
                        } else {
                            finalRule.append("(共1次)");
                        }
                    }
                    break;
                case MONTHLY:
                    finalRule.append("个月");
                    if (rule.getByMonthDay().size() > 0) {// 几号
                        finalRule.append("的");
                        for (int i = 0; i < rule.getByMonthDay().size(); i++) {
                            // -1 becomes "最后一天" with no comma after it, and other days get "日,".
                            // So BYMONTHDAY=1,-1 gives "的1日,最后一天", while BYMONTHDAY=15 ends as
                            // "每1个月的15日" once the trailing comma is trimmed.
                            if (rule.getByMonthDay().get(i) == -1) {
                                finalRule.append("最后一天");
                            } else {
                                finalRule.append(rule.getByMonthDay().get(i) + "日,");
                            }
                        }
                    } else if (rule.getByDay().size() > 0) {// 星期几
                        finalRule.append("的");
                        // For example, "FREQ=MONTHLY;BYDAY=2TU" has no interval, so it starts
                        // "每1". The ordinal 2 becomes "第二个", and the result is "每1个月的第二个星期二".
                        Integer pos = rule.getByDay().get(0).getNum();
                        if (pos != null) {
                            if (pos > 0) {
                                finalRule.append("第"
                                        + toChineseNumeral(pos) + "个");
                            } else if (pos < 0) {
                                finalRule.append("最后一个");
                            }
                        } else {
                            // With no getNum() value, a non-empty getBySetPos() still marks the weekdays as
                            // "最后一个".
                            if (rule.getBySetPos().size() > 0) {
                                finalRule.append("最后一个");
                            }
                        }
                        appendWeekdays(rule, finalRule, false);
                    }
                    if (rule.getCount() != null) {
                        if (rule.getCount() > 0) {
                            finalRule.append("(共" + rule.getCount() + "次)");
                        } else {
                            finalRule.append("(共1次)");
                        }
                    }
                    break;
                case YEARLY:
                    finalRule.append("年");
                    // BYMONTH takes priority: when it is present, BYDAY is not described. Each
                    // month adds "月,"; for example BYMONTH=3 ends as "每1年的3月".
                    if (rule.getByMonth().size() > 0) {// 几月
                        finalRule.append("的");
                        for (int i = 0; i < rule.getByMonth().size(); i++) {
                            finalRule.append(rule.getByMonth().get(i) + "月,");
                        }
                    } else if (rule.getByDay().size() > 0) {// 星期几
                        // Unlike the weekly and monthly branches, this weekday path appends no "的"
                        // before the ordinal.
                        Integer pos = rule.getByDay().get(0).getNum();
                        if (pos != null) {
                            if (pos > 0) {
                                finalRule.append("第" + pos + "个");
                            } else if (pos < 0) {
                                finalRule.append("最后一个");
                            }
                        } else {
                            if (rule.getBySetPos().size() > 0) {
                                finalRule.append("最后一个");
                            }
                        }
                        appendShortWeekdays(rule, finalRule);
                    }
                    if (rule.getCount() != null) {
                        if (rule.getCount() > 0) {
                            finalRule.append("(共" + rule.getCount() + "次)");
                        } else {
                            finalRule.append("(共1次)");
                        }
                    }
                    break;
            }
        } else {
            // These markers are looked for in the raw rule text, after the prefix is removed, and
            // only when the parsed rule has no frequency.
            if (recurrenceRule.indexOf("LUNARYEARLY") != -1) {
                return "农历每年";
            } else if (recurrenceRule.indexOf("EBBINGHAUS") != -1) {
                return "艾宾浩斯遗忘曲线";
            }
        }
        String result = finalRule.toString();
        // Only one trailing comma is removed. That comma comes from the month, month-day or
        // weekday lists.
        if (result.substring(result.length() - 1).equals(","))
            return result.substring(0, result.length() - 1);
        else
            return result;
    }


    // 星期
    public static void appendShortWeekdays(Recurrence rule,
                                           StringBuffer finalRule) {
        // Selects the short weekday forms such as "周一", used by the weekly and yearly
        // descriptions.
        appendWeekdays(rule, finalRule, true);
    }

    public static void appendWeekdays(Recurrence rule,
                                      StringBuffer finalRule, boolean isShort) {
        // Walks every BYDAY entry in order. Monday to Saturday append a comma after the name, and
        // Sunday appends none.
        for (int j = 0; j < rule.getByDay().size(); j++) {
            switch (rule.getByDay().get(j).getDay()) {
                case MONDAY:
                    if (isShort) {
                        finalRule.append("周一,");
                    } else {
                        finalRule.append("星期一,");
                    }
                    break;
                case TUESDAY:
                    if (isShort) {
                        finalRule.append("周二,");
                    } else {
                        finalRule.append("星期二,");
                    }
                    break;
                case WEDNESDAY:
                    if (isShort) {
                        finalRule.append("周三,");
                    } else {
                        finalRule.append("星期三,");
                    }
                    break;
                case THURSDAY:
                    if (isShort) {
                        finalRule.append("周四,");
                    } else {
                        finalRule.append("星期四,");
                    }
                    break;
                case FRIDAY:
                    if (isShort) {
                        finalRule.append("周五,");
                    } else {
                        finalRule.append("星期五,");
                    }
                    break;
                case SATURDAY:
                    if (isShort) {
                        finalRule.append("周六,");
                    } else {
                        finalRule.append("星期六,");
                    }
                    break;
                case SUNDAY:
                    if (isShort) {
                        finalRule.append("周日");
                    } else {
                        finalRule.append("星期日");
                    }
                    break;
            }
        }
    }
}
