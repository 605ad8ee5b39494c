package com.calvera.doctor.provider;

/**
 * 课程学习结果所用的医务人员资料，与会议报名同源
 */
public class ProviderUserForLearning extends ProviderUserForConference implements com.calvera.learning.caller.ProviderUserForLearning {
}
