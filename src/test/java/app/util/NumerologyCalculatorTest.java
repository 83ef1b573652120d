package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import prefs.PrefsHelper;

/**
 * Saving a date of birth stores the profile numbers that the number screens read. The calculator
 * is called as MyApplication.initBirthDateDefaults() calls it (same methods, same arguments, same
 * order; the date-dependent predictions are left out). The expected values are worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumerologyCalculatorTest {

    private PrefsHelper saveBirthDate(int day, int month, int year) {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        // as PersonalDetailsActivity stores the date before it calls initBirthDateDefaults
        prefs.putInt("pref_birth_date", day);
        prefs.putInt("pref_birth_month", month);
        prefs.putInt("pref_birth_year", year);

        int birthDate = prefs.getInt("pref_birth_date", 18);
        int birthMonth = prefs.getInt("pref_birth_month", 8);
        int birthYear = prefs.getInt("pref_birth_year", 1984);
        new NumerologyCalculator().saveReducedNumber(context, birthDate);
        new NumerologyCalculator().savePersonalNumber(context);
        new NumerologyCalculator().saveExpressionNumber(context);
        new NumerologyCalculator().saveBirthDayNumber(context);
        prefs.putInt(PrefsHelper.KEY_BIRTH_MONTH, new NumerologyCalculator().reduceToDigitLogged(birthMonth));
        prefs.putInt(PrefsHelper.KEY_BIRTH_YEAR, new NumerologyCalculator().reduceToDigitLogged(birthYear));
        return prefs;
    }

    @Test
    public void ordinaryDateOfBirth() {
        PrefsHelper prefs = saveBirthDate(7, 11, 1975);
        // driver: day 7 -> 7
        assertEquals(7, prefs.getInt(PrefsHelper.KEY_DRIVER_NUMBER, -1));
        // sun: 7 + (1+1) = 9
        assertEquals(9, prefs.getInt(PrefsHelper.KEY_PERSONAL_NUMBER, -1));
        // conductor: 7 + (1+1) + (1+9+7+5 = 22) = 31 -> 4; only the total may stay a master number
        assertEquals(4, prefs.getInt(PrefsHelper.KEY_EXPRESSION_NUMBER, -1));
        assertEquals(7, prefs.getInt(PrefsHelper.KEY_BIRTHDAY_NUMBER, -1));
        // month 11 -> 2, year 1975 -> 22 -> 4
        assertEquals(2, prefs.getInt(PrefsHelper.KEY_BIRTH_MONTH, -1));
        assertEquals(4, prefs.getInt(PrefsHelper.KEY_BIRTH_YEAR, -1));
        // the stored date of birth itself is left as entered
        assertEquals(11, prefs.getInt("pref_birth_month", -1));
        assertEquals(1975, prefs.getInt("pref_birth_year", -1));
    }

    @Test
    public void masterNumberDayIsKept() {
        PrefsHelper prefs = saveBirthDate(29, 2, 1992);
        // driver: day 29 -> 2+9 = 11, a master number, kept
        assertEquals(11, prefs.getInt(PrefsHelper.KEY_DRIVER_NUMBER, -1));
        assertEquals(11, prefs.getInt(PrefsHelper.KEY_BIRTHDAY_NUMBER, -1));
        // sun: 11 + 2 = 13 -> 4
        assertEquals(4, prefs.getInt(PrefsHelper.KEY_PERSONAL_NUMBER, -1));
        // conductor: 11 + 2 + (1+9+9+2 = 21) = 34 -> 7
        assertEquals(7, prefs.getInt(PrefsHelper.KEY_EXPRESSION_NUMBER, -1));
        // month 2 -> 2, year 1992 -> 21 -> 3
        assertEquals(2, prefs.getInt(PrefsHelper.KEY_BIRTH_MONTH, -1));
        assertEquals(3, prefs.getInt(PrefsHelper.KEY_BIRTH_YEAR, -1));
    }
}
