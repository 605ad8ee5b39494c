/*
 * Exercises the network layer end to end against StubServer. The tests cover where loaded config
 * values land, a failure code routed to onFailed, an uploaded image whose served bytes match the
 * compressed file, an area lookup, and server time taken from the config's clock. Each test waits
 * on the shared listener until either result slot is filled.
 */
package com.calvera.baselibrary.engine.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.data.ServerConfig;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.base.entity.Image;
import com.calvera.baselibrary.util.image.ImageCompressor;
import com.calvera.baselibrary.util.image.ImageSource;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;

import com.calvera.baselibrary.data.AreaApi;
import com.calvera.baselibrary.model.base.entity.Area;
import com.calvera.baselibrary.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostEngineTest {

    private StubServer server;
    /**
     * One-element arrays let the anonymous listener, which can capture only final variables,
     * record the last result for the test to read.
     */
    private final JSONResultO[] success = new JSONResultO[1];
    private final JSONResultO[] failure = new JSONResultO[1];
    private final NetResponseListener listener = new NetResponseListener() {
        @Override
        public void onSuccess(JSONResultO resultO) {
            success[0] = resultO;
        }

        @Override
        public void onFailed(JSONResultO resultO) {
            failure[0] = resultO;
        }
    };
    /**
     * Ends TestApp.until as soon as either callback has fired.
     */
    private final Callable<Boolean> answered = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return success[0] != null || failure[0] != null;
        }
    };

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Later requests use the address the config switches to. Only success is cleared here, so a
     * failed config leaves failure set and makes the next wait return at once.
     */
    private void loadConfig() throws Exception {
        PostEngine.getCommonConfig(RuntimeEnvironment.getApplication(), listener);
        TestApp.until(answered);
        success[0] = null;
    }

    @Test
    public void configQueryStoresConfigAndSwitchesToItsAddress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PostEngine.getCommonConfig(context, listener);
        TestApp.until(answered);

        assertNotNull(success[0]);
        // The stub's config reports the stub's own base address, so once it loads, both AppConfig
        // and ServerConfig point at the stub.
        assertEquals(server.base, AppConfig.config.getApiAddressSSL());
        assertEquals(server.base, ServerConfig.api);
        SharedPreferences prefs = context.getSharedPreferences("config_base", Context.MODE_PRIVATE);
        assertEquals(server.base, prefs.getString("api", null));
        // The image address is the base plus "/files/". The JSON-valued preferences are checked
        // only for one fragment each.
        assertEquals(server.base + "/files/", prefs.getString("image_api", null));
        assertTrue(prefs.getString("navigation_bar_entry", "").contains("\"key\":\"home\""));
        assertTrue(prefs.getString("pay_type_rules", "").contains("offline_exam"));
    }

    @Test
    public void failureCodeReachesOnFailedWithItsMessage() throws Exception {
        loadConfig();
        // The cast pins the String overload. The stub answers an unknown path with code -404 and a
        // message that ends with the path.
        PostEngine.requestObject("/no/such/path", (String) "{}", listener);
        TestApp.until(answered);
        assertEquals("-404", failure[0].getCode());
        assertEquals("接口不存在:/no/such/path", failure[0].getMessage());
    }

    @Test
    public void uploadedImageIsServedAtItsUrl() throws Exception {
        loadConfig();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // Writes a 40 by 30 solid red PNG into the cache directory as the upload source.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PostEngine.uploadData(new ImageSource(file), null, listener, null);
        TestApp.until(answered);

        Image image = success[0].getObject(Image.class);
        byte[] served;
        try (InputStream in = new URL(image.getSpecImageMap().get("default")).openStream()) {
            served = readAll(in);
        }
        // The served bytes must equal what ImageCompressor returns for the same file with
        // arguments 0, 0 and 500 * 1024 (512000), so what the stub stored is that compressed form.
        assertArrayEquals(ImageCompressor.compressFile(file.getPath(), 0, 0, 500 * 1024), served);
        assertTrue(served.length > 0);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        byte[] all = new byte[0];
        byte[] buffer = new byte[4096];
        // Grows the array by each chunk read and copies the n new bytes onto its end. A read
        // returning 0 or -1 ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            all = Arrays.copyOf(all, all.length + n);
            System.arraycopy(buffer, 0, all, all.length - n, n);
        }
        return all;
    }

    @Test
    public void cityAreasAreListed() throws Exception {
        loadConfig();
        // Lists the areas under the given code. The stub answers with exactly two, in the order
        // asserted below.
        AreaApi.queryAreas("430100", listener);
        TestApp.until(answered);
        List<Area> areas = success[0].getList(Area.class);
        assertEquals(2, areas.size());
        assertEquals("岳麓区", areas.get(0).getName());
    }

    @Test
    public void serverTimeRunsOnTheConfigsClock() throws Exception {
        // The server's clock is a day behind this machine's.
        long serverNow = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        // The product is 86,400,000 ms, one day. Writing the time into the stub's stored config
        // before loading makes the config reply carry it.
        server.store.getAsJsonObject("config").addProperty("currentTime", serverNow);
        loadConfig();
        // Passing within 5000 ms shows getServerTime follows the config's clock, a day behind,
        // rather than the device clock.
        assertTrue(Math.abs(TimeUtils.getServerTime() - serverNow) < 5000);
    }
}
