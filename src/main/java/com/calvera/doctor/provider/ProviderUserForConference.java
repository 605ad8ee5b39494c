/*
 * Loads one user's medical-worker data for the conference module. It posts a user query that asks
 * for a single result to the medical-worker path and passes the response straight to the caller's
 * listener.
 */
package com.calvera.doctor.provider;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.user.qo.UserQO;
import com.calvera.doctor.DoctorApi;

/**
 * 会议报名所用的医务人员资料
 */
public class ProviderUserForConference implements com.calvera.conference.caller.ProviderUserForConference {

    @Override
    public void loadMedicalWorkerData(String userId, NetResponseListener listener) {
        UserQO qo = new UserQO();
        qo.setId(userId);
        // One record, not a list, is expected for the given id.
        qo.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
        PostEngine.requestObject(DoctorApi.QUERY_MEDICAL_WORKER, qo, listener);
    }
}
