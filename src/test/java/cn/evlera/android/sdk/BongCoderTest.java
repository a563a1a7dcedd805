package cn.evlera.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.evlera.android.sdk.model.bong.BongData;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A band record decodes into two samples one minute apart, unless it is too old. */
@RunWith(RobolectricTestRunner.class)
public class BongCoderTest {

    /** Packs the record's fields, most significant bit first, into 16 bytes. */
    static byte[] record(Calendar t, int stepA, int stepB) {
        int[][] fields = {
                {t.get(Calendar.MONTH) + 1, 4}, {t.get(Calendar.DATE), 5}, {t.get(Calendar.HOUR_OF_DAY), 5},
                {t.get(Calendar.MINUTE), 6}, {stepA >> 7, 1}, {stepB >> 7, 1}, {t.get(Calendar.YEAR) - 2000, 6},
                {1, 1}, {0, 1}, {0, 1}, {1, 1},
                {3, 5}, {4, 5}, {5, 5}, {6, 5}, {7, 5}, {stepA & 127, 7},
                {8, 5}, {9, 5}, {10, 5}, {11, 5}, {12, 5}, {stepB & 127, 7},
                {2, 4}, {1000, 12}, {3, 4}, {4000, 12}};
        BigInteger bits = BigInteger.ONE;
        for (int[] f : fields) {
            bits = bits.shiftLeft(f[1]).or(BigInteger.valueOf(f[0]));
        }
        byte[] withMarker = bits.toByteArray();
        byte[] out = new byte[16];
        System.arraycopy(withMarker, withMarker.length - 16, out, 0, 16);
        return out;
    }

    static Calendar hoursAgo(int hours) {
        Calendar t = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        t.add(Calendar.HOUR_OF_DAY, -hours);
        return t;
    }

    @Test
    public void recordOfTheLastDayGivesTwoSamplesAMinuteApart() {
        List<BongData> data = BongCoder.decodeDataBong(record(hoursAgo(2), 200, 5));
        BongData a = data.get(0), b = data.get(1);
        assertEquals(60_000, b.getDataTime() - a.getDataTime());
        assertEquals(200, a.getStep());
        assertEquals(5, b.getStep());
        assertEquals(3, a.getQuiet());
        assertEquals(7, a.getRun());
        assertEquals(12, b.getRun());
        assertEquals(1, a.getChargeFlag());
        assertEquals(1, b.getBongFlag());
        assertEquals(1000, a.getAmp());
        assertEquals(3, b.getSwim());
        assertEquals(4000, b.getAmp());
    }

    @Test
    public void recordOlderThanTheBandKeepsGivesNull() {
        assertNull(BongCoder.decodeDataBong(record(hoursAgo(8 * 24), 1, 1)));
    }
}
