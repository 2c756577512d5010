// Stand-in for Huawei HMF's com.huawei.hmf.tasks.OnCompleteListener: called when a Task ends.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
