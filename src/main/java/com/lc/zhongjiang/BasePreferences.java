/*
 * Wraps a named preferences file with typed save/read pairs, each pair sharing one key, and every
 * read falls back to "" or false when nothing was saved. Login and payment passwords go through
 * hash() before they are stored, so their read methods return the "salt:hash" text and not the
 * password.
 */
package com.lc.zhongjiang;

import android.util.Base64;

import com.zcx.helper.app.AppPreferences;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class BasePreferences extends AppPreferences {
    public BasePreferences(String FILE_NAME) {
        super(FILE_NAME);
    }

    /**
     * 保存是否引导页
     *
     * @param isGuide
     */
    public void saveIsGuide(boolean isGuide) {
        putBoolean("isGuide", isGuide);
    }

    /**
     * 获取是否引导页
     *
     * @return
     */
    public boolean readIsGuide() {
        return getBoolean("isGuide", false);
    }

    /**
     * 保存用户id
     *
     * @param UID
     */
    public void saveUID(String UID) {
        putString("UID", UID);
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public String readUID() {
        return getString("UID", "");
    }

    /**
     * 保存用户密码
     *
     * @param pwd
     */
    public void savePwd(String pwd) {
        // Only a salted hash is stored, never the password itself.
        putString("pwd", hash(pwd));
    }

    /**
     * 获取用户密码的加盐哈希（"盐:哈希"）
     *
     * @return
     */
    public String readPwd() {
        // Returns "" before any savePwd call.
        return getString("pwd", "");
    }

    /**
     * 保存用户名字
     *
     * @param userName
     */
    public void saveUserName(String userName) {
        putString("username", userName);
    }

    public void saveMobile(String mobile) {
        putString("mobile", mobile);
    }

    public String readMobile() {
        return getString("mobile", "");
    }

    /**
     * 获取用户名字
     *
     * @return
     */
    public String readUserName() {
        return getString("username", "");
    }

    public void saveCity(String city) {
        putString("City", city);
    }

    public String readCity() {
        return getString("City", "");
    }

    public void savePayPwd(String payPwd) {
        // Kept as a salted hash, like the login password.
        putString("PayPwd", hash(payPwd));
    }

    public String readPayPwd() {
        return getString("PayPwd", "");
    }

    /**
     * A PBKDF2 hash of the password with a new random salt, as Base64 "salt:hash".
     */
    private static String hash(String pwd) {
        // A fresh 16-byte salt on each call means two saves of the same password give different
        // strings; to check a password, split the stored value at ":" and rehash with that salt.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            // Runs 10000 PBKDF2-HMAC-SHA1 iterations to make a 256-bit (32-byte) key; encoded, the
            // result is 24 salt characters, ":", then 44 hash characters. A null pwd throws
            // NullPointerException at toCharArray.
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(pwd.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Rethrown unchecked, so callers of savePwd and savePayPwd need no checked-exception
            // handling.
            throw new IllegalStateException(e);
        }
    }

    public void saveIsSetTag(boolean tag) {
        // The key "tag" is shared with readTag and is not named after this method.
        putBoolean("tag", tag);
    }

    public boolean readTag() {
        return getBoolean("tag", false);
    }

    public void saveG(boolean G) {
        putBoolean("G", G);
    }

    public boolean readG() {
        return getBoolean("G", false);
    }

    public void saveIsAgr(boolean IsAgr) {
        putBoolean("IsAgr", IsAgr);
    }

    public boolean readIsAgr() {
        return getBoolean("IsAgr", false);
    }
}
