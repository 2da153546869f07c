package com.test;

import android.view.View;

/**
 * Reads and writes the float through the object that ViewTagStore.a returns for the view.
 */
public final class ViewAlphaProperty4 extends ViewProperty<View> {

  public ViewAlphaProperty4(String name) {
    super(name);
  }

  @Override public void a(View object, float value) {
      ViewTagStore.a(object).f(value);
  }

  @Override public Float a(View object) {
    return ViewTagStore.a(object).f();
  }

}
