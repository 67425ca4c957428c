package com.giphy.dev.ui;

final class ActivityAction implements h.c.a_2 {
  private final MainActivity activity;

  private ActivityAction(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    // Hides the activity's progress button each time this action is invoked.
    activity.hideProgressButton();
  }

  public static h.c.a_2 create(MainActivity activity) {
    return new ActivityAction(activity);
  }
}
