/*
 * Checks certificate search opened through EntryNavigator's "certificate" key. The stub server's
 * certificate rows are multiplied so one search spans two pages. Tapping the first row opens a
 * detail dialog, and searching a name that has no rows empties the list.
 */
package com.calvera.certificate.ui;

import android.support.v7.widget.RecyclerView;

import com.calvera.baseresource.crash.EntryNavigator;
import com.calvera.certificate.R;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
        TestApp.loadConfig();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchListsTheHoldersCertificateAndNoneForAnUnknownName() throws Exception {
        // navigateByKey only records the start request, so the recorded intent is taken from the
        // application shadow and built into the activity here.
        assertTrue(EntryNavigator.navigateByKey(RuntimeEnvironment.getApplication(), "certificate"));
        final CertificateMainActivity main = Robolectric.buildActivity(CertificateMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(TestApp.visibleTexts(main.getWindow().getDecorView()).contains("请输入持证人姓名或证书编号查询证书"));

        // Twelve of 张三's certificates: the second page comes in when the list is scrolled to its end.
        for (int i = 2; i <= 12; i++) {
            // Each copy of the first seeded row gets its own certificateNo: i = 2 gives QK2026012
            // and i = 12 gives QK2026022, so eleven copies plus the original make twelve rows.
            JsonObject copy = server.rows("certificate").get(0).deepCopy();
            copy.addProperty("certificateNo", "QK20260" + (10 + i));
            server.store.getAsJsonArray("certificate").add(copy);
        }
        TestApp.search(main, "张三");
        final RecyclerView list = TestApp.find(main.findViewById(R.id.cert_list), RecyclerView.class);
        TestApp.firstRowOfPages(list, 12).performClick();
        // The dialog must show the original row's number, QK2026001, not one of the copies.
        assertTrue(TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("持证人: 张三\n证书编号: QK2026001\n发证机构: 湖南省卫生健康委员会\n发证日期: 2026-06-30"));

        TestApp.search(main, "李四");
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Search results arrive asynchronously, so the empty count is polled before it is
                // asserted.
                return list.getAdapter().getItemCount() == 0;
            }
        });
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
