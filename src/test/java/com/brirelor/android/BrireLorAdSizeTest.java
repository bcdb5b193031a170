package com.brirelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrireLorAdSizeTest {

    @Test
    public void sizesOfBannersAndPosters() {
        // Width and height come from the size code. The word banner has no fixed size and gives 0,
        // and an unknown code such as 99 also gives 0.
        assertEquals(320, BrireLorAdSize.getADWidth(BrireLorAdSize.Size_320X50));
        assertEquals(50, BrireLorAdSize.getAdHeight(BrireLorAdSize.Size_320X50));
        assertEquals(640, BrireLorAdSize.getADWidth(BrireLorAdSize.Poster_640X960));
        assertEquals(960, BrireLorAdSize.getAdHeight(BrireLorAdSize.Poster_640X960));
        assertEquals(0, BrireLorAdSize.getADWidth(BrireLorAdSize.Size_word_Banner));
        assertEquals(0, BrireLorAdSize.getAdHeight(99));
    }

    @Test
    public void filterPosterSizeFallsBackTo320X320() {
        // Poster sizes pass through unchanged. Anything else becomes Poster_320X320.
        assertEquals(BrireLorAdSize.Poster_600X500, BrireLorAdSize.filterPosterSize(BrireLorAdSize.Poster_600X500));
        assertEquals(BrireLorAdSize.Poster_320X320, BrireLorAdSize.filterPosterSize(BrireLorAdSize.Size_728X90));
    }

    @Test
    public void fixBannerIsTheWidestThatFits() {
        // Pairs of screen width and expected banner: 400 gives 320, 600 gives 480, and 720 gives
        // 640.
        int[][] cases = { { 400, BrireLorAdSize.Size_320X50 }, { 600, BrireLorAdSize.Size_480X75 },
                { 720, BrireLorAdSize.Size_640X100 } };
        // screenWidth is a shared static, so it is restored even when an assertion fails.
        int saved = BrireLorDeviceInfo.screenWidth;
        try {
            for (int[] c : cases) {
                BrireLorDeviceInfo.screenWidth = c[0];
                assertEquals(c[1], BrireLorAdSize.getFixAdBanner());
            }
        } finally {
            BrireLorDeviceInfo.screenWidth = saved;
        }
    }

    @Test
    public void textBannerTakesTextLinksOnly() {
        assertEquals(BrireLorAdSize.BrireLorAdViewContentType.BrireLorAdViewContentTextLink,
                BrireLorAdSize.getContentType(BrireLorAdSize.Size_word_Banner));
        // The content type is a bit set, and a 320X50 banner has the text-link bit clear.
        assertTrue((BrireLorAdSize.getContentType(BrireLorAdSize.Size_320X50)
                & BrireLorAdSize.BrireLorAdViewContentType.BrireLorAdViewContentTextLink) == 0);
    }
}
