/*
 * Inflates every listed layout through its generated binding class and checks that a root view
 * comes back. Any view id that is missing, or has the wrong type for the binding's cast, makes
 * inflation throw, and that failure is reported under the binding's name. The bindings are reached
 * by reflection, so one loop handles both bindings with a one-argument inflate and those that need
 * a parent.
 */
package app.databinding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import v4.DialogLayout;

/** Each layout inflates through its binding: every id is found, with the type the binding casts to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {
  /**
   * These are the binding classes covered by the loop; a new layout binding is only checked once
   * it has been added here.
   */
  private static final Class<?>[] BINDINGS = {
      ActionRowBinding.class, ActivityWelcomeBinding.class, AnimatedResultBinding.class,
      DocumentPanelBinding.class, DocumentToolbarBinding.class, HomeScreenBinding.class,
      NumerologyDetailBinding.class, PersonalDetailsBinding.class, PrivacyPolicyBinding.class,
      ReaderPageBinding.class, ReadingItemBinding.class, SplashBinding.class,
      TabbedPagerBinding.class, TextPageBinding.class, TimerWebBinding.class, TitleBarBinding.class};

  @Test
  public void everyLayoutInflatesThroughItsBinding() throws Exception {
    // The inflater comes from a fully set-up activity, so layouts inflate with that activity's
    // context and theme.
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    LayoutInflater inflater = LayoutInflater.from(activity);
    for (Class<?> binding : BINDINGS) {
      Object bound;
      try {
        try {
          // The one-argument inflate is tried first; a binding that lacks it falls through to the
          // three-argument form, with a throwaway FrameLayout as parent and attachToRoot set to
          // false.
          bound = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (NoSuchMethodException rowOnly) {
          // Rows and pages are inflated into their parent only.
          bound = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
              .invoke(null, inflater, new FrameLayout(activity), false);
        }
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the failure names the binding and carries the real
        // inflation error as its cause.
        throw new AssertionError(binding.getSimpleName(), e.getCause());
      }
      // Reads the public rootView field reflectively, since the loop only sees the binding as an
      // Object.
      assertNotNull(binding.getSimpleName(), binding.getField("rootView").get(bound));
    }
    // The update dialog is inflated by YouActivity and then bound.
    assertNotNull(ListItemBinding.bind(inflater.inflate(DialogLayout.updateDialog, null)).getRoot());
  }
}
