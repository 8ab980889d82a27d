package com.jallelor.sdk.if_.state;

import com.jallelor.sdk.util.TimeoutCache;

/**
 * Forwards states to a {@link State.StateVisitor}, dropping repeated {@link State.Status}
 * updates and all states posted after a terminal state.
 */
public final class StateDispatcher {
  private static final State IDLE = new State.Start();
  private final State.StateVisitor listener;
  /**
   * Remembers recently posted phases for 750 time units so that quick repeats can be dropped.
   */
  private final TimeoutCache<Phase> recentStates = new TimeoutCache<>(750);
  private volatile State state = IDLE;

  public StateDispatcher(State.StateVisitor listener) {
    this.listener = listener;
  }

  public synchronized void update(State state) {
    if (this.state.isTerminal()) {
      // ignore everything after a terminal state
      return;
    }
    // Deduplication applies only between consecutive Status states; any other state in between
    // lets the next status through.
    if (this.state instanceof State.Status && state instanceof State.Status) {
      State.Status status = (State.Status) state;
      Phase latest = recentStates.getLatest();
      if (latest != null && latest.isFinal()) {
        // the latest recent phase blocks further status updates
        return;
      }
      if (status.getPhase().isRepeatable()) {
        // Repeatable phases are always recorded, and the status is dropped when put returns the
        // same phase as the latest entry.
        if (latest == recentStates.put(status.getPhase())) {
          // ignore - already posted recently
          return;
        }
      } else {
        if (latest == status.getPhase()) {
          // ignore - already posted recently
          return;
        }
        // add to recent phases
        recentStates.add(status.getPhase());
      }
    }
    // The state is stored before dispatch, so a listener that calls getState sees the new state.
    this.state = state;
    this.state.dispatch(listener);
  }

  public synchronized State getState() {
    return state;
  }
}
