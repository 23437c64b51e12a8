package it.evvibex.mario;

/**
 * parseBoolean keeps the flag out of compile-time constants, so checks on it stay in the code.
 */
@SuppressWarnings("PointlessBooleanExpression")
public final class LogConfig {

  /**
   * Enable debug mode for all log messages.
   */
  public static final boolean debugEnabled = Boolean.parseBoolean("true");
}
