/*
 * Models the states reported to a StateVisitor as a fixed set of nested State subclasses. Each
 * subclass's accept first calls the base accept, so a visitor gets visitState for every state and
 * then the method for that concrete type. The flags isTerminal, isReady and hasResult default to
 * false and are switched on per subclass: Error, Complete and Fallback are terminal, and Status,
 * Measurement and Detection carry a result. dispatch is the entry point, and it hands the accept
 * call to MathUtils.execute.
 */
package com.jallelor.sdk.if_.state;

import com.jallelor.sdk.util.MathUtils;
import com.jallelor.sdk.core.exception.JalleLorException;
import com.jallelor.sdk.session.Event;
import com.jallelor.sdk.overlay.PixelRow;

public abstract class State {

  /**
   * Filled lazily by toString with the runtime class's simple name, so subclasses that call
   * super.toString print, for example, "Measurement" rather than "State".
   */
  private String cachedName;

  public State() {
  }

  public void accept(StateVisitor visitor) {
    visitor.visitState(this);
  }

  /**
   * Final, so subclasses change delivery only through accept and cannot skip the MathUtils.execute
   * call.
   */
  public final void dispatch(StateVisitor visitor) {
    MathUtils.execute(() -> accept(visitor));
  }

  @Override
  public String toString() {
    // Computed on the first call and then reused; the field is not synchronized, so two first
    // calls may both compute it, but they produce the same string.
    if (cachedName == null) {
      cachedName = getClass().getSimpleName();
    }
    return cachedName;
  }

  /**
   * Indicates whether state is terminal.
   */
  public boolean isTerminal() {
    return false;
  }

  /**
   * Indicates whether state is ready.
   */
  public boolean isReady() {
    return false;
  }

  /**
   * Indicates whether state contains a result of an operation.
   */
  public boolean hasResult() {
    return false;
  }

  /**
   * Adding a State subclass needs a new method here and an accept override in that subclass that
   * calls it after super.accept.
   */
  public interface StateVisitor {
    void visitState(State state);

    void visitStart(Start start);

    void visitStatus(Status status);

    void visitMeasurement(Measurement measurement);

    void visitDetection(Detection detection);

    void visitMessage(Message message);

    void visitError(Error error);

    void visitComplete(Complete complete);

    void visitFallback(Fallback fallback);
  }

  public static final class Start extends State {
    @Override
    public void accept(StateVisitor visitor) {
      super.accept(visitor);
      visitor.visitStart(this);
    }
  }

  public static final class Status extends State {

    private final Phase phase;

    public Status(Phase phase) {
      this.phase = phase;
    }

    @Override
    public void accept(StateVisitor visitor) {
      super.accept(visitor);
      visitor.visitStatus(this);
    }

    public Phase getPhase() {
      return phase;
    }

    @Override
    public boolean isReady() {
      // The only isReady override in this hierarchy, true just for the READY phase.
      return phase == Phase.READY;
    }

    @Override
    public boolean hasResult() {
      return true;
    }

    @Override
    public String toString() {
      // Uses the Status class name directly rather than the cached name, giving e.g. "Status
      // (READY)".
      return Status.class.getSimpleName() + " (" + phase + ")";
    }
  }

  public static final class Message extends State {
    private final String text;

    public Message(String text) {
      this.text = text;
    }

    @Override
    public void accept(StateVisitor visitor) {
      super.accept(visitor);
      visitor.visitMessage(this);
    }

    public String getText() {
      return text;
    }
  }

  public static final class Measurement extends State {
    private final double value;
    private final String label;

    public Measurement(double value, String label) {
      this.value = value;
      this.label = label;
    }

    @Override
    public void accept(StateVisitor visitor) {
      super.accept(visitor);
      visitor.visitMeasurement(this);
    }

    @Override
    public boolean hasResult() {
      return true;
    }

    public double getValue() {
      return value;
    }

    public String getLabel() {
      return label;
    }

    @Override
    public String toString() {
      // A value of 0.5 with label "x" prints "Measurement (0.5 - x)".
      return super.toString() + " (" + value + " - " + label + ")";
    }
  }

  public static final class Detection extends State {
    private final int count;
    private final float score;
    private final PixelRow challenge;

    public Detection(PixelRow challenge, int count, float y, float score) {
      this.challenge = challenge;
      this.count = count;
      this.score = score;
    }

    /**
     * Empty detection: with no challenge, isChallengeMissing returns true, and count and score are
     * zero.
     */
    public Detection() {
      challenge = null;
      count = 0;
      score = 0;
    }

    @Override
    public void accept(StateVisitor visitor) {
      super.accept(visitor);
      visitor.visitDetection(this);
    }

    @Override
    public boolean hasResult() {
      return true;
    }

    public float getScore() {
      return score;
    }

    public boolean isChallengeMissing() {
      return challenge == null;
    }

    public int getCount() {
      return count;
    }

    public PixelRow getChallenge() {
      return challenge;
    }

    @Override
    public String toString() {
      return super.toString() + " (" + challenge + ")";
    }
  }

  public static final class Error extends State {
    private final JalleLorException error;

    public Error(JalleLorException error) {
      this.error = error;
    }

    @Override
    public void accept(StateVisitor visitor) {
      super.accept(visitor);
      visitor.visitError(this);
    }

    @Override
    public boolean isTerminal() {
      return true;
    }

    public JalleLorException getError() {
      return error;
    }

    @Override
    public String toString() {
      // Joins the cached class name with the exception's reason and message, separated by " - ".
      return super.toString() + " - " + error.getReason() + " - " + error.getMessage();
    }

  }

  public static final class Complete extends State {

    @Override
    public void accept(StateVisitor visitor) {
      super.accept(visitor);
      visitor.visitComplete(this);
    }

    @Override
    public boolean isTerminal() {
      return true;
    }
  }

  public static final class Fallback extends State {

    private final Event event;

    public Fallback(Event event) {
      this.event = event;
    }

    @Override
    public void accept(StateVisitor visitor) {
      super.accept(visitor);
      visitor.visitFallback(this);
    }

    @Override
    public boolean isTerminal() {
      return true;
    }

    public Event getEvent() {
      return event;
    }
  }

}
