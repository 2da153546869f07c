package com.test;

import android.view.View;

/**
 * Reads and writes the float through the object that ViewTagStore.wrap returns for the view.
 */
public final class ViewAlphaProperty4 extends ViewProperty<View> {

  public ViewAlphaProperty4(String name) {
    super(name);
  }

  @Override public void setValue(View object, float value) {
      ViewTagStore.wrap(object).setAlpha(value);
  }

  @Override public Float getValue(View object) {
    return ViewTagStore.wrap(object).getAlpha();
  }

}
