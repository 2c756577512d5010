package com.dorroza.lawlib.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//字符串工具类
public class StringUtil {
    public static final String STR_EMPTY = "";

    public static boolean validatePostcode(String postcode) {
        if (TextUtils.isEmpty(postcode)) {
            return false;
        }
        String check = "[1-9]\\d{5}(?!\\d)"; //邮政编码
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(postcode);
        return matcher.matches();
    }

    /**
     * 验证旧版纳税人识别号/营业执照号码
     */
    public static boolean validateTaxpayer(String taxpayer) {
        if (TextUtils.isEmpty(taxpayer)) {
            return false;
        }
        String check = "[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}";  //统一社会信用代码和纳税人识别号
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(taxpayer);
        return matcher.matches();
    }

    /**
     * 验证邮箱
     */
    public static boolean validateEmail(String email) {

        if (TextUtils.isEmpty(email)) {
            return false;
        }

        String check = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]+)+$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    /**
     * 把字符串转化为输入流，空字符串返回null
     */
    public static InputStream StringToInputStream(String content) {
        if (isEmpty(content)) {
            return null;
        }
        return new ByteArrayInputStream(content.getBytes());
    }

    public static boolean isEqual(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        } else {
            return str1.equals(str2);
        }
    }

    /**
     * 判断是否为空或空字符串
     */
    public static boolean isEmpty(String str) {
        return null == str || "".equals(str.trim());
    }

    /**
     * null字符串替换为空字符串
     */
    public static String nullStrReplace(String o) {
        return nullStrReplace(o, "");
    }

    /**
     * null字符串替换为预期字符串
     */
    public static String nullStrReplace(String o, String strDefault) {
        if (o == null) {
            return strDefault;
        }
        return o;
    }


    public static String getListStr(final List list) {

        if (list == null || list.isEmpty()) {

            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(list.get(0).toString());

        for (int i = 1; i < list.size(); i++) {

            stringBuilder.append("，");
            stringBuilder.append(list.get(i).toString());
        }


        return stringBuilder.toString();
    }


    /**
     * 验证guid
     */
    public static boolean verificationGuid(String guid) {

        if (isEmpty(guid) || guid.length() != 36) {

            return false;
        }

        Pattern pattern = Pattern.compile("^[A-F0-9]{8}(-[A-F0-9]{4}){3}-[A-F0-9]{12}$");

        guid = guid.toUpperCase();

        Matcher matcher = pattern.matcher(guid);

        return matcher.matches();
    }


    public static boolean requiresMb4(String text) {
        if (isEmpty(text)) {
            return false;
        }
        int length = text.length();
        int codePointCount = text.codePointCount(0, length);
        return codePointCount != length;
    }

    public static boolean checkUtf8Mb4(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("utf-8");
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        int i = 0;
        while (i < bytes.length) {
            short b = bytes[i];
            if (b > 0) {
                i++;
                continue;
            }
            b += 256;
            if ((b ^ 0xc0) >> 4 == 0) {
                i += 2;
                continue;
            } else if ((b ^ 0xe0) >> 4 == 0) {
                i += 3;
                continue;
            } else if ((b ^ 0xf0) >> 4 == 0) {
                return true;
            }
            i++;
        }
        return false;
    }


    public static String filterOffUtf8Mb4(String text) {
        if (isEmpty(text)) {
            return text;
        }
        Pattern pattern = Pattern.compile("[^\\u0000-\\uD7FF\\uE000-\\uFFFF]");
        Matcher matcher = pattern.matcher(text);
        return matcher.replaceAll("");
    }


    /**
     * 字符串转base64编码（UTF-8，不换行）
     */
    public static String toBase64fromStr(String str) {

        if (isEmpty(str)) {

            return "";
        }

        byte[] textStr = null;

        try {
            textStr = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            return "";
        }

        return Base64.encodeToString(textStr, Base64.NO_WRAP);
    }

    /**
     * base64字符串解码为UTF-8字符串
     */
    public static String fromBase64toString(String str) {

        if (isEmpty(str)) {

            return "";
        }

        byte[] bytes = Base64.decode(str, Base64.DEFAULT);

        if (bytes == null || bytes.length == 0) {
            return "";
        }

        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            return "";
        }
    }

    /**
     * base64解密，为了兼容网页，网页端的+由*代替，/由-代替，=由.代替，故解密前进行替换
     */
    public static String fromBase64StringForUrl(String str) {

        str = str.replace('.', '=');
        str = str.replace('*', '+');
        str = str.replace('-', '/');

        return fromBase64toString(str);
    }

    /**
     * base64加密，为了兼容网页，+由*代替，/由-代替，=由.代替
     */
    public static String toBase64StringForUrlParam(String str) {

        String temp = toBase64fromStr(str);

        temp = temp.replace('+', '*');
        temp = temp.replace('/', '-');
        temp = temp.replace('=', '.');

        return temp;
    }


    /**
     * 判断字符是不是一个ASCII字符。
     */
    public static boolean isLetter(char c) {
        int k = 0x80;
        return c / k == 0 ? true : false;
    }


    /**
     * 计算字符串的长度（一个ASCII字符计一，其它的计二）
     */
    public static int length(String s) {
        if (isEmpty(s)) {
            return 0;
        }
        char[] c = s.toCharArray();
        int len = 0;
        for (int i = 0; i < c.length; i++) {
            len++;
            if (!isLetter(c[i])) {
                len++;
            }
        }
        return len;
    }

    /**
     * 判断字符长度是否合法
     *
     * @param string 字符串
     * @param min    最小值
     * @param max    最大值
     * @return 字符长度是否合法
     */
    public static boolean isEffValue(String string, int min, int max) {
        int length = length(string);
        if (length < min || length > max) {
            return false;
        }
        return true;
    }

    /**
     * 验证手机号码是否正确
     *
     * @param phoneNumber 验证的手机号码
     * @return 返回号码是否有效
     */
    public static boolean isEffectPhoneNumber(String phoneNumber) {
        if (isEmpty(phoneNumber)) {
            return false;
        } else {
            return Pattern.matches("^1[3-9]\\d{9}$", phoneNumber);
        }
    }


    /**
     * 新工商证验证（12位）
     *
     * @param zjNo 证件号码
     */
    public static boolean validateidJGCard(String zjNo) {
        if (isEmpty(zjNo) || (zjNo.length() != 12)) {
            return false;
        }
        return true;
    }


    /**
     * 验证身份证
     */
    public static boolean validateidCard(String idCard) {

        if (isEmpty(idCard) || (idCard.length() != 15 && idCard.length() != 18)) {
            return false;
        }

        String check = "(\\d{17}[0-9a-zA-Z]|\\d{14}[0-9a-zA-Z])";

        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(idCard);

        return matcher.matches();
    }


    /**
     * UUID生成字符串
     *
     * @return 返回一个UUID
     */
    public static String getUUID() {

        return UUID.randomUUID().toString().trim().replaceAll("-", "");

    }

    /**
     * 根据规则生成字符串
     *
     * @param chars 数据源
     * @return 返回一个字符串
     */
    public static String getUUIDByRules(String chars) {

        StringBuffer sb = new StringBuffer();
        Random r = new Random();
        int range = 32;

        for (int i = 0; i < range; i++) {
            if (null != chars) {
                int pointer = r.nextInt(chars.length());
                sb.append(chars.substring(pointer, pointer + 1));
            }
        }
        String str = "";
        return str + sb;
    }

    /**
     * 字节数转合适内存大小
     *
     * @param memorySize 大小
     * @return 返回格式化后的字符串存储空间
     */
    public static String byte2FitMemorySize(final long memorySize) {
        if (memorySize < 0) {
            return "";
        } else if (memorySize < 1024) {
            return String.format(Locale.getDefault(), "%.1fB", (double) memorySize);
        } else if (memorySize < 1048576) {
            return String.format(Locale.getDefault(), "%.1fKB", (double) memorySize / 1024);
        } else if (memorySize < 1073741824) {
            return String.format(Locale.getDefault(), "%.1fMB", (double) memorySize / 1048576);
        } else {
            return String.format(Locale.getDefault(), "%.1fGB", (double) memorySize / 1073741824);
        }

    }

    /**
     * 去除小数点后面没用的0
     */
    public static String subZeroAndDot(String str) {

        if (isEmpty(str)) {

            return str;
        }

        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");//去掉多余的0
            str = str.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return str;
    }

    /**
     * 格式化浮点数，并去除多余的0
     */
    public static String formatFloatRemoveZero(final double number) {

        return subZeroAndDot(String.format(Locale.US, "%f", number));
    }

    /**
     * 数字转格式化字符串
     *
     * @param number 要转化的数字
     * @return 返回字符串
     */
    public static String numberToStr(final int number) {
        String str = "";
        if (number > 99999999) {
            str = String.format("%d亿+", number / 100000000);
        } else if (number > 9999) {
            str = String.format("%d万+", number / 10000);
        } else {
            str = String.valueOf(number);
        }
        return str;
    }


    /**
     * list转字符串，多个以逗号分隔
     */
    public static String listToStrs(final List list) {
        if (list == null || list.isEmpty()) {

            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {

            stringBuilder.append(list.get(i).toString());
            if (i < list.size() - 1) {
                stringBuilder.append("，");
            }
        }

        return stringBuilder.toString();
    }

    public static String trimStrStartStr(String string, String trim) {
        if (isEmpty(string) || isEmpty(trim)) {
            return string;
        }

        int index = string.indexOf(trim);
        while (index == 0) {
            string = string.substring(trim.length());
            index = string.indexOf(trim);
        }

        return string;
    }

    /*判断是否含有特殊字符*/
    public static boolean hasSpecialChar(String str) {

        if (StringUtil.isEmpty(str)) {

            return false;
        }

        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！" +
                "@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\r|\n|\t";

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);

        return m.find();
    }

    //处理关键字
    public static String proceKeyword(String keyword, String text, String front, String back) {

        if (TextUtils.isEmpty(keyword)) {

            return text;
        }

        List<String> tags = new ArrayList<>();

        tags.add(keyword);

        return proceKeywords(tags, text, front, back);
    }

    //处理多个关键字
    public static String proceKeywords(List<String> keywords, String text, String front, String back) {

        if (keywords == null || keywords.isEmpty() || isEmpty(text)) {

            return text;
        }

        //记录所有关键字出现的位置
        ArrayList<Integer> startIndexs = new ArrayList<>();

        //记录每个个关键字的长度
        ArrayList<Integer> tagsLengths = new ArrayList<>();

        for (int i = 0; i < keywords.size(); i++) {

            String s = keywords.get(i);

            if (isEmpty(s)) {

                continue;
            }

            ArrayList<Integer> indexs = findAllIndexOf(text, s);
            int index;

            if (indexs != null && !indexs.isEmpty()) {

                for (int j = 0; j < indexs.size(); j++) {

                    //按照出现的前后，将index 插入已有的index前面
                    for (index = 0; index < startIndexs.size(); index++) {

                        if (indexs.get(j) < startIndexs.get(index)) {

                            break;
                        }
                    }

                    //没有比它靠后的位置，追加到末尾
                    if (index >= startIndexs.size()) {

                        index = -1;
                    }

                    if (index == -1) {

                        startIndexs.add(indexs.get(j));
                        tagsLengths.add(s.length());

                    } else {

                        startIndexs.add(index, indexs.get(j));
                        tagsLengths.add(index, s.length());
                    }
                }
            }
        }

        boolean hasCover = startIndexs.size() > 1;

        //处理索引位置覆盖的问题
        while (hasCover) {

            hasCover = false;

            for (int i = 0; i < startIndexs.size() - 1; i++) {

                if (startIndexs.get(i) == -1) {

                    continue;
                }

                //当前位置+标签长度》=后面索引说明关键字覆盖了
                for (int j = i + 1; j < startIndexs.size(); j++) {

                    if (startIndexs.get(j) == -1) {

                        continue;
                    }

                    if (startIndexs.get(j) <= startIndexs.get(i) + tagsLengths.get(i)) {

                        if (startIndexs.get(j) + tagsLengths.get(j) <= startIndexs.get(i) + tagsLengths.get(i)) {

                            //说明是包含
                            startIndexs.set(j, -1);

                        } else {

                            //不是完全覆盖
                            tagsLengths.set(i, startIndexs.get(j) + tagsLengths.get(j) - startIndexs.get(i));
                            startIndexs.set(j, -1);
                        }

                        hasCover = true;

                        break;
                    }
                }

                if (hasCover) {

                    break;
                }
            }
        }

        //按照关键字的位置进行拼接
        StringBuilder result = new StringBuilder();
        int preIndex = 0;

        for (int i = 0; i < startIndexs.size(); i++) {

            if (startIndexs.get(i) == -1) {

                continue;
            }

            if (preIndex < startIndexs.get(i)) {

                result.append(text.substring(preIndex, startIndexs.get(i)));
            }

            result.append(front);
            preIndex = startIndexs.get(i) + tagsLengths.get(i);
            result.append(text.substring(startIndexs.get(i), preIndex));
            result.append(back);
        }

        if (preIndex < text.length()) {

            result.append(text.substring(preIndex));
        }

        return result.toString();
    }

    public static ArrayList<Integer> findAllIndexOf(String text, String flag) {

        if (isEmpty(text) || isEmpty(flag)) {

            return null;
        }

        ArrayList<Integer> result = new ArrayList<>();

        int index = text.indexOf(flag);

        while (index != -1) {

            result.add(index);
            index = text.indexOf(flag, index + flag.length());
        }

        return result;
    }
}
