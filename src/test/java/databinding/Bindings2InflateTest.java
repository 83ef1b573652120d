/*
 * Inflates each generated binding class under Robolectric and checks that it yields a non-null
 * root view. Reflection calls each class's static inflate(LayoutInflater) and then getRoot(), so
 * one loop covers every listed layout. The inflater comes from an AppCompatActivity that setup()
 * has driven through its lifecycle.
 */
package databinding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.databinding.ActivityMonthResBinding;
import app.databinding.ActivityMoreAppBinding;
import app.databinding.ActivityYearResBinding;
import app.databinding.CompatibilityBinding;
import app.databinding.CompatibleDetailBinding;
import app.databinding.ConductorNumBinding;
import app.databinding.DailyPredictBinding;
import app.databinding.LuckyColorActivityBinding;
import app.databinding.LuckyNumberActivityBinding;
import app.databinding.MonthPredictBinding;
import app.databinding.PositiveVibesBinding;
import app.databinding.PredInDetailBinding;
import app.databinding.VibesLoadingActivityBinding;
import app.databinding.YearPredBinding;

/** Each screen layout inflates through its binding: every id is found, with the type it is cast to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Bindings2InflateTest {
  /**
   * Classes with no import resolve from this test's own package, databinding. To cover another
   * layout, add its binding here.
   */
  private static final Class<?>[] BINDINGS = {
      ActivityMonthResBinding.class, ActivityMoreAppBinding.class, ActivityYearResBinding.class,
      CompatibilityBinding.class, CompatibleDetailBinding.class, ConductorNumBinding.class,
      DailyPredictBinding.class, LuckyColorActivityBinding.class, LuckyNumberActivityBinding.class,
      MonthPredictBinding.class, PositiveVibesBinding.class, PredInDetailBinding.class,
      VibesLoadingActivityBinding.class, YearPredBinding.class, ActivityChartListBinding.class,
      ActivityChartMainBinding.class, ActivityNumerologyChartBinding.class,
      ActivitySettingBinding.class, ActivityTodayPredcMoreBinding.class,
      ActivityUniversalYearBinding.class, FaqsBinding.class};

  @Test
  public void everyScreenInflatesThroughItsBinding() throws Exception {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    LayoutInflater inflater = LayoutInflater.from(activity);
    // The loop stops at the first binding that fails, so a later broken layout only shows once the
    // earlier ones pass.
    for (Class<?> binding : BINDINGS) {
      Object bound;
      try {
        // The receiver is null because inflate is static. A binding with no public
        // inflate(LayoutInflater) throws NoSuchMethodException, which fails the test through its
        // throws clause.
        bound = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
      } catch (InvocationTargetException e) {
        // invoke wraps whatever inflate threw. Rethrowing the cause under the binding's name shows
        // which layout broke and why.
        throw new AssertionError(binding.getSimpleName(), e.getCause());
      }
      assertNotNull(binding.getSimpleName(), binding.getMethod("getRoot").invoke(bound));
    }
  }
}
