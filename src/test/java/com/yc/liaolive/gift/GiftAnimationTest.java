/*
 * Loads the gift list through GiftPresenter, finds the 跑车 gift and plays its big SVGA file through
 * MediaSvgaPlayerManager, waiting until the SVGAImageView animates. The presenter reports through
 * the callback into allGifts, and the test waits on that field before reading it. An error fails
 * the test from inside the callback.
 */
package com.yc.liaolive.gift;

import android.app.Activity;

import com.opensource.svgaplayer.SVGAImageView;
import com.yc.liaolive.R;
import com.yc.liaolive.bean.AllGiftInfo;
import com.yc.liaolive.live.bean.GiftInfo;
import com.yc.liaolive.media.bean.MediaGiftInfo;
import com.yc.liaolive.media.view.MediaSvgaPlayerManager;
import com.yc.liaolive.support.TestBackend;
import com.yc.liaolive.ui.contract.GiftContract;
import com.yc.liaolive.ui.presenter.GiftPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A big gift of the server's gift list plays its SVGA animation on the video overlay. */
@RunWith(RobolectricTestRunner.class)
public class GiftAnimationTest {

    /**
     * Filled by the presenter's callback; null until the list arrives.
     */
    private AllGiftInfo allGifts;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.registerGuest();
    }

    @Test
    public void aBigGiftStartsItsAnimation() {
        new GiftPresenter().loadAllGifts(new GiftContract.Callback() {
            @Override
            public void showAllGifts(AllGiftInfo allGiftInfo) {
                allGifts = allGiftInfo;
            }

            @Override
            public void onGiftError(int errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        TestBackend.waitFor(() -> allGifts != null);
        // The server's list must carry two gift types.
        assertEquals(2, allGifts.getType().size());
        GiftInfo car = null;
        // car stays null when no gift is titled 跑车, and the next line then throws and fails the
        // test.
        for (GiftInfo gift : allGifts.getList()) if ("跑车".equals(gift.getTitle())) car = gift;
        assertTrue(car.getBigSvga().endsWith(".svga"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity is enough to host the player, whose SVGA view is then looked up inside
        // it.
        MediaSvgaPlayerManager player = new MediaSvgaPlayerManager(activity, null);
        final SVGAImageView svga = (SVGAImageView) player.findViewById(R.id.view_svga_player);
        MediaGiftInfo gift = new MediaGiftInfo();
        gift.setUserid("10001");
        // The server's numeric gift id is passed as a string.
        gift.setGift_id(String.valueOf(car.getId()));
        gift.setGift_count("1");
        gift.setGift_big_svga(car.getBigSvga());
        player.addGift(gift);
        // The file is loaded after addGift returns, so the test waits for the animation instead of
        // checking at once.
        TestBackend.waitFor(svga::isAnimating);
    }
}
