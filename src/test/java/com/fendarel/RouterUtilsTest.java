/*
 * Checks RouterUtils.openUri against the activity start it records in Robolectric's shadow
 * application. An app link opens its activity with the query parameters as string extras. A link
 * to vote/main and one to an unknown path both return false. A web link starts an ACTION_VIEW
 * intent for the same URI.
 */
package com.fendarel;

import android.content.Intent;
import android.net.Uri;

import com.calvera.setting.ui.AccountSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterUtilsTest {

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linkOpensItsActivityWithQueryExtras() {
        assertTrue(RouterUtils.getInstance().openUri("calvera://hunan-yfyxh/setting/account?conference_id=42"));
        Intent intent = nextStarted();
        assertEquals(AccountSettingActivity.class.getName(), intent.getComponent().getClassName());
        // The query value 42 arrives as the string "42".
        assertEquals("42", intent.getStringExtra("conference_id"));
    }

    @Test
    public void linkToActivityOutsideTheAppIsRefused() {
        assertFalse(RouterUtils.getInstance().openUri("calvera://hunan-yfyxh/vote/main"));
        assertFalse(RouterUtils.getInstance().openUri("calvera://hunan-yfyxh/no/such/link"));
    }

    @Test
    public void webLinkOpensView() {
        assertTrue(RouterUtils.getInstance().openUri("https://example.org/page"));
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/page"), intent.getData());
    }
}
