/*
 * Drives each ad wrapper (splash, banner, feed, interstitial, rewarded, full-screen, draw and API
 * ads) from a list of AdModel entries. It checks, in order, what each wrapper reports to one
 * Recorder that implements every listener. setUp gives each test a resumed activity whose content
 * is an empty FrameLayout and initialises MbAdSdk, and tests then run the main looper so that
 * queued callbacks arrive. Video formats are shown from inside onAdCache through the Recorder's
 * onCache hook. Static flags on the SDK classes force no fill or failed renders and shows, and
 * tearDown clears them.
 */
package com.mb.adsdk.tools;

import static com.mb.jiaoguo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.interfaces.MbBannerListener;
import com.mb.adsdk.interfaces.MbDrawListener;
import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbInspireListener;
import com.mb.adsdk.interfaces.MbSplashListener;
import com.mb.adsdk.interfaces.MbTuiaApiListener;
import com.mb.adsdk.model.AdModel;
import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * Each ad format through its wrapper, built as the screens build it (an AdModel per server ad entry,
 * show called from onAdCache), on the ad SDK stand-ins, after the SDKs are started as MyApplication.initSdk
 * starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class MbAdWrappersTest {
    private Activity activity;
    private FrameLayout content;
    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty
     * event list and a no-op onCache.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views added to it are
        // attached to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new FrameLayout(activity);
        activity.setContentView(content);
        // Runs before each test, so every wrapper is built after MbAdSdk is initialised with the
        // application.
        MbAdSdk.MbInit(activity.getApplication(), "Jiaoguo", "5001121", false, "1110001", "", "90010");
    }

    @After
    public void tearDown() {
        // These flags are static and outlive the test that sets them; without this reset, a later
        // test in the same run would get no fill or failing renders and shows.
        KsLoadManager.noFill = false;
        KsSplashScreenAd.showFails = false;
        GMFullVideoAd.showFails = false;
        TTNativeExpressAd.renderFails = false;
    }

    @Test
    public void splashShowsInItsContainerAndEndsAfterItsCountdown() {
        new MbSplash(activity, Arrays.asList(new AdModel(AdEnum.Pangolin.getCode(), "887001")), content, recorder)
                .showSplash();
        // Runs what is queued without moving the clock, which is enough for the splash to load and
        // add its view.
        ShadowLooper.idleMainLooper();
        assertEquals(1, content.getChildCount());
        // Moving the main looper's clock on by 5 s lets the splash's countdown run out, which
        // brings the dismiss.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("load", "show", "dismiss"), recorder.events);
    }

    @Test
    public void bannerRendersShowsOnScreenAndReportsClicks() {
        new MbBanner(activity, Arrays.asList(new AdModel(AdEnum.Translate.getCode(), "7001", "", 0)), 360, recorder)
                .showBanner();
        ShadowLooper.idleMainLooper();
        // The banner's view is attached only here, and the looper runs again before the click, so
        // whatever the wrapper posts once its view is in the window runs first.
        content.addView(recorder.view);
        ShadowLooper.idleMainLooper();
        ((FrameLayout) recorder.view).getChildAt(0).performClick();
        assertEquals(Arrays.asList("load", "render", "show", "click"), recorder.events);
    }

    @Test
    public void flowThroughGroMoreRendersItsView() {
        new MbFlow(activity, Arrays.asList(new AdModel(AdEnum.GroMore.getCode(), "102001", "", 0)), 300, recorder)
                .showFlow();
        ShadowLooper.idleMainLooper();
        // The feed's view is never attached here, so only load and render are expected, not show.
        assertEquals(Arrays.asList("load", "render"), recorder.events);
        assertNotNull(recorder.view);
    }

    @Test
    public void interstitialIsShownFromOnAdCacheAndCloses() {
        MbInsert mbInsert = new MbInsert(activity, Arrays.asList(new AdModel(AdEnum.KuaiS.getCode(), "90011", 0)), recorder);
        // Set before loading, so the show runs inside onAdCache and its events follow cache.
        recorder.onCache = mbInsert::showInsert;
        mbInsert.loadInsert();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load", "cache", "show", "dismiss"), recorder.events);
    }

    @Test
    public void rewardedVideoGrantsItsRewardBeforeClosing() {
        MbInspire mbInspire = new MbInspire(activity, Arrays.asList(new AdModel(AdEnum.Pangolin.getCode(), "945001", 0)), recorder);
        recorder.onCache = mbInspire::showInspire;
        mbInspire.loadInspire();
        ShadowLooper.idleMainLooper();
        // reward must arrive between show and dismiss.
        assertEquals(Arrays.asList("load", "cache", "show", "reward", "dismiss"), recorder.events);
    }

    @Test
    public void fullScreenVideoIsShownFromOnAdCacheAndCloses() {
        MbFullScreen mbFullScreen = new MbFullScreen(activity, Arrays.asList(new AdModel(AdEnum.Translate.getCode(), "7002", "", 0)), recorder);
        recorder.onCache = mbFullScreen::showFullScreen;
        mbFullScreen.loadFullScreen();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load", "cache", "show", "dismiss"), recorder.events);
    }

    @Test
    public void drawHandsOverTheNativeAdDataThatTheVideoListBinds() {
        new MbDraw(activity, Arrays.asList(new AdModel(AdEnum.Translate.getCode(), "7003", 0)), 1080, 1920, recorder)
                .showDraw();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load", "render"), recorder.events);
        // The draw ad's data comes through onAdRender(View, Object), which the Recorder keeps in
        // object.
        assertTrue(recorder.object instanceof NativeUnifiedADData);
    }

    @Test
    public void aFailingPlatformFallsThroughToTheNextAndTheLastFailureReachesTheListener() {
        // The first entry has an empty id, so its load fails and the wrapper moves on to the
        // second entry; the listener hears only the second entry's success, with no error.
        List<AdModel> adModels = Arrays.asList(new AdModel(AdEnum.Pangolin.getCode(), "", 0),
                new AdModel(AdEnum.Translate.getCode(), "7004", 0));
        MbInsert mbInsert = new MbInsert(activity, adModels, recorder);
        recorder.onCache = mbInsert::showInsert;
        mbInsert.loadInsert();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load", "cache", "show", "dismiss"), recorder.events);

        recorder.events.clear();
        new MbInsert(activity, Arrays.asList(new AdModel(AdEnum.Pangolin.getCode(), "", 0)), recorder).loadInsert();
        ShadowLooper.idleMainLooper();
        // With a single failing entry there is nothing left to try, so its error code reaches the
        // listener as the only event.
        assertEquals(Arrays.asList("error 40001"), recorder.events);
    }

    @Test
    public void apiAdGivesTheTuiASlotsImageAndLandingPageReportsExposureAndClickAndFailsForAnUnknownSlot() throws Exception {
        // A fresh server state makes the IndexFloat ad list the seed one, whose first entry must
        // be a TuiA API ad.
        BackendServer.shared().reset();
        AdResponse adResponse = TestSupport.<List<AdResponse>>call(l -> UserManager.getAd(AdDataEnum.IndexFloat.getCode(), l)).get(0);
        assertEquals(AdEnum.TuiA.getCode(), adResponse.getPlat());

        List<String> answers = new ArrayList<>();
        MbApiAd mbApiAd = apiAd(adResponse.getPlat(), adResponse.getUrl(), answers);
        mbApiAd.showApi();
        // waitFor runs the main looper until the listener has answered, for at most 5 s.
        waitFor(() -> !answers.isEmpty());
        // success adds the image first and the landing page second.
        assertEquals(Arrays.asList("http://127.0.0.1:18866/files/ad/tuia.png",
                "http://127.0.0.1:18866/static/page/tuia.html"), answers);

        mbApiAd.exposureApi();
        mbApiAd.clickApi();
        // Each report must reach the server exactly once.
        waitFor(() -> BackendServer.shared().tuiaReports("exposure") == 1 && BackendServer.shared().tuiaReports("click") == 1);

        answers.clear();
        // The server answers a slot it does not know with 404, which the listener gets as its fail
        // code.
        apiAd(AdEnum.TuiA.getCode(), "http://127.0.0.1:18866/tuia/ad?slot=none", answers).showApi();
        waitFor(() -> !answers.isEmpty());
        assertEquals(Arrays.asList("fail 404"), answers);
    }

    @Test
    public void anAdLoadedAfterAFailedEntryOfTheSamePlatformIsShown() {
        // Both entries share a platform, and the first has an empty id and fails; each wrapper
        // must still show the ad that the second entry loads.
        List<AdModel> adModels = Arrays.asList(new AdModel(AdEnum.Translate.getCode(), "", 0),
                new AdModel(AdEnum.Translate.getCode(), "7005", 0));
        MbFullScreen mbFullScreen = new MbFullScreen(activity, adModels, recorder);
        assertEquals(Arrays.asList("load", "cache", "show", "dismiss"),
                shownOnAdCache(mbFullScreen::loadFullScreen, mbFullScreen::showFullScreen));
        MbInsert mbInsert = new MbInsert(activity, adModels, recorder);
        assertEquals(Arrays.asList("load", "cache", "show", "dismiss"),
                shownOnAdCache(mbInsert::loadInsert, mbInsert::showInsert));
        MbInspire mbInspire = new MbInspire(activity, adModels, recorder);
        assertEquals(Arrays.asList("load", "cache", "show", "reward", "dismiss"),
                shownOnAdCache(mbInspire::loadInspire, mbInspire::showInspire));
    }

    /** Loads, shows from onAdCache as the screens do, and answers what the wrapper reported. */
    private List<String> shownOnAdCache(Runnable load, Runnable show) {
        // Cleared first so that only this load's events are returned; the list returned is the
        // Recorder's own.
        recorder.events.clear();
        recorder.onCache = show;
        load.run();
        ShadowLooper.idleMainLooper();
        return recorder.events;
    }

    @Test
    public void groMoreAdsDestroyedBeforeTheConfigLoadsLoadNothingWhenItArrives() {
        // The first init loads GroMore's config, and forgetConfig drops it. The ads below are
        // therefore requested and destroyed while no config is there, and the second init then
        // delivers it.
        MbAdSdk.GromoreInit();
        GMMediationAdSdk.forgetConfig();
        destroyGroMoreAdsAtOnce(true);
        MbAdSdk.GromoreInit();
        ShadowLooper.idleMainLooper();
        // No destroyed wrapper may report anything, not even once the config arrives.
        assertEquals(Arrays.asList(), recorder.events);
    }

    @Test
    public void groMoreAdsDestroyedWhileTheyLoadReportNothingWhenTheLoadCompletes() {
        MbAdSdk.GromoreInit();
        // Here the config is present, so the loads start at once and are destroyed before the
        // looper lets them complete.
        destroyGroMoreAdsAtOnce(false);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(), recorder.events);
    }

    /** GroMore banner and feed ads (and videos) asked for and destroyed at once. */
    private void destroyGroMoreAdsAtOnce(boolean videos) {
        // One GroMore entry serves every wrapper below.
        List<AdModel> adModels = Arrays.asList(new AdModel(AdEnum.GroMore.getCode(), "102002", "", 0));
        MbBanner mbBanner = new MbBanner(activity, adModels, 360, recorder);
        mbBanner.showBanner();
        // isDestroy is called right after the request and before the looper runs, so no callback
        // has arrived yet.
        mbBanner.isDestroy();
        MbFlow mbFlow = new MbFlow(activity, adModels, 300, recorder);
        mbFlow.showFlow();
        mbFlow.isDestroy();
        // Full-screen and rewarded videos are requested only in the case where the config is
        // missing.
        if (videos) {
            MbFullScreen mbFullScreen = new MbFullScreen(activity, adModels, recorder);
            mbFullScreen.loadFullScreen();
            mbFullScreen.isDestroy();
            MbInspire mbInspire = new MbInspire(activity, adModels, recorder);
            mbInspire.loadInspire();
            mbInspire.isDestroy();
        }
    }

    @Test
    public void aKuaishouRequestThatFillsNoAdFailsOnce() {
        // Makes every KuaiS load return no ad; each of the three formats must report its error
        // exactly once, with code 0.
        KsLoadManager.noFill = true;
        List<AdModel> adModels = Arrays.asList(new AdModel(AdEnum.KuaiS.getCode(), "90012", 0));
        new MbInspire(activity, adModels, recorder).loadInspire();
        new MbInsert(activity, adModels, recorder).loadInsert();
        new MbFullScreen(activity, adModels, recorder).loadFullScreen();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("error 0", "error 0", "error 0"), recorder.events);
    }

    @Test
    public void anAdThatFailsToRenderOrShowReportsTheFailure() {
        // The render failure shows as load followed by error 1, with no render event.
        TTNativeExpressAd.renderFails = true;
        new MbBanner(activity, Arrays.asList(new AdModel(AdEnum.Pangolin.getCode(), "945002", "", 0)), 360, recorder)
                .showBanner();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load", "error 1"), recorder.events);

        // The show failure of a GroMore full-screen video comes after cache, where show would
        // otherwise be.
        GMFullVideoAd.showFails = true;
        MbFullScreen mbFullScreen = new MbFullScreen(activity,
                Arrays.asList(new AdModel(AdEnum.GroMore.getCode(), "102003", "", 0)), recorder);
        assertEquals(Arrays.asList("load", "cache", "error 1"),
                shownOnAdCache(mbFullScreen::loadFullScreen, mbFullScreen::showFullScreen));

        // Cleared by hand, since the splash is not run through shownOnAdCache.
        recorder.events.clear();
        KsSplashScreenAd.showFails = true;
        // A KuaiS splash that fails to show reports load and then error, with no show.
        new MbSplash(activity, Arrays.asList(new AdModel(AdEnum.KuaiS.getCode(), "90013")), content, recorder)
                .showSplash();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load", "error 1"), recorder.events);
    }

    /** An API ad as the screens make it from a server ad entry; its answers go to the list. */
    private static MbApiAd apiAd(int plat, String url, List<String> answers) {
        // Only the platform and the API url are set, as when the ad comes from a server ad entry.
        AdModel adModel = new AdModel();
        adModel.setPlat(plat);
        adModel.setApiUrl(url);
        return new MbApiAd(adModel, new MbTuiaApiListener() {
            @Override
            public void success(String imageUrl, String linkUrl) {
                answers.add(imageUrl);
                answers.add(linkUrl);
            }

            @Override
            public void fail(String code, String msg) {
                // Only the code is kept, so assertions compare against "fail " plus the code.
                answers.add("fail " + code);
            }
        });
    }

    /** Records what each wrapper reports, in order. */
    private static class Recorder implements MbSplashListener, MbBannerListener, MbFlowListener, MbInsertListener,
            MbInspireListener, MbDrawListener {
        /**
         * Filled in arrival order, so assertions check the order as well as the content.
         */
        final List<String> events = new ArrayList<>();
        /**
         * A no-op by default, so a test without a show hook records cache and nothing follows from
         * it.
         */
        Runnable onCache = () -> { };
        /**
         * The view of the last onAdRender(View); the banner test attaches and clicks it.
         */
        View view;
        /**
         * The object of the last onAdRender(View, Object).
         */
        Object object;

        @Override
        public void onAdLoad() {
            events.add("load");
        }

        @Override
        public void onAdLoad(View view) {
            events.add("load");
        }

        @Override
        public void onAdLoad(View view, Object object) {
            events.add("load");
        }

        @Override
        public void onAdRender(View view) {
            this.view = view;
            events.add("render");
        }

        @Override
        public void onAdRender(View view, Object object) {
            this.object = object;
            events.add("render");
        }

        @Override
        public void onAdCache() {
            events.add("cache");
            // Recorded before the hook runs, so events that the show causes come after cache.
            onCache.run();
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdReward() {
            events.add("reward");
        }

        @Override
        public void onAdDismiss() {
            events.add("dismiss");
        }

        @Override
        public void onAdDismiss(View view) {
            events.add("dismiss");
        }

        @Override
        public void onAdError(int code, String message) {
            // Only the code goes into the event; the message is dropped.
            events.add("error " + code);
        }
    }
}
