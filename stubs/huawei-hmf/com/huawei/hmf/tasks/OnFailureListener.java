// Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks): see Task.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
