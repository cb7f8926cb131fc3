// Stand-in for Google Play services' task listener (com.google.android.gms.tasks), which no registry serves.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
