/*
 * Pins the strings Utils builds: durations in minutes split into days, hours and minutes, compact
 * timestamps with separators added or removed, and the HHmmss check.
 */
package com.meldatia.meldatia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void formatTimeNamesTheStateAndSplitsTheMinutes() {
        // A value of -90 takes the 离线 prefix and splits 90 into 1 hour 30 minutes.
        assertEquals("离线1小时30分钟", Utils.formatTime(-90, 0));
        // A positive count with 0 as the second argument takes the 停留 prefix.
        assertEquals("停留5分钟", Utils.formatTime(5, 0));
        // A nonzero second argument adds no prefix, and anything under 60 shows minutes only.
        assertEquals("59分钟", Utils.formatTime(59, 12.5f));
        // 1380 is 23 hours, and the zero minutes are still written out.
        assertEquals("23小时0分钟", Utils.formatTime(23 * 60, 1));
        // 2881 is 2×1440+1, so a zero hour count is kept between the days and the minutes.
        assertEquals("2天0小时1分钟", Utils.formatTime(2 * 24 * 60 + 1, 1));
    }

    @Test
    public void formatTimeInInfoWindowFormatsTheDigitsThereAre() {
        assertEquals("2024-05-20 08:07:09", Utils.formatTimeInInfoWindow("20240520080709"));
        assertEquals("2024-05-20 08:07", Utils.formatTimeInInfoWindow("202405200807"));
        // The 11th digit alone doesn't make a full field, so output stops at the hour.
        assertEquals("2024-05-20 08", Utils.formatTimeInInfoWindow("20240520080"));
        assertEquals("2024-05", Utils.formatTimeInInfoWindow("2024052"));
        assertEquals("", Utils.formatTimeInInfoWindow(""));
    }

    @Test
    public void isTimeFormatAcceptsOnlyValidHhmmss() {
        // The rule is exactly six digits, with hour 00–23, minute 00–59 and second 00–59.
        assertTrue(Utils.isTimeFormat("000000"));
        assertTrue(Utils.isTimeFormat("235959"));
        assertFalse(Utils.isTimeFormat("240000"));
        assertFalse(Utils.isTimeFormat("236000"));
        assertFalse(Utils.isTimeFormat("235960"));
        assertFalse(Utils.isTimeFormat("12:345"));
        assertFalse(Utils.isTimeFormat("12345"));
        assertFalse(Utils.isTimeFormat("1234567"));
    }

    @Test
    public void formatTimeForSendToServerKeepsOnlyTheDigits() {
        assertEquals("202412312358", Utils.formatTimeForSendToServer("2024-12-31 23:58"));
    }
}
