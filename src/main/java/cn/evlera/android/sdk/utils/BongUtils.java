/*
 * Builds byte commands for a bong band and converts between hex, binary and byte forms. Command
 * builders join a BongConst prefix with parameters as a hex string, then decode it with
 * HexUtil.decodeHex; the sync-by-time command appends two five-byte timestamps from
 * formatTimeToHex. bytesToHexString goes through byteToBit and then binaryString2hexString.
 * isThisBongDataValidByTime2 checks a record time against BongManager's current and bind times and
 * BongConst settings.
 */
package cn.evlera.android.sdk.utils;

import cn.evlera.android.sdk.BongConst;
import cn.evlera.android.sdk.BongManager;

import com.litesuits.android.log.Log;

import java.util.Calendar;
import java.util.TimeZone;

public class BongUtils {
	private static final String TAG = "BongUtils";

	/**
	 * Start comes before end, and each adds five bytes (year, month, day, hour, minute) after the
	 * prefix.
	 */
	public static byte[] getCommondSyncByTime(long timeStart, long timeEnd) {
		StringBuilder stringBuilder=new StringBuilder();
		stringBuilder.append(BongConst.COM_DATA_SYN_BY_TIME);
		stringBuilder.append(formatTimeToHex(timeStart));
		stringBuilder.append(formatTimeToHex(timeEnd));
		return HexUtil.decodeHex(stringBuilder.toString().toCharArray());
	}

	public static byte[] getCommondSyncByUpdate() {

		return HexUtil.decodeHex(BongConst.COM_DATA_SYN_UPDATE.toCharArray());
	}

	/**
	 * 
	 * @return 返回震动指令封装镀锡
	 */
	public static byte[] getCommandVibrate(int times ) {
		// Counts are clamped so a negative becomes 1 and anything above 15 becomes 15; the
		// zero-padded hex digit then makes one byte, e.g. 10 gives "0a".
		if(times<0){
			times=1;
		}
		if(times>15){
			times=15;
		}
		StringBuilder builder=new StringBuilder();
		builder.append(BongConst.COM_VIBRATE);
		if(times<=15){
			builder.append("0");
		}
		builder.append(Integer.toHexString(times));
		return HexUtil.decodeHex(builder.toString().toCharArray());
	}

	/**
	 * 
	 * @return 返回亮灯的指令封装镀锡
	 */
	public static byte[] getCommandLight(int times) {
		// Same clamping and one-byte encoding as getCommandVibrate.
		if(times<0){
			times=1;
		}
		if(times>15){
			times=15;
		}
		StringBuilder builder=new StringBuilder();
		builder.append(BongConst.COM_LIGHT);
		if(times<=15){
			builder.append("0");
		}
		builder.append(Integer.toHexString(times));
		return HexUtil.decodeHex(builder.toString().toCharArray());
	}

	/**
	 * 
	 * @return 返回传感器数据输入开启的指令封装镀锡
	 */
	public static byte[] getCommandSensorStart() {
		return HexUtil.decodeHex(BongConst.COM_XYZ_START.toCharArray());
	}

	/**
	 * 
	 * @return 返回传感器数据输入关闭的指令封装镀锡
	 */
	public static byte[] getCommandSensorEnd() {
		return HexUtil.decodeHex(BongConst.COM_XYZ_END.toCharArray());
	}


	/**
	 * Reads the default time zone; each field becomes two lowercase hex digits, with the year
	 * taken modulo 100. Example: 2015-03-09 14:05 gives "0f03090e05", after the 0-based Calendar
	 * month 2 is raised to 3.
	 */
	public static String formatTimeToHex(long times){
		int year;
		int month;
		int day;
		int hour;
		int min;
		
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(times);
		year=calendar.get(Calendar.YEAR);
		year=year%100;
		month=calendar.get(Calendar.MONTH);
		month++;
		day=calendar.get(Calendar.DAY_OF_MONTH);
		hour=calendar.get(Calendar.HOUR_OF_DAY);
		min=calendar.get(Calendar.MINUTE);
		
		StringBuffer buffer=new StringBuffer();
		buffer.append((year<=15?"0":"")).append(Integer.toHexString(year))
				.append((month<=15?"0":"")).append(Integer.toHexString(month))
				.append((day<=15?"0":"")).append(Integer.toHexString(day))
				.append((hour<=15?"0":"")).append(Integer.toHexString(hour))
				.append((min<=15?"0":"")).append(Integer.toHexString(min));
		return buffer.toString();
	}

	/**
	 * Null or empty input gives null, and an odd trailing character is ignored. Example: "1a" is
	 * upper-cased to "1A" and becomes 0x1A.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(hexChars[pos]) << 4
					| (byte) "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
		}
		return d;
	}


	/**
	 * An empty array gives null, because its bit string is empty and binaryString2hexString
	 * rejects that. Example: {0x1A} becomes "00011010", then "1a", lowercase with two digits per
	 * byte.
	 */
	public static String bytesToHexString(byte[] src) {
		if (src == null) {
			return null;
		}

		StringBuilder byteStr = new StringBuilder();
		byteToBit(src, byteStr);
		String binaryString = byteStr.toString();
		return binaryString2hexString(binaryString);
	}

	/**
	 * Rejects null, empty, or lengths not a multiple of 8; each group of four bits is weighted 8,
	 * 4, 2, 1 into one hex digit.
	 */
	public static String binaryString2hexString(String bString) {
		if (bString == null || bString.equals("") || bString.length() % 8 != 0)
			return null;
		StringBuffer tmp = new StringBuffer();
		int iTmp = 0;
		for (int i = 0; i < bString.length(); i += 4) {
			iTmp = 0;
			for (int j = 0; j < 4; j++) {
				iTmp += Integer.parseInt(bString.substring(i + j, i + j + 1)) << (4 - j - 1);
			}
			tmp.append(Integer.toHexString(iTmp));
		}
		return tmp.toString();
	}


	/**
	 * Bits go most significant first: shifting the byte left by i%8 moves its bit i into the 0x80
	 * position.
	 */
	public static void byteToBit(byte[] bytes, StringBuilder byteStr) {
		for (int i = 0; i < bytes.length * 8; i++) {
			if ((bytes[i / 8] << (i % 8) & 0x80) == 0) {
				byteStr.append('0');
			} else {
				byteStr.append('1');
			}
		}
	}
	
	public static String byteToBit(byte[] bytes) {
		StringBuilder byteStr = new StringBuilder();
		for (int i = 0; i < bytes.length * 8; i++) {
			if ((bytes[i / 8] << (i % 8) & 0x80) == 0) {
				byteStr.append('0');
			} else {
				byteStr.append('1');
			}
		}
		return byteStr.toString();
	}
	
	/**
	 * Unlike the others, an instance method; expects an even length and takes either hex case
	 * through Character.digit.
	 */
	public byte[] hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}
	
	/**
	 * Month is 1-based and the fields are read in GMT+8. Passes only when the year exceeds 2000,
	 * the time is later than daysBongCanStore days before the current time, at or after the bind
	 * time unless getDataBeforeBind is set, and not after the current time.
	 */
	public static boolean isThisBongDataValidByTime2(int year,int month,int day,int hour,int minute){
	    Calendar calendar=Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month-1);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        long currentTime = BongManager.getCurrentTime();
        long startTime=BongManager.getBindTime();//绑定的时间的数据
        long minTime = currentTime-(BongConst.daysBongCanStore)*24*3600*1000;

		boolean result= year>2000 //年份要大于2000
				&&timeInMillis>minTime
				&&(BongConst.getDataBeforeBind||timeInMillis>=startTime);//时间要晚于绑定时间或者设置为读取绑定时间之前的数据

        // Only the first three checks are logged; a time later than the current time is rejected
        // without a log line.
        if(Log.isPrint&&!result){
        	Log.w(TAG, "Bong的数组，时间过滤: "+year+"年"+month+"月"+day+"日"+hour+"时"+minute+"分");
        }
        
        return result&&timeInMillis<=currentTime;//时间要早于当前时间
	}
}
