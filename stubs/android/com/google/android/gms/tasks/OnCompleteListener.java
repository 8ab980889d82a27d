// Stand-in for Play services' Task listener (com.google.android.gms.tasks), which is not served here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
