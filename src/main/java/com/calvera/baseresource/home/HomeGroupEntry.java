/*
 * Looks up the home screen's group entry Fragment class through a ProviderGroupForHome
 * implementation obtained from ProtocolUtils, returning null instead of throwing when creating the
 * implementation or calling it fails.
 */
package com.calvera.baseresource.home;

import com.calvera.baseresource.caller.ProviderGroupForHome;
import com.fendarel.ProtocolUtils;

/**
 * 用户圈子入口
 *
 */

public final class HomeGroupEntry{

    /***
     * @return 首页群组入口Fragment
     */
    public static Class findGroupEntryFragmentClass() {
        Class clazz = null;
        try {
            ProviderGroupForHome socialGroupForHome = ProtocolUtils.getInstance().create(ProviderGroupForHome.class);
            clazz = socialGroupForHome.getGroupEntryFragmentClass();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return clazz;
    }
}
