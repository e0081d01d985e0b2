/*
 * Stand-in for Google Play services' OnCompleteListener
 * (com.google.android.gms.tasks.OnCompleteListener), for the Firebase Remote Config stand-in.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
