/*
 * Model for one record of band motion data: step and intensity counts, quiet and alert values,
 * band and charge flags, amplitude, and a time held either as epoch milliseconds or as a formatted
 * string. getDataTimeBoth resolves whichever time form is present. toString and toCSV flatten the
 * record, copy duplicates only the measurement values, and getMockBongData builds a placeholder
 * record. Sleep-related values such as sleepMode, todaySleepIndex and sleepAllQuiet are stored
 * alongside the motion data.
 */
package cn.evlera.android.sdk.model.bong;

import android.text.TextUtils;

import cn.evlera.android.sdk.model.BaseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The motion data collected from the band.
 */
public class BongData extends BaseModel {

    /**
    * ID
    */
    private long id;

    /**
    * 数据时间戳
    */
    private long dataTime;

    /**
    * 步数
    */
    private int step;

    /**
    * 运动强度
    */
    private int move;

    /**
    * 走路运动强度
    */
    private int walk;

    /**
    * 跑步运动强度
    */
    private int run;

    /**
    * 游泳状态
    */
    private int swim;

    /**
    * 预留数据
    */
    private int upload = 0;

    private int quiet;

    private int alert;

    private int bongFlag;

    private int chargeFlag;

    private long amp;

    /**
    * String time
    */
    private String time;

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }
    private String prediction;

    private String sleepMode;

    private String bongType;

    private int carlories;

    private String stopTime;

    private String startTime;

    private String bongDate;

    /**
     *
     * 当天内的第几次睡眠标识
     */
    private int todaySleepIndex;

    /**
     * 睡眠时，所有的静止状态的总和
     */
    private int sleepAllQuiet;

    /**
     * Builds a placeholder with quiet 30 and amp -1, carrying both the string time and the numeric
     * time. Every other counter stays 0.
     */
    public static BongData getMockBongData(String time,long originalTime) {
        BongData bongData = new BongData();
        bongData.setQuiet(30);
        bongData.setAmp(-1);
        bongData.setTime(time);
        bongData.setDataTime(originalTime);
        bongData.setAmp(-1);
        return bongData;
    }

    public long getId() {
        return id;
    }

    public long getDataTime() {
        return dataTime;
    }

    /**
     * Prefers dataTime when it is positive; otherwise it parses the string time in the device's
     * default zone. For example, dataTime 0 with time "2015-03-01 08:00:00" returns that moment in
     * milliseconds. A null or empty time returns 0.
     */
    public long getDataTimeBoth() {
        // Created on each call because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        try {
            if (dataTime > 0) {
                return dataTime;
            } else if (!TextUtils.isEmpty(time)) {
                Date d = sdf.parse(time);
                return d.getTime();
            } else {
                return 0L;
            }
        } catch (ParseException e1) {
        }
        // Reached only when the string time fails to parse.
        return 0L;
    }

    /**
     * Leaves out dataTime, upload and all the sleep and description fields.
     */
    @Override
    public String toString() {
        return "BongData{" +
                "id=" + id +
                ", step=" + step +
                ", move=" + move +
                ", walk=" + walk +
                ", run=" + run +
                ", swim=" + swim +
                ", quiet=" + quiet +
                ", alert=" + alert +
                ", bongFlag=" + bongFlag +
                ", chargeFlag=" + chargeFlag +
                ", amp=" + amp +
                ", time='" + time + '\'' +
                '}';
    }

    /**
     * Columns in order: time, id, step, quiet, alert, move, walk, run, swim, bongFlag, chargeFlag,
     * amp. A comma follows every value, including the last, so each row ends with a trailing
     * comma. A null time is written as null.
     */
    public String toCSV() {
        return time + "," + id + "," + step + "," + quiet + "," + alert + "," + move + "," + walk + "," + run + "," + swim + "," + bongFlag + "," + chargeFlag + "," + amp + ',';
    }

    /**
     * Copies only the ten measurement values. The copy's id, both times, upload and all sleep and
     * description fields stay at their defaults until they are set.
     */
    public BongData copy(){
        BongData copy = new BongData();
        copy.setStep(getStep());
        copy.setQuiet(getQuiet());
        copy.setAlert(getAlert());
        copy.setMove(getMove());
        copy.setRun(getRun());
        copy.setWalk(getWalk());
        copy.setSwim(getSwim());
        copy.setAmp(getAmp());
        copy.setBongFlag(getBongFlag());
        copy.setChargeFlag(getChargeFlag());
        return copy;
    }
    /**
     * @param year    year
     * @param month   maybe from 1 to 12
     * @param day     day
     * @param hour    hour
     * @param minute  minute
     * @return return time string. format:yyyy-MM-dd HH:mm:ss
     * @description parse time to string
     */
    public String parseTimeToString(int year, int month, int day, int hour, int minute){
        // Delegates to DateObject, which reads the values in GMT+8 with month counted from 1. For
        // example, (2015, 3, 1, 8, 5) gives "2015-03-01 08:05:00".
        DateObject dateObject = new DateObject();
        dateObject.setYear(year);
        dateObject.setMonth(month);
        dateObject.setDay(day);
        dateObject.setHour(hour);
        dateObject.setMinute(minute);
        return dateObject.getTime();
    }

    public String getPrediction() {
        return prediction;
    }

    public void setPrediction(String prediction) {
        this.prediction = prediction;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSleepMode() {
        return sleepMode;
    }

    public void setSleepMode(String sleepMode) {
        this.sleepMode = sleepMode;
    }

    public int getCarlories() {
        return carlories;
    }

    public void setCarlories(int carlories) {
        this.carlories = carlories;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getBongType() {
        return bongType;
    }

    public void setBongType(String bongType) {
        this.bongType = bongType;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getMove() {
        return move;
    }

    public void setMove(int move) {
        this.move = move;
    }

    public int getWalk() {
        return walk;
    }

    public void setWalk(int walk) {
        this.walk = walk;
    }

    public int getRun() {
        return run;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public int getSwim() {
        return swim;
    }

    public void setSwim(int swim) {
        this.swim = swim;
    }

    public int getBongFlag() {
        return bongFlag;
    }

    public void setBongFlag(int bongFlag) {
        this.bongFlag = bongFlag;
    }

    public int getQuiet() {
        return quiet;
    }

    public void setQuiet(int quiet) {
        this.quiet = quiet;
    }

    public int getAlert() {
        return alert;
    }

    public void setAlert(int alert) {
        this.alert = alert;
    }

    public int getChargeFlag() {
        return chargeFlag;
    }

    public void setChargeFlag(int chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public long getAmp() {
        return amp;
    }

    public void setAmp(long amp) {
        this.amp = amp;
    }

    /**
     * set the bongDate
     *
     * @param bongDate
     */
    public void setBongDate(String bongDate) {
        this.bongDate = bongDate;
    }

    /**
     * get today sleep 's number
     * @return which time of the sleep
     */
    public int getTodaySleepIndex() {
        return todaySleepIndex;
    }

    /**
     * set today sleep 's number
     */
    public void setTodaySleepIndex(int todaySleepIndex) {
        this.todaySleepIndex = todaySleepIndex;
    }

    public int getSleepAllQuiet() {return sleepAllQuiet;}

    public void setSleepAllQuiet(int allQuiet) {this.sleepAllQuiet = allQuiet;}
}
