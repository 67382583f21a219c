package com.alrirex.android.sdk._internal;

/**
 * {@link BaseTask} that drives its state machine when performed.
 */
public class FormattedTask extends BaseTask {

  public final StateMachine delegate;

  /**
   * The format string and arguments go to BaseTask; performing the task only drives the state
   * machine.
   */
  public FormattedTask(StateMachine delegate, String formatString, Object... formatArgs) {
    super(formatString, formatArgs);
    this.delegate = delegate;
  }

  @Override
  public void perform() {
    delegate.transition(false, 2, 0);
  }
}
