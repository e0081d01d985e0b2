/*
 * Stand-in for Google Play services' Task (com.google.android.gms.tasks.Task), for the Firebase
 * Remote Config stand-in beside it. Its tasks are complete when made, so a listener runs at once on
 * the caller's thread.
 */
package com.google.android.gms.tasks;

public class Task<T> {

    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
