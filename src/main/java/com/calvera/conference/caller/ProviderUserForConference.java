/*
 * Contract through which the conference module asks for a medical worker's data by user id, with
 * the answer delivered to the listener.
 */
package com.calvera.conference.caller;

import com.calvera.baselibrary.engine.net.NetResponseListener;

/**
 * 用户模块提供给会议的医务人员资料
 */
public interface ProviderUserForConference {

    void loadMedicalWorkerData(String userId, NetResponseListener listener);
}
