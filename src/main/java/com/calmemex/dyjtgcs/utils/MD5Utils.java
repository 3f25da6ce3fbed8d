/*
 * Hashes a string with MD5 after appending a fixed suffix, and returns the 32-character lowercase
 * hex form, or an empty string when input is empty or the algorithm is missing.
 */
package com.calmemex.dyjtgcs.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String md5(String input) {
        // Null and empty input both return an empty string without hashing.
        if(TextUtils.isEmpty(input)){
            return "";
        }
        try {
            //1.创建这里 MessageDigest 用于加密
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //2.进行加密 , 返回值就是加密后的密文
            byte[] bytes = digest.digest((input+"SALT_PLACEHOLDER").getBytes());
            //3.处理加密后字节数组bytes -> 得到字符串

            String result = "";
            for (byte b : bytes) {
                //整数类型的16进制表现形式

                //每个字节 8比特位
                //1.高8位清0
                int num = b & 0xff;

                String hex = Integer.toHexString(num);

                //加0 ，避免 0 被忽视 ,每个字节2位 16进制1位，避免 结果只有1位
                if (hex.length() == 1) {
                    // Byte 0x0A gives "a", padded to "0a", so each of the 16 digest bytes adds
                    // exactly two characters.
                    hex = "0" + hex;
                }

                result = result + hex;
            }

            return result;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
