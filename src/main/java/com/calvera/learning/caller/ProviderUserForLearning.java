/*
 * Contract through which a medical worker's data is loaded by user id, with the result delivered
 * to a NetResponseListener.
 */
package com.calvera.learning.caller;

import com.calvera.baselibrary.engine.net.NetResponseListener;

/**
 * 用户模块提供给课程学习的医务人员资料
 */
public interface ProviderUserForLearning {

    void loadMedicalWorkerData(String userId, NetResponseListener listener);
}
