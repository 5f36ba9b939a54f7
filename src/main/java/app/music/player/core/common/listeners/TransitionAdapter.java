/*
 * Implements every Transition.TransitionListener callback with an empty body. A listener that
 * needs only one event, such as a transition's end, can extend it and override just that method.
 */
package app.music.player.core.common.listeners;

import android.transition.Transition;

/**
 * Empty transition callbacks, so a subclass overrides only the ones it needs.
 */
public class TransitionAdapter implements Transition.TransitionListener {
    /**
     * All five callbacks ignore the transition passed in.
     */
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
