package com.calvera.baseresource.common.version;

import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.data.VisitorCache;
import com.calvera.baselibrary.util.Md5Task;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;

final class UpdateManager$3 implements Md5Task.OnMd5Listener {
    final UpdateManager updateManager;
    final File apkFile;

    UpdateManager$3(UpdateManager updateManager, File apkFile) {
        this.updateManager = updateManager;
        this.apkFile = apkFile;
    }

    @Override
    public final void onMd5(final String clientMd5) {

        BuglyLog.i("UpdateManager", "visitor id==" + VisitorCache.getVisitorId(UpdateManager.context) + "\n" +
                "client md5==" + clientMd5 + "\n" +
                "service md5==" + updateManager.serviceMd5);

        if (clientMd5 != null && clientMd5.equalsIgnoreCase(updateManager.serviceMd5)) {
            updateManager.showInstallDialog(apkFile);
            updateManager.installAllowed = true;
        } else {
            updateManager.installAllowed = false;
            if (apkFile.exists()) {
                apkFile.delete();
            }
            ConfigPrefs.saveDownloadedBytes(UpdateManager.context, -2L);
        }

    }
}
