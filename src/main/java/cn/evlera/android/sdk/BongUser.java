/*
 * Profile object kept by BongManager and stored under the bong_user key. The public fluent setters
 * return this for chaining, while the mac and the device type can only be set inside the package.
 * Setting the type from a pid also switches BongConst's active type, so the two stay in step.
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.BaseModel;
import cn.evlera.android.sdk.model.bong.BongType;

import com.litesuits.android.log.Log;

/**
 * bong 用户属性实体(可到{@link BongManager#getBongUser() 此处} 用 get 方法在运行时从sdk获取)
 *
 */
public class BongUser extends BaseModel {
    private static final long serialVersionUID = 3430774665157766574L;
    private static final String TAG = BongUser.class.getSimpleName();

    public static final int GENDER_MAN   = 1;
    public static final int GENDER_WOMAN = 2;

    private long   id;
    private String name;
    private int    gender;
    private int    birthday;
    private double weight;
    private int    height;

    private String bongMac;
    /**
     * Defaults to bong2 until a pid is applied, so a fresh user reports bong2.
     */
    private BongType bongType = BongType.bong2;

    /**
     * 获取用户id
     */
    public long getId() {
        return id;
    }

    /**
     * 设置用户id
     */
    public BongUser setId(long id) {
        this.id = id;
        return this;
    }

    /**
     * 获取用户名
     */
    public String getName() {
        return name;
    }

    /**
     * 设置用户名
     */
    public BongUser setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 获取用户性别
     * @return {@link #GENDER_MAN 1} 为 男，{@link #GENDER_WOMAN 2} 为 女
     */
    public int getGender() {
        return gender;
    }

    /**
     * 设置用户性别
     * @param gender {@link #GENDER_MAN 1} 为 男，{@link #GENDER_WOMAN 2} 为 女
     */
    public BongUser setGender(int gender) {
        this.gender = gender;
        return this;
    }

    /**
     * 获取用户生日
     */
    public int getBirthday() {
        return birthday;
    }

    /**
     * 设置用户生日
     */
    public BongUser setBirthday(int birthday) {
        this.birthday = birthday;
        return this;
    }

    /**
     * 获取用户体重
     */
    public double getWeight() {
        return weight;
    }

    /**
     * 设置用户体重
     */
    public BongUser setWeight(double weight) {
        this.weight = weight;
        return this;
    }

    /**
     * 获取用户身高
     */
    public int getHeight() {
        return height;
    }

    /**
     * 设置用户身高
     */
    public BongUser setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * 获取bong設備连接地址
     */
    String getBongMac() {
        return bongMac;
    }

    /**
     * Expected in the upper-case colon form made by BongManager.handleBongID, which
     * BongDataReceiver compares case-insensitively against event macs.
     */
    BongUser setBongMac(String bongMac) {
        this.bongMac = bongMac;
        return this;
    }

    public BongType getBongType() {
        return bongType;
    }

    BongUser setBongTypeByPid(int pid) {
        this.bongType = BongType.getTypeByPid(pid);
        // Logs through the litesuits Log, whose printing follows BongManager's debug switch.
        Log.i(TAG, "bong type: "+this.bongType);
        // Maps the enum position onto BongConst's numbered types, which requires the BongType
        // constants to be declared in the same order as those numbers, starting from TYPE_BONG_1.
        // For example, a type with ordinal 1 passes TYPE_BONG_1 + 1.
        BongConst.changeBongType(this.bongType.ordinal() + BongConst.TYPE_BONG_1);
        return this;
    }

    /**
     * Unlike setBongTypeByPid, this leaves BongConst untouched and does not return this.
     */
    void setBongType(BongType bongType) {
        this.bongType = bongType;
    }

    @Override
    public String toString() {
        return "BongUser{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", gender=" + gender +
                ", birthday=" + birthday +
                ", weight=" + weight +
                ", height=" + height +
                ", bongMac='" + bongMac + '\'' +
                ", bongType=" + bongType +
                "} ";
    }
}
