/*
 * Decodes one 128-bit device record into two one-minute activity samples. The bytes become a
 * string of bit characters, and fixed bit ranges in it are read as unsigned binary numbers. The
 * first 32 bits are a shared header with the time and flags. Then come, for samples A and B, the
 * quiet, alert, move, walk, run and step counts, followed by the swim and amp values. A record
 * with an invalid time yields null; otherwise A is stamped one minute before B and both are
 * returned in that order.
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.bong.BongData;
import cn.evlera.android.sdk.model.bong.DateObject;
import cn.evlera.android.sdk.utils.BongUtils;

import com.litesuits.android.log.Log;

import java.util.ArrayList;

public class BongCoder {
    private static final String TAG = BongCoder.class.getSimpleName();

    public static ArrayList<BongData> decodeDataBong(byte[] b) {
        int year, month, day, hour, min;// 时间
        int moveA, runA, walkA, stepA, ampA, swimA, bongFlagA, alertA, quietA, chargeFlagA;
        int moveB, runB, walkB, stepB, ampB, swimB, bongFlagB, alertB, quietB, chargeFlagB;
        int stepAFlag, stepBFlag;

        StringBuilder sb = new StringBuilder(128);
        // Every substring below reads up to position 128, so the bit string must hold at least 128
        // characters or substring throws.
        BongUtils.byteToBit(b, sb);

        // Fields are packed most significant bit first, and each base-2 parse gives an unsigned
        // value from 0 to 2^n-1 for an n-bit field.
        month = Integer.parseInt(sb.substring(0, 4), 2); // 4位
        day = Integer.parseInt(sb.substring(4, 9), 2); // 5位
        hour = Integer.parseInt(sb.substring(9, 14), 2); // 5位
        min = Integer.parseInt(sb.substring(14, 20), 2); // 6位
        // The step flags for A and B sit in the header rather than beside the step counts; they
        // are applied below.
        stepAFlag = Integer.parseInt(sb.substring(20, 21), 2); // 1位
        stepBFlag = Integer.parseInt(sb.substring(21, 22), 2); // 1位
        // The 6 bits are an offset added to 2000.
        year = Integer.parseInt(sb.substring(22, 28), 2) + 2000; // 6位
        chargeFlagA = Integer.parseInt(sb.substring(28, 29), 2); // 1 位
        bongFlagA = Integer.parseInt(sb.substring(29, 30), 2); // 1 位
        chargeFlagB = Integer.parseInt(sb.substring(30, 31), 2); // 1 位
        bongFlagB = Integer.parseInt(sb.substring(31, 32), 2); // 1 位

        quietA = Integer.parseInt(sb.substring(32, 37), 2); // 五位
        alertA = Integer.parseInt(sb.substring(37, 42), 2); // 五位
        moveA = Integer.parseInt(sb.substring(42, 47), 2); // 五位
        walkA = Integer.parseInt(sb.substring(47, 52), 2); // 五位
        runA = Integer.parseInt(sb.substring(52, 57), 2); // 五位
        stepA = Integer.parseInt(sb.substring(57, 64), 2); // 7位
        quietB = Integer.parseInt(sb.substring(64, 69), 2); // 五位
        alertB = Integer.parseInt(sb.substring(69, 74), 2); // 五位
        moveB = Integer.parseInt(sb.substring(74, 79), 2); // 五位
        walkB = Integer.parseInt(sb.substring(79, 84), 2); // 五位
        runB = Integer.parseInt(sb.substring(84, 89), 2); // 五位
        stepB = Integer.parseInt(sb.substring(89, 96), 2); // 7位

        // The flag acts as an eighth, high bit of the 7-bit step count, so steps reach 255.
        // Example: step bits 0000101 give 5, and with the flag set the step becomes 133.
        if (stepAFlag == 1) {
            stepA += 128;
        }
        if (stepBFlag == 1) {
            stepB += 128;
        }

        swimA = Integer.parseInt(sb.substring(96, 100), 2); // 4位
        ampA = Integer.parseInt(sb.substring(100, 112), 2); // 12位
        swimB = Integer.parseInt(sb.substring(112, 116), 2); // 4位
        ampB = Integer.parseInt(sb.substring(116, 128), 2); // 12位

        // Only the header time is checked, and this happens before either sample is built.
        boolean isCurBDValid = BongUtils.isThisBongDataValidByTime2(year, month, day, hour, min);
        if (isCurBDValid) {
            Log.i(TAG, "bong data: " + year + "年" + month + "月" + day + "日" + hour + "时" + min + "分");
        } else {
            Log.w(TAG, "bong data: " + year + "年" + month + "月" + day + "日" + hour + "时" + min + "分");
        }
        // Callers must handle null, which means the whole record, both samples, was dropped.
        if (!isCurBDValid) return null;// 时间无效则丢弃
        BongData bongDataA = new BongData();
        DateObject dA = new DateObject();
        dA.setYear(year);
        dA.setMonth(month);
        dA.setDay(day);
        dA.setHour(hour);
        dA.setMinute(min - 1);// A条数据比B条早一分钟
        bongDataA.setTime(dA.getTime());
        bongDataA.setDataTime(dA.getTimeAsLong());
        bongDataA.setStep(stepA);
        bongDataA.setMove(moveA);
        bongDataA.setWalk(walkA);
        bongDataA.setRun(runA);
        bongDataA.setSwim(swimA);

        bongDataA.setBongFlag(bongFlagA);
        bongDataA.setQuiet(quietA);
        bongDataA.setAlert(alertA);

        bongDataA.setAmp(ampA);
        bongDataA.setChargeFlag(chargeFlagA);

        BongData bongDataB = new BongData();
        DateObject dB = new DateObject();
        dB.setYear(year);
        dB.setMonth(month);
        dB.setDay(day);
        dB.setHour(hour);
        dB.setMinute(min);
        bongDataB.setTime(dB.getTime());
        bongDataB.setDataTime(dB.getTimeAsLong());
        bongDataB.setStep(stepB);
        bongDataB.setMove(moveB);
        bongDataB.setWalk(walkB);
        bongDataB.setRun(runB);
        bongDataB.setSwim(swimB);

        bongDataB.setBongFlag(bongFlagB);
        bongDataB.setQuiet(quietB);
        bongDataB.setAlert(alertB);

        bongDataB.setAmp(ampB);
        bongDataB.setChargeFlag(chargeFlagB);
        // Index 0 holds the earlier sample A and index 1 holds B.
        ArrayList<BongData> arr = new ArrayList<>();
        arr.add(bongDataA);
        arr.add(bongDataB);
        if (Log.isPrint) Log.i("bong", "两条数据 A: " + bongDataA.getDataTime() + " data: " + bongDataA);
        if (Log.isPrint) Log.i("bong", "两条数据 B: " + bongDataB.getDataTime() + " data: " + bongDataB);
        return arr;
    }
}
