/*
 * Resolves in-app links to activities and starts them. The first call to getInstance reads every
 * link table into one map from link to activity class name. After that, each open call parses the
 * link and sends web links to the browser. Any other link goes to its mapped activity, once the
 * package manager confirms that activity exists. The intent then gets the query parameters and the
 * caller's extras and is started from the application, an activity or a fragment.
 */
package com.fendarel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.calvera.baselibrary.base.BaseApplicationLib;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's pages by link. The links come from the com.fendarel.protocol.links tables, whose
 * fields read "link|@|activity class"; a link's query parameters become string extras. http(s)
 * links open in the browser.
 */
public final class RouterUtils {

    /**
     * Each suffix becomes a class named RouterLinks_Biz plus the suffix, so a new module's table
     * is read only once its suffix is added here.
     */
    private static final String[] TABLES = {"Activity", "Article", "Certificate", "Conference", "Credit",
            "Doctor", "Exam", "Group", "Guide", "Home", "Knowledge", "Learning", "Medical", "Membership", "News",
            "Periodical", "Policy", "Question", "Rank", "School", "Setting", "User", "Vote"};
    private static final String[] LIB_TABLES = {"Application", "BaseResource"};
    private static RouterUtils instance;

    private final Map<String, String> links = new HashMap<>();

    /**
     * Every table must load. One missing class makes the constructor throw, and instance stays
     * null, so the next getInstance call tries again.
     */
    private RouterUtils() {
        for (String table : TABLES) {
            readTable("com.fendarel.protocol.links.RouterLinks_Biz" + table);
        }
        for (String table : LIB_TABLES) {
            readTable("com.fendarel.protocol.links.RouterLinks_Lib" + table);
        }
    }

    public static synchronized RouterUtils getInstance() {
        if (instance == null) {
            instance = new RouterUtils();
        }
        return instance;
    }

    private void readTable(String className) {
        try {
            // Each public field is read as a static string. When two tables map the same link, the
            // table read later replaces the earlier entry.
            for (Field field : Class.forName(className).getFields()) {
                // The separator is escaped because split takes a regular expression, so
                // "doctor/detail|@|pkg.DetailActivity" gives link "doctor/detail" and class
                // "pkg.DetailActivity".
                String[] link = ((String) field.get(null)).split("\\|@\\|");
                links.put(link[0], link[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean openUri(String uri) {
        return openUri(uri, null);
    }

    /**
     * Opens the page with the extras of the given intent; false when the app has no such page.
     */
    public boolean openUri(String uri, Intent extras) {
        Context context = BaseApplicationLib.getInstance();
        Intent intent = createIntent(context, uri, extras);
        if (intent == null) {
            return false;
        }
        // The application context is not an activity, so startActivity from it needs the new-task
        // flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public boolean openUriForResult(Activity activity, String uri, int requestCode) {
        Intent intent = createIntent(activity, uri, null);
        if (intent == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    public boolean openUriForResult(Fragment fragment, String uri, int requestCode) {
        Intent intent = createIntent(fragment.getContext(), uri, null);
        if (intent == null) {
            return false;
        }
        fragment.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * Returns null when the link is null, has no table entry, or names an activity the package
     * manager cannot find. Web links skip both the table and that check.
     */
    private Intent createIntent(Context context, String uri, Intent extras) {
        if (uri == null) {
            return null;
        }
        Uri parsed = Uri.parse(uri);
        Intent intent;
        if ("http".equals(parsed.getScheme()) || "https".equals(parsed.getScheme())) {
            intent = new Intent(Intent.ACTION_VIEW, parsed);
        } else {
            // Only the part before the first '?' is looked up, so "doctor/detail?id=7" finds the
            // entry for "doctor/detail" and id becomes an extra below.
            int query = uri.indexOf('?');
            String activity = links.get(query < 0 ? uri : uri.substring(0, query));
            if (activity == null) {
                return null;
            }
            intent = new Intent().setComponent(new ComponentName(context, activity));
            try {
                // The returned info is not used; the call only makes a class missing from the app
                // end in null instead of a failed start.
                context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException notInTheApp) {
                return null;
            }
            // Every parameter becomes a string extra. A repeated name keeps only its first value,
            // because getQueryParameter returns the first one.
            for (String name : parsed.getQueryParameterNames()) {
                intent.putExtra(name, parsed.getQueryParameter(name));
            }
        }
        // The caller's extras go in last, so they override query parameters of the same name, and
        // they are applied to web links too.
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        return intent;
    }
}
