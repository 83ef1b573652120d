package n2;

import android.view.View;
import android.view.ViewGroup;

/** Finds a binding's views below its root (the root itself is not searched). */
public final class ViewLookup {
  private ViewLookup() {
  }

  public static <T extends View> T findChildView(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      T view = group.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
