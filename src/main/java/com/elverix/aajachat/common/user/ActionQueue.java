/*
 * Keeps pending RewardActions in an ArrayDeque. A caller can check the head with peek, then
 * dispatch takes it and shows it in one step. Nothing here is synchronized, so every call has to
 * come from a single thread.
 */
package com.elverix.aajachat.common.user;

import android.app.Activity;

import com.elverix.aajachat.common.user.action.RewardAction;

import java.util.ArrayDeque;

/**
 * First in, first out queue of reward actions. An action leaves the queue when it is shown.
 */
class ActionQueue {
    /**
     * ArrayDeque throws on null elements, so the null check in enqueue also stops add from
     * throwing.
     */
    private ArrayDeque<RewardAction> actions = new ArrayDeque<>();

    /**
     * A null action is ignored, so the result of takeNext on an empty queue can be put back.
     */
    void enqueue(RewardAction action) {
        if (action != null) {
            actions.add(action);
        }
    }

    /**
     * The head without removing it, or null when the queue is empty.
     */
    RewardAction peek() {
        return actions.peek();
    }

    /**
     * Removes and returns the head, or null when the queue is empty.
     */
    RewardAction takeNext() {
        return actions.poll();
    }

    /**
     * Takes the head and shows it in the activity. An empty queue shows nothing.
     */
    void dispatch(Activity activity) {
        RewardAction action = takeNext();
        if (action != null) {
            action.show(activity);
        }
    }
}
