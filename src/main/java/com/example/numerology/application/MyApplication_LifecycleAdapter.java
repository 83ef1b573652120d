/*
 * Passes lifecycle events from a LifecycleOwner to the wrapped MyApplication, calling its
 * onMoveToForeground only when an ON_START event arrives.
 */
package com.example.numerology.application;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter generated for lifecycle observer methods in {@link com.example.numerology.application.MyApplication}
 */
public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
  public final MyApplication application;

  public MyApplication_LifecycleAdapter(MyApplication application) {
    this.application = application;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The any-event pass returns at once because no method here observes every event; only the
    // event-specific pass can reach onMoveToForeground.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // Without a logger the call goes ahead directly; with one, approveCall must allow it first.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        application.onMoveToForeground();
      }
      return;
    }
  }
}
