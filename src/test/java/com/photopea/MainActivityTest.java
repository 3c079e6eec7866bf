/*
 * Runs MainActivity under Robolectric and drives its helpers through the shadow WebView, activity,
 * dialog and toast. The tests cover the start load, which links leave the app, the offline notice,
 * the SDK-dependent permission branch of downloads, the file type dialog that produces the blob
 * script, and the script interface writing into Downloads. start() builds a fresh activity for
 * every test. Two helpers fake WebResourceRequest objects and click dialog entries by label.
 */
package com.photopea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.listeners.AppWebViewClient;
import app.listeners.BlobDataInterface;
import app.listeners.DownloadStartListener;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String START = "https://www.photopea.com";
    /**
     * A blob URL on the start host. Tests compare it with pendingData and look for it inside the
     * generated script.
     */
    private static final String BLOB = "blob:https://www.photopea.com/0f3c";

    private MainActivity activity;
    private ShadowWebView webView;

    @Before
    public void start() {
        // setup() takes the activity through onCreate to the resumed state, so the WebView exists
        // and the start URL has been loaded before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = shadowOf(activity.webView);
    }

    @Test
    public void startLoadsTheEditorThroughTheAppsListeners() {
        assertEquals(START, webView.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getWebViewClient() instanceof AppWebViewClient);
        assertTrue(webView.getDownloadListener() instanceof DownloadStartListener);
    }

    @Test
    public void linksLeaveTheAppUnlessOnTheEditorsHost() {
        WebViewClient client = activity.webView.getWebViewClient();
        ShadowActivity shadow = shadowOf(activity);

        // A mailto link leaves as ACTION_SENDTO with the same data string, while other foreign
        // links leave as ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("mailto:someone@example.org")));
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:someone@example.org", mail.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://example.org/help")));
        Intent other = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://example.org/help", other.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("tel:123")));
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());

        // A host that merely begins with the editor's host name still counts as foreign, so the
        // match must cover the whole host.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://photopea.com.example.org/")));
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());

        // Only a link on the editor's own host stays in the WebView: the call returns false and no
        // activity is started.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request(START + "/#open")));
        assertNull(shadow.getNextStartedActivity());

        // With checkActivities(true), starting an intent that nothing resolves fails. These calls
        // must still return true without throwing.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("mailto:someone@example.org")));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("tel:123")));
    }

    @Test
    public void loadErrorShowsTheOfflineNoticeOnlyForThePageItself() {
        WebViewClient client = activity.webView.getWebViewClient();
        // A failing subresource leaves the page alone and loads no data. The error is passed as
        // null, so the outcome can depend only on the request.
        client.onReceivedError(activity.webView, request(START + "/logo.png", false), null);
        assertNull(webView.getLastLoadData());
        // Only a main-frame failure replaces the page with the offline notice.
        client.onReceivedError(activity.webView, request(START, true), null);
        assertTrue(webView.getLastLoadData().data.contains("Please check your Internet"));
    }

    @Test
    public void downloadOpensTheFileTypeDialogAtOnceFromAndroid10() {
        // This runs at the runner's default SDK level, which the test name takes to be Android 10
        // or later. The URL is stored and the dialog shows with no permission request.
        webView.getDownloadListener().onDownloadStart(BLOB, "", "", "image/png", 3);
        assertEquals(BLOB, activity.pendingData);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void downloadBelowAndroid10AsksForWritePermissionFirst() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to Android 9 just around the call and restored in finally, so later
        // tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            webView.getDownloadListener().onDownloadStart(BLOB, "", "", "image/png", 3);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Code 10 is the one onRequestPermissionsResult checks. A denial opens no dialog, while a
        // grant opens it. pendingData still holds the URL because only a pick clears it.
        assertEquals(10, asked.requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onRequestPermissionsResult(10, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onRequestPermissionsResult(10, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(BLOB, activity.pendingData);
    }

    @Test
    public void pickedTypeLoadsTheScriptForTheBlobOrOnlyLogs() {
        webView.getDownloadListener().onDownloadStart(BLOB, "", "", "image/png", 3);
        // Picking PNG with a blob URL pending loads a javascript: URL whose script fetches the
        // blob by XHR and carries the chosen type and extension. The pick also clears pendingData.
        pick("PNG");
        String script = webView.getLastLoadedUrl();
        assertTrue(script.contains("xhr.open('GET', '" + BLOB + "', true);"));
        assertTrue(script.contains("mime = 'image/png';"));
        assertTrue(script.contains("ext = 'png';"));
        assertNull(activity.pendingData);

        // A URL that is not a blob still reaches the dialog, but the pick only loads a console
        // line, and pendingData is cleared here too.
        webView.getDownloadListener().onDownloadStart(START + "/file.png", "", "", "image/png", 3);
        pick("PNG");
        assertEquals("javascript: console.log('It is not a Blob URL');", webView.getLastLoadedUrl());
        assertNull(activity.pendingData);
    }

    @Test
    public void pickedTypeWithoutPendingUrlAsksToTryAgain() {
        // The dialog is opened directly, so pendingData is null. The pick shows a toast and loads
        // nothing, leaving the start URL as the last load.
        activity.showFileTypeDialog();
        pick("PNG");
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(START, webView.getLastLoadedUrl());
    }

    @Test
    public void scriptInterfaceSavesTheDataAsANewFileInDownloads() throws Exception {
        // Fetched under the name onCreate registered and called directly, the way page script
        // would call it.
        BlobDataInterface android = (BlobDataInterface) webView.getJavascriptInterface("Android");
        android.getBase64FromBlobData("data:image/png;base64,AQID", "image/png", "png");

        // Exactly one file is expected, so the folder must be empty when the test starts.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        // createTempFile puts a generated part into the name, so only the suffix built from ext is
        // checked, and the toast is compared against the real name.
        assertTrue(saved[0].getName().endsWith(".png"));
        // Only the text after the comma is decoded, and it must produce exactly these bytes.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(saved[0].toPath()));
        assertEquals("Saved to Downloads: " + saved[0].getName(), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the entry by label rather than by index, so a reordered list still works. It fails the
     * test if the label is absent.
     */
    private void pick(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (label.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(label + " is not listed");
    }

    private static WebResourceRequest request(String url) {
        return request(url, true);
    }

    /**
     * A minimal request stub in which only the URL and the main-frame flag vary. It uses GET, no
     * redirect, a user gesture and null headers.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
