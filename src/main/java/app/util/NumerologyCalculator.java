/*
 * Computes numerology numbers from the stored birth data, name and the current date, and saves
 * each result to PrefsHelper. Most save methods read their inputs from PrefsHelper, add the digit
 * sums of each part, reduce the total with one of three static reducers, and write one key back.
 * The static digit helpers underlie all of them: addDigits splits an int, and sumArray adds the
 * pieces. saveYearPrediction needs saveYearValue(context, true) to have stored the upcoming year
 * first. nextDailyReadingNumber keeps its own SharedPreferences file for a daily counter per key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.numerology.application.MyApplication;

import prefs.PrefsHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NumerologyCalculator {

    public int charLimit = 140, shortLimit = 4000, longLimit = 8000;
    public static float minScale = 0.9f, baseScale = 1.1f, midScale = 1.2f, maxScale = 1.3f;
    /**
     * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000. addTwoDays adds this fixed
     * span.
     */
    public long twoDayMillis = 172800000L;

    /**
     * Repeats the digit sum until the value is 9 or less, e.g. 1987 → 25 → 7. Values at or below
     * 9, including negatives, come back unchanged.
     */
    public static int reduceToDigit(int value) {
        if (value > 9) {
            return reduceToDigit(sumArray(digitsOf(value)));
        } else {
            return value;
        }
    }

    /**
     * Like reduceToDigit, but stops on 11, 22 or 33. For example, 47 → 11 is kept, while 48 → 12 →
     * 3.
     */
    public static int reduceKeepingAllMasters(int value) {
        if (value > 9 && value != 11 && value != 22 && value != 33) {
            return reduceKeepingAllMasters(sumArray(digitsOf(value)));
        } else {
            return value;
        }
    }

    /**
     * Stops on 11 or 22 only for the value passed in. After the first digit sum it continues
     * through reduceKeepingAllMasters, so 33 passed in becomes 6, but 9996 → 33 stays 33.
     */
    public static int reduceKeepingMasters(int value) {
        if (value > 9 && value != 11 && value != 22) {
            return reduceKeepingAllMasters(sumArray(digitsOf(value)));
        } else {
            return value;
        }
    }

    public static int sumDigits(int i) {
        return sumArray(digitsOf(i));
    }

    /**
     * Digits come out most significant first, e.g. 472 → [4, 7, 2]. An input of 0 yields [0].
     */
    public static Integer[] digitsOf(int i) {
        List<Integer> digits = new ArrayList<>();
        addDigits(i, digits);
        return digits.toArray(new Integer[0]);
    }

    /**
     * Recursing on the quotient before appending i % 10 is what puts the leading digit first in
     * the list.
     */
    public static void addDigits(int i, List<Integer> digits) {
        int iDiv = i / 10;
        if (iDiv > 0) addDigits(iDiv, digits);

        digits.add(i % 10);
    }

    public static int sumArray(Integer[] array) {
        int sum = 0;
        for (Integer entry : array) {
            sum += entry;
        }
        return sum;
    }

    /**
     * Reads KEY_UPCOMING_YEAR, so saveYearValue(context, true) must run first; if no year is
     * stored, the default 0 adds nothing. Birth day and month default to 18 and 8. Their digit
     * sums 9 + 8, plus a year whose digits sum to 9, give 26 → 8, and no master number is kept.
     */
    public void saveYearPrediction(Context context) {

        int dd = PrefsHelper.getInstance(context).getInt("pref_birth_date", 18);
        int mm = PrefsHelper.getInstance(context).getInt("pref_birth_month", 8);
        int yy = PrefsHelper.getInstance(context).getInt(PrefsHelper.KEY_UPCOMING_YEAR, 0);

        int uptoSingleDigitCalculate = sumDigits(yy) + sumDigits(dd) + sumDigits(mm);
        uptoSingleDigitCalculate = reduceToDigit(uptoSingleDigitCalculate);

        PrefsHelper.getInstance(context).putInt("pref_year_pred", uptoSingleDigitCalculate);
    }

    /**
     * Adds the digit sums of the birth day and month, keeping masters. Day 19 (sum 10) plus month
     * 1 gives 11, which is stored as is.
     */
    public void savePersonalNumber(Context context) {
        int dd = PrefsHelper.getInstance(context).getInt("pref_birth_date", 1);
        int mm = PrefsHelper.getInstance(context).getInt("pref_birth_month", 1);

        int uptoSingleDigitCalculate = sumDigits(dd) + sumDigits(mm);
        uptoSingleDigitCalculate = reduceKeepingAllMasters(uptoSingleDigitCalculate);

        PrefsHelper.getInstance(context).putInt(PrefsHelper.KEY_PERSONAL_NUMBER, uptoSingleDigitCalculate);
    }

    public void saveWeeklyNumber(Context context) {

        int dd = PrefsHelper.getInstance(context).getInt("pref_birth_date", 1);
        int mm = PrefsHelper.getInstance(context).getInt("pref_birth_month", 1);

        int calc = sumDigits(dd) + sumDigits(mm);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 here and in the other date-based methods.
        calc += sumDigits(calendar.get(Calendar.YEAR)) + sumDigits(calendar.get(Calendar.MONTH) + 1);
        // These DebugLog.error lines print only while DebugLog.debugEnabled is true.
        DebugLog.error("TAG isWeeklyNumber demoWeekFind calc==> " + calc);

        // Calendar.getInstance uses the default locale's week rules, so the same day can give a
        // different week number on devices set to different locales.
        int calValWeek = sumDigits(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        DebugLog.error("TAG isWeeklyNumber demoWeekFind calValWeek==> " + calValWeek);

        calc = calc + calValWeek;
        DebugLog.error("TAG isWeeklyNumber demoWeekFind calc FINALLLL ==> " + calc);
        DebugLog.error("TAG isWeeklyNumber demoWeekFind calc FINALLLL==> " + reduceKeepingAllMasters(calc));

        PrefsHelper.getInstance(context).putInt(PrefsHelper.KEY_WEEKLY_NUMBER, reduceKeepingAllMasters(calc));
    }

    /**
     * Adds the digit sums of today's year, month and day and of the stored birth day and month,
     * then reduces keeping 11, 22 and 33.
     */
    public void saveTodayPrediction(Context context) {
        int dd = PrefsHelper.getInstance(context).getInt("pref_birth_date", 1);
        int mm = PrefsHelper.getInstance(context).getInt("pref_birth_month", 1);

        Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int full_month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        int uptoSingleDigitCalculate = sumDigits(yy) + sumDigits(full_month) + sumDigits(day) + sumDigits(dd) + sumDigits(mm);
        uptoSingleDigitCalculate = reduceKeepingAllMasters(uptoSingleDigitCalculate);

        PrefsHelper.getInstance(context).putInt("pref_today_pred", uptoSingleDigitCalculate);
    }

    /**
     * Same as saveTodayPrediction without the current day. Here birth day and month fall back to
     * 18 and 8 instead of 1.
     */
    public void saveMonthPrediction(Context context) {
        int dd = PrefsHelper.getInstance(context).getInt("pref_birth_date", 18);
        int mm = PrefsHelper.getInstance(context).getInt("pref_birth_month", 8);

        Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int full_month = calendar.get(Calendar.MONTH) + 1;

        int uptoSingleDigitCalculate = sumDigits(yy) + sumDigits(full_month) + sumDigits(dd) + sumDigits(mm);
        uptoSingleDigitCalculate = reduceKeepingAllMasters(uptoSingleDigitCalculate);

        PrefsHelper.getInstance(context).putInt("pref_month_pred", uptoSingleDigitCalculate);
    }

    /**
     * Sums the digits of dob as one integer, then reduces with reduceKeepingMasters, e.g. 1234567
     * → 28 → 10 → 1.
     */
    public void saveReducedNumber(Context context, int dob) {

        DebugLog.error("TAG dob uptoSingleDigitCalculate ==> " + dob);
        int uptoSingleDigitCalculate = sumDigits(dob);
        PrefsHelper.getInstance(context).putInt(PrefsHelper.KEY_REDUCED_NUMBER, reduceKeepingMasters(uptoSingleDigitCalculate));
    }

    /**
     * Each part defaults to 1, so with nothing stored the result is 3.
     */
    public void saveExpressionNumber(Context context) {

        int dd = PrefsHelper.getInstance(context).getInt("pref_birth_date", 1);
        int mm = PrefsHelper.getInstance(context).getInt("pref_birth_month", 1);
        int yy = PrefsHelper.getInstance(context).getInt("pref_birth_year", 1);

        int calc = sumDigits(dd);
        calc += sumDigits(mm);
        calc += sumDigits(yy);

        PrefsHelper.getInstance(context).putInt(PrefsHelper.KEY_EXPRESSION_NUMBER, reduceKeepingAllMasters(calc));
    }

    /**
     * With no day stored, the default 0 is saved as 0. Day 29 stays 11, and day 28 becomes 10 → 1.
     */
    public void saveBirthDayNumber(Context context) {

        int dd = PrefsHelper.getInstance(context).getInt("pref_birth_date", 0);

        PrefsHelper.getInstance(context).putInt(PrefsHelper.KEY_BIRTHDAY_NUMBER, reduceKeepingAllMasters(dd));
    }

    /** Chaldean letter values, A to Z; no letter is worth 9. */
    public static final int[] CHALDEAN_VALUES = {1, 2, 3, 4, 5, 8, 3, 5, 1, 1, 2, 3, 4, 5, 7, 8, 1, 2, 3, 4, 6, 6, 6, 5, 1, 7};

    /**
     * Sums the Chaldean values of the letters of the stored first, middle and last name (other
     * characters count nothing), e.g. "Omar" 7 + 4 + 1 + 2 = 14 → 5.
     */
    public void saveNameNumber(Context context) {
        // Missing name parts read as empty strings. No separator is needed, because only the
        // letters A to Z are counted.
        String name = PrefsHelper.getInstance(context).getString("pref_first_name", "")
                + PrefsHelper.getInstance(context).getString("pref_middle_name", "")
                + PrefsHelper.getInstance(context).getString("pref_last_name", "");
        int sum = 0;
        // Locale.ROOT keeps the uppercase mapping independent of the device language. Letters
        // outside A to Z, such as accented ones, add nothing, so an empty name stores 0.
        for (char letter : name.toUpperCase(Locale.ROOT).toCharArray()) {
            if (letter >= 'A' && letter <= 'Z') {
                sum += CHALDEAN_VALUES[letter - 'A'];
            }
        }
        PrefsHelper.getInstance(context).putInt(PrefsHelper.PREF_NAME_NUMBER, reduceKeepingAllMasters(sum));
    }

    public void saveLuckyNumber(Context context) {

        int dd = PrefsHelper.getInstance(context).getInt("pref_birth_date", 18);
        int mm = PrefsHelper.getInstance(context).getInt("pref_birth_month", 8);
        int yy = PrefsHelper.getInstance(context).getInt("pref_birth_year", 1);

        // Today's date, formatted in the default locale and split into day, month and four-digit
        // year.
        String format = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String[] split = format.split("-");
        int dd_ds = Integer.parseInt(split[0]);
        int mm_ds = Integer.parseInt(split[1]);
        int yy_ds = Integer.parseInt(split[2]);

        // Indexed below by the current month number, 1 to 12.
        Integer[] luckyNumCounter = {74123431, 65313780, 97188809, 48922456, 73102333, 83222321, 95531777,
                26811998, 54244311, 31528665, 73545666, 41234235, 91655752, 52335473, 97785052};


        // Mixes today's day, month and year, the stored birth date and the month's table entry
        // into one number, whose decimal string is then sampled.
        String upcomingDate = String.valueOf(dd_ds * mm_ds * yy_ds * (dd_ds + 1) + (dd * (mm + 1) * yy)
                + luckyNumCounter[mm_ds]);

        // third digit from the end of the mixed value
        int lucky = Integer.parseInt(upcomingDate.substring(upcomingDate.length() - 3, upcomingDate.length() - 2));
        // A 0 digit is replaced by 7, so the stored value is 1 to 9. For example, 12345078 picks 0
        // and stores 7.
        if (lucky == 0) {
            lucky += 7;
        }

        PrefsHelper.getInstance(context).putInt(PrefsHelper.KEY_LUCKY_NUMBER, lucky);
    }

    /**
     * Stores the result with putString, while the other save methods use putInt. The year's digit
     * sum is reduced with no master number kept.
     */
    public void saveCurrentYearNumber(Context context) {

        Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int uptoSingleDigitCalculate = sumDigits(yy);
        uptoSingleDigitCalculate = reduceToDigit(uptoSingleDigitCalculate);
        PrefsHelper.getInstance(context).putString(PrefsHelper.KEY_CURRENT_YEAR_NUMBER, String.valueOf(uptoSingleDigitCalculate));
    }

    /**
     * When upcomingBirth is true, today moves forward by pref_before_days days (default 61), read
     * through MyApplication's context rather than the one passed in, and that date's year is
     * stored as KEY_UPCOMING_YEAR. Otherwise this year is stored as KEY_CURRENT_YEAR. From a day
     * within 61 days of year end, the upcoming year is the next one.
     */
    public void saveYearValue(Context context, boolean upcomingBirth) {
        DateFormat formatter = new SimpleDateFormat("yyyy");
        Calendar calendar = Calendar.getInstance();

        if (upcomingBirth) {
            calendar.add(Calendar.DATE, PrefsHelper.getInstance(MyApplication.getInstance()).getInt
                    ("pref_before_days", 61));
        }

        String yy = formatter.format(new Date(calendar.getTimeInMillis()));
        PrefsHelper.getInstance(context).putInt(upcomingBirth ?
                PrefsHelper.KEY_UPCOMING_YEAR : PrefsHelper.KEY_CURRENT_YEAR, Integer.parseInt(yy));
    }

    public long toMillis(Calendar calendar) {
        return calendar.getTimeInMillis();
    }

    /**
     * Inverse of toMillis: builds a default-zone Calendar set to the given instant.
     */
    public Calendar calendarFromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Floors to a multiple of 10 seconds, e.g. 1234567 → 1230000.
     */
    public long currentTimeRounded() {
        return System.currentTimeMillis() / 10000 * 10000;
    }

    public Date addTwoDays(Date date) {
        return new Date(date.getTime() + twoDayMillis);
    }

    // Stored value format: "yyyy-MM-dd=number=counter"; the counter cycles 1..3 per new day for the same number
    public int nextDailyReadingNumber(Context context, int selectedNumber, String pref_key) {
        // Each pref_key has one entry in its own file. On the same day, the stored counter is
        // returned untouched, whatever number is selected. On a new day with a different number,
        // or with no entry yet, the counter restarts at 1. For example, a stored "…=5=3" from an
        // earlier day, with 5 selected again, gives 1.
        SharedPreferences prefs = context.getSharedPreferences("lastDailyReadingNumber", Context.MODE_PRIVATE);

        // Locale.US keeps the stored dates in ASCII digits, so they still compare equal after the
        // device locale changes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String now = format.format(new Date());

        int counter = -1;

        if (prefs.contains(pref_key)) {
            String value = prefs.getString(pref_key, null);

            String[] split = value.split("=");
            String _day = split[0];
            int _number = Integer.parseInt(split[1]);
            int _counter = Integer.parseInt(split[2]);

            String[] dateSplit = _day.split("-");
            String _yy = dateSplit[0];
            String _mm = dateSplit[1];
            String _dd = dateSplit[2];

            String[] dateSplitNow = now.split("-");
            String yy_ = dateSplitNow[0];
            String mm_ = dateSplitNow[1];
            String dd_ = dateSplitNow[2];

            // Comparing the year, month and day parts one by one amounts to comparing the two date
            // strings.
            if (_yy.equalsIgnoreCase(yy_) && _mm.equalsIgnoreCase(mm_) && _dd.equalsIgnoreCase(dd_)) {
                counter = _counter;
            } else {
                if (_number == selectedNumber) {
                    _counter++;

                    if (_counter > 3) {
                        _counter = 1;
                    }

                    String saved = now + "=" + selectedNumber + "=" + _counter;

                    SharedPreferences.Editor e = prefs.edit();
                    e.putString(pref_key, saved);
                    // apply saves in the background, and the in-memory value updates at once.
                    e.apply();

                    counter = _counter;
                }
            }
        }

        // -1 still means no counter was found: either there is no entry, or it is a new day with a
        // different number.
        if (counter == -1) {
            String saved = now + "=" + selectedNumber + "=" + 1;

            SharedPreferences.Editor e = prefs.edit();
            e.putString(pref_key, saved);
            e.apply();

            counter = 1;
        }

        return counter;
    }

    /**
     * Adds the digit sums of the current year, yy and full_month, then reduces to one digit with
     * no master number kept.
     */
    public int yearNumber(int yy, int full_month) {
        Calendar calendar = Calendar.getInstance();
        int present_year = calendar.get(Calendar.YEAR);

        int value = sumDigits(present_year);
        value += sumDigits(yy);
        value += sumDigits(full_month);
        value = reduceToDigit(value);

        return value;
    }

    /**
     * The order of the arguments does not change the result. For example, 18, 8 and a value whose
     * digits sum to 9 give 9 + 8 + 9 = 26 → 8.
     */
    public int reduceThreeNumbers(int numOne, int numTwo, int numThree) {
        int value = sumDigits(numThree);
        value += sumDigits(numOne);
        value += sumDigits(numTwo);
        value = reduceToDigit(value);

        return value;
    }

    /**
     * Like yearNumber, but uses next year: 1 is added to the current year before its digits are
     * summed.
     */
    public int nextYearNumber(int mm, int dd) {
        Calendar calendar = Calendar.getInstance();
        int present_year = calendar.get(Calendar.YEAR);

        int value = sumDigits(present_year + 1);
        value += sumDigits(dd);
        value += sumDigits(mm);
        value = reduceToDigit(value);

        return value;
    }

    /**
     * Gives the same result as reduceToDigit(value) for non-negative input, because reduceToDigit
     * itself starts with one digit sum. The log lines print only while debugging is enabled.
     */
    public int reduceToDigitLogged(int value) {
        DebugLog.error("TAG uptoSingleDigitCalculate ==> " + value);
        int uptoSingleDigitCalculate = sumDigits(value);
        DebugLog.error("TAG rtrn ==> " + reduceToDigit(uptoSingleDigitCalculate));
        return reduceToDigit(uptoSingleDigitCalculate);
    }
}
