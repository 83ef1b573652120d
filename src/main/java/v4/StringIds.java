/*
 * Exposes string resources of R.string under the names the code reads, so text for titles, prompts
 * and messages can be looked up by these fields. Each value is copied straight from the generated
 * R class, and the class holds no other state.
 */
package v4;

import com.example.numerology.R;

/** Resource ids of the app ({@code R.string}) under the names the code uses. */
public final class StringIds {
    /**
     * Private so that the class is never instantiated.
     */
    private StringIds() {
    }

    public static final int compatibility = R.string.compatibility;
    public static final int conductorNumberTitle = R.string.conductorNumberTitle;
    public static final int driverNumberTitle = R.string.driverNumberTitle;
    public static final int enter_birth_date = R.string.enter_birth_date;
    public static final int enter_name = R.string.enter_name;
    public static final int enter_partner_birth_date = R.string.enter_partner_birth_date;
    public static final int enter_partner_name = R.string.enter_partner_name;
    public static final int exit_confirm_message = R.string.exit_confirm_message;
    public static final int loading_compatibility = R.string.loading_compatibility;
    public static final int submit_text = R.string.submit_text;
    public static final int today_prediction = R.string.today_prediction;
    public static final int universal_year = R.string.universal_year;
}
