package com.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The main screen of the video apps. */
public abstract class VideoAppTest extends AppTest {

    /**
     * Both are replaced for every test by startWithNetwork; tests that need another launch, such
     * as the offline or create-only ones, make their own activity instead.
     */
    private Activity main;
    private WebView webview;

    @Before
    public void startWithNetwork() throws Exception {
        // Cleared so that the api key check sees only what this launch passed to startWork, not a
        // value left in the static field.
        PushManager.apiKey = null;
        main = launch(app);
        webview = webview(app, main);
        // Called for its effect, and its result is dropped: the create-only test shows that no
        // page is loaded until loadedUrl runs, so each test here starts with the site's page
        // loaded.
        loadedUrl(app, main);
    }

    @Test
    public void pushWorkStartsWithTheManifestsApiKey() throws Exception {
        // Worked example: for app com.cybetia, substring(4) drops the leading "com." and the
        // expected key is placeholder-cybetia-api-key.
        assertEquals("placeholder-" + app.substring(4) + "-api-key", PushManager.apiKey);
        assertEquals(PushConstants.LOGIN_TYPE_API_KEY, PushManager.loginType);
    }

    @Test
    public void withoutNetworkOnlyTheFailureToastShows() throws Exception {
        // A null active network makes the app's connectivity check fail for the second launch
        // below; main, from startWithNetwork, was launched while the network was up.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = launch(app);
        // Idling runs whatever the launch queued on the main looper, so a toast posted there has
        // been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string("netfail"), ShadowToast.getTextOfLatestToast());
        // A null last URL means loadUrl was never called on the offline screen's WebView.
        assertNull(shadowOf(webview(app, offline)).getLastLoadedUrl());
    }

    @Test
    public void showLoadsThePageOnTheMainThread() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(app);
        // Only create() runs, with no start or resume, so the test sees just what onCreate set
        // going.
        Activity created = Robolectric.buildActivity(main.getClass(), intent).create().get();
        // getDeclaredField looks only in the activity's own class; a handler declared in a
        // superclass would give NoSuchFieldException.
        Field field = created.getClass().getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(created);
        // Polls up to 500 times at 10 ms, about 5 seconds, for a message with what 0; on timeout
        // the loop ends quietly and the asserts below decide.
        for (int i = 0; i < 500 && !handler.hasMessages(0); i++) {
            Thread.sleep(10);
        }
        // show()'s thread has sent the spinner's message; the main looper has run nothing since.
        assertNull(shadowOf(webview(app, created)).getLastLoadedUrl());
        // Together with the null above, this shows the page loads only when the main looper
        // handles the queued message, not on the background thread.
        assertEquals(string("url"), loadedUrl(app, created));
    }

    @Test
    public void spinnerAndLoadingToastShowUntilTheProgressReaches100() throws Exception {
        // The expected text is the company string followed directly by the loading string, with
        // nothing between them.
        assertTrue(ShadowToast.showedToast(string("company") + string("loading")));
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(pd.isShowing());
        assertEquals(string("msg"), shadowOf(pd).getMessage().toString());
        // Progress 99 must leave the spinner up and only 100 may dismiss it, so the boundary is
        // checked on both sides.
        shadowOf(webview).getWebChromeClient().onProgressChanged(webview, 99);
        // Idling lets any dismissal that the callback posts run before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pd.isShowing());
        shadowOf(webview).getWebChromeClient().onProgressChanged(webview, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pd.isShowing());
    }

    @Test
    public void exitItemAsksAndOkFinishes() throws Exception {
        // Cancel is tried first and OK second, on two separate dialogs of the same activity, so
        // both outcomes are checked.
        select(main, "exit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("exitAPP"), shadowOf(dialog).getTitle().toString());
        assertEquals(string("comfirmexit"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        select(main, "exit");
        // The second select opened a new dialog, so the latest one is fetched again rather than
        // reusing the first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void reloadItemReloadsThePage() throws Exception {
        select(main, "flush");
        // The shadow counts reload calls; one item choice must cause exactly one reload.
        assertEquals(1, shadowOf(webview).getReloadInvocations());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messagesItemOpensMyReceiverInfo() throws Exception {
        select(main, "menu_mess");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(app + ".MyReceiverInfo", next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        // Masking with the two flags checks that both are set while ignoring any other flags the
        // intent carries.
        assertEquals(flags, next.getFlags() & flags);
    }

    @Test
    public void homeItemLoadsTheSiteAgain() throws Exception {
        // Moving away first gives the check meaning: after home_name, the last loaded URL must be
        // the site's url string again.
        webview.loadUrl("https://www.example.com/other");
        select(main, "home_name");
        assertEquals(string("url"), shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void backKeyStepsBackInPageHistory() throws Exception {
        shadowOf(webview).setCanGoBack(true);
        // A true result means the screen handled Back itself, using it to step back in page
        // history.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webview).getGoBackInvocations());
    }

    @Test
    public void otherKeysOpenTheExitDialogButMenuAndSystemKeysDoNot() throws Exception {
        // ProgressDialog extends AlertDialog, so before any key is pressed the latest alert dialog
        // is the spinner from the launch.
        AlertDialog spinner = ShadowAlertDialog.getLatestAlertDialog();
        // Menu, volume and headset-hook keys must open no new dialog, which assertSame shows by
        // finding the spinner still latest.
        for (int key : new int[] {KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_HEADSETHOOK}) {
            main.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
            assertSame(spinner, ShadowAlertDialog.getLatestAlertDialog());
        }
        // KEYCODE_A stands for any other key; it must open the exit dialog.
        main.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("comfirmexit"), shadowOf(exit).getMessage().toString());
        assertTrue(exit.isShowing());
    }

    @Test
    public void fullscreenVideoShowsInLandscapeAndBackHidesIt() throws Exception {
        View fullView = main.findViewById(r("id", "video_fullView"));
        View video = new View(main);
        // hidden[0] records the first view's hide callback and hidden[1] the second's; a lambda
        // can write into an array element but not into a local boolean.
        boolean[] hidden = new boolean[2];
        WebChromeClient chrome = shadowOf(webview).getWebChromeClient();
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(fullView, video.getParent());
        assertEquals(View.VISIBLE, fullView.getVisibility());
        assertEquals(View.INVISIBLE, webview.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        // A second fullscreen view while one shows is refused at once.
        chrome.onShowCustomView(new View(main), () -> hidden[1] = true);
        // The refused view's callback has already fired, while the first view stays shown.
        assertTrue(hidden[1]);
        assertFalse(hidden[0]);

        // canGoBack is true, so a Back press that hides the video without calling goBack shows the
        // fullscreen view is closed before page history is used.
        shadowOf(webview).setCanGoBack(true);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(View.GONE, fullView.getVisibility());
        assertEquals(View.VISIBLE, webview.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        // Zero goBack calls: while a fullscreen view shows, Back only hides it.
        assertEquals(0, shadowOf(webview).getGoBackInvocations());
    }

    @Test
    public void mailGeoAndTelLinksGoToOtherAppsAndOthersLoadHere() throws Exception {
        WebViewClient client = shadowOf(webview).getWebViewClient();
        // Each link is handled here (true), so the WebView neither loads it again nor tries the scheme.
        for (String link : new String[] {"mailto:info@example.com", "geo:30.5,114.3", "tel:10086"}) {
            assertTrue(client.shouldOverrideUrlLoading(webview, link));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertEquals(link, next.getDataString());
        }
        // The three handled links left the WebView on the page it loaded at launch.
        assertEquals(string("url"), shadowOf(webview).getLastLoadedUrl());
        // A web link is also reported handled, but it is loaded in this WebView and starts no
        // activity.
        assertTrue(client.shouldOverrideUrlLoading(webview, "https://www.example.com/page"));
        assertEquals("https://www.example.com/page", shadowOf(webview).getLastLoadedUrl());
        // The three link intents were each taken off the queue by getNextStartedActivity above, so
        // null means the web link queued no activity start.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLinkThatNoAppTakesLeavesTheScreenAsItIs() throws Exception {
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException from
        // startActivity when no activity resolves the intent.
        shadowOf(context).checkActivities(true);
        // The tel link must still be reported handled; the failed start must neither load a page
        // nor finish the screen.
        assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "tel:10086"));
        assertEquals(string("url"), shadowOf(webview).getLastLoadedUrl());
        assertFalse(main.isFinishing());
    }
}
