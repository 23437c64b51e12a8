/*
 * Stateless shared factory; get() and newInstance() each return a new TimingLabels whose
 * translation map is empty.
 */
package it.evvibex.mario.layer;

import dagger.internal.Factory;

public final class TimingLabelsFactory implements Factory<TimingLabels> {
  private static final TimingLabelsFactory INSTANCE = new TimingLabelsFactory();

  @Override
  public TimingLabels get() {
    return newInstance();
  }

  public TimingLabels newInstance() {
    return new TimingLabels();
  }

  public static TimingLabelsFactory getInstance() {
    return INSTANCE;
  }
}
