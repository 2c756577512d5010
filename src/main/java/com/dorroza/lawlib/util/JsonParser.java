/*
 * Parses report-service responses. Every public entry point first runs parseRoot, which fills the
 * caller's ResponseVO with code and msg and returns the root object or null. The entity and list
 * entry points then scan the root's non-reserved keys and resolve each key as a simple class name
 * against the packages registered through addVOPackage. They build instances reflectively in
 * toEntity, which tries a setter through applySetter and otherwise a field through applyField, and
 * both convert values through convert. Packages must be registered before parsing, because with an
 * empty registry no VO class is ever found.
 */
package com.dorroza.lawlib.util;

import android.text.TextUtils;

import com.dorroza.lawlib.vo.ResponseVO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 报告服务返回报文的解析。返回报文为一个JSON对象：
 * <pre>
 * {
 *   "code": 0,                   0 成功；-4 会话失效(需重新登录)；其他为失败
 *   "msg": "说明",
 *   "params": {"version": "3", "count": "120"},   可选，附加参数(值按字符串读取)
 *   "UserVO": {...}              可选，对象或对象数组，键为VO的类名(不含包名)
 * }
 * </pre>
 * 对象的每个键 k 通过 VO 的 set + 首字母大写(k) 方法赋值(值为JSON字符串时优先用String参数的方法)，
 * 没有该方法时直接赋给同名字段；VO 类在 addVOPackage 登记的包中按类名查找。
 */
public class JsonParser {
    private static final String CSTR_KEY_CODE = "code";
    private static final String CSTR_KEY_MSG = "msg";
    private static final String CSTR_KEY_PARAMS = "params";

    /**
     * A copy-on-write list lets registration on one thread run alongside iteration in findVOClass
     * on another. Lookup follows registration order.
     */
    private static final List<String> mVOPackages = new CopyOnWriteArrayList<>();

    /**
     * 登记VO类所在的包，如"cn.calsato.vo.calsato"
     */
    public static void addVOPackage(String packageName) {
        // Duplicate package names are ignored so no package is searched twice.
        if (!TextUtils.isEmpty(packageName) && !mVOPackages.contains(packageName)) {
            mVOPackages.add(packageName);
        }
    }

    /**
     * 只解析状态，无法解析时 code 为 -1
     */
    public static ResponseVO parseJsonToResponse(String jsonStr) {
        // A fresh ResponseVO starts with code -1 and parseRoot overwrites it, so an unparseable
        // body still yields -1 together with an explanatory msg.
        ResponseVO response = new ResponseVO();
        parseRoot(jsonStr, response);
        return response;
    }

    /**
     * 返回报文中第一个能找到VO类的对象，没有时返回null
     */
    public static Object parseJsonToEntity(String jsonStr, ResponseVO response) {
        JsonObject root = parseRoot(jsonStr, response);
        if (root == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            // Root keys are visited in document order. For
            // {"code":0,"UserVO":{...},"OrderVO":{...}} with both classes registered, the UserVO
            // object is returned. Array values are skipped here and are handled by
            // parseJsonToList.
            if (isReservedKey(entry.getKey()) || !entry.getValue().isJsonObject()) {
                continue;
            }
            Class<?> clazz = findVOClass(entry.getKey());
            if (clazz != null) {
                // If toEntity cannot instantiate the class it returns null. That null is returned
                // at once, without trying later keys.
                return toEntity(entry.getValue().getAsJsonObject(), clazz);
            }
        }
        return null;
    }

    /**
     * 返回报文中第一个能找到VO类的数组，没有时返回null
     */
    public static List<?> parseJsonToList(String jsonStr, ResponseVO response) {
        JsonObject root = parseRoot(jsonStr, response);
        if (root == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (isReservedKey(entry.getKey()) || !entry.getValue().isJsonArray()) {
                continue;
            }
            Class<?> clazz = findVOClass(entry.getKey());
            if (clazz == null) {
                continue;
            }
            // Items that are not objects, and items whose class cannot be instantiated, are
            // dropped. The result can therefore be shorter than the JSON array, or empty.
            List<Object> list = new ArrayList<>();
            for (JsonElement item : entry.getValue().getAsJsonArray()) {
                if (item.isJsonObject()) {
                    Object entity = toEntity(item.getAsJsonObject(), clazz);
                    if (entity != null) {
                        list.add(entity);
                    }
                }
            }
            return list;
        }
        return null;
    }

    /**
     * 返回 params 中的附加参数，没有时返回空Map
     */
    public static Map<String, String> parseJsonToMap(String jsonStr, ResponseVO response) {
        Map<String, String> result = new HashMap<>();
        JsonObject root = parseRoot(jsonStr, response);
        if (root == null || !root.has(CSTR_KEY_PARAMS) || !root.get(CSTR_KEY_PARAMS).isJsonObject()) {
            return result;
        }
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject(CSTR_KEY_PARAMS).entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            // Primitives are read as plain strings, so the number 3 becomes "3". Nested objects or
            // arrays are kept as their JSON text, and JSON nulls are left out entirely.
            result.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return result;
    }

    /**
     * The code stays -1 unless "code" is a primitive readable as an int, so "code":"0" and
     * "code":0 both mean success while "code":"abc" or a missing code gives -1. The method returns
     * null only for empty or malformed text or a non-object root, and callers stop there.
     */
    private static JsonObject parseRoot(String jsonStr, ResponseVO response) {
        if (TextUtils.isEmpty(jsonStr)) {
            response.setCode(ResponseVO.CINT_CODE_PARSE_ERROR);
            response.setMsg("返回结果为空");
            return null;
        }
        JsonObject root;
        try {
            JsonElement element = com.google.gson.JsonParser.parseString(jsonStr);
            if (!element.isJsonObject()) {
                // A top-level array or primitive is treated the same as malformed text.
                throw new JsonParseException("not an object");
            }
            root = element.getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            response.setCode(ResponseVO.CINT_CODE_PARSE_ERROR);
            response.setMsg("返回结果无法解析");
            return null;
        }
        JsonElement code = root.get(CSTR_KEY_CODE);
        JsonElement msg = root.get(CSTR_KEY_MSG);
        // StrToInteger also accepts decimal text, so a code written as 2.0 reads as 2.
        response.setCode(code != null && code.isJsonPrimitive()
                ? JavaLangUtil.StrToInteger(code.getAsString(), ResponseVO.CINT_CODE_PARSE_ERROR)
                : ResponseVO.CINT_CODE_PARSE_ERROR);
        response.setMsg(msg != null && msg.isJsonPrimitive() ? msg.getAsString() : "");
        return root;
    }

    private static boolean isReservedKey(String key) {
        return CSTR_KEY_CODE.equals(key) || CSTR_KEY_MSG.equals(key) || CSTR_KEY_PARAMS.equals(key);
    }

    private static Class<?> findVOClass(String simpleName) {
        for (String pkg : mVOPackages) {
            try {
                // The search returns at the first package that contains the class. A
                // ClassNotFoundException moves on to the next package, and no match in any package
                // yields null.
                return Class.forName(pkg + "." + simpleName);
            } catch (ClassNotFoundException e) {
                //继续在下一个包中查找
            }
        }
        return null;
    }

    private static Object toEntity(JsonObject json, Class<?> clazz) {
        Object entity;
        try {
            // The VO needs an accessible no-argument constructor. Without one, the whole object
            // comes back as null.
            entity = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // JSON nulls are skipped so the VO keeps its own default for that property. Empty keys
            // are skipped because applySetter reads the key's first character.
            if (entry.getValue().isJsonNull() || TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            // applySetter reports true as soon as a setter exists, even if conversion or
            // invocation then failed. The field route is taken only when no setter of that name is
            // found.
            if (!applySetter(entity, entry.getKey(), entry.getValue())) {
                applyField(entity, entry.getKey(), entry.getValue());
            }
        }
        return entity;
    }

    private static boolean applySetter(Object entity, String key, JsonElement value) {
        // The setter name comes from upper-casing the key's first letter, so "userName" becomes
        // "setUserName". getMethods sees only public methods, including inherited ones.
        String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        Method stringSetter = null;
        Method otherSetter = null;
        for (Method method : entity.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterTypes().length != 1
                    || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            if (method.getParameterTypes()[0] == String.class) {
                stringSetter = method;
            } else if (otherSetter == null || isPrimitiveLike(method.getParameterTypes()[0])) {
                otherSetter = method;
            }
        }
        Method setter;
        // For "age":"18" with both setAge(String) and setAge(int), the String overload is used;
        // for "age":18 the int overload is used. Each falls back to the other kind when its
        // preferred one is missing.
        if (value.isJsonPrimitive() && ((JsonPrimitive) value).isString()) {
            setter = stringSetter != null ? stringSetter : otherSetter;
        } else {
            setter = otherSetter != null ? otherSetter : stringSetter;
        }
        if (setter == null) {
            return false;
        }
        Object arg = convert(value, setter.getGenericParameterTypes()[0]);
        // An unconvertible value, such as "" for an int setter, leaves the property untouched but
        // is still reported as handled.
        if (arg == null) {
            return true;
        }
        try {
            setter.invoke(entity, arg);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            //无法赋值的键忽略
        }
        return true;
    }

    private static void applyField(Object entity, String key, JsonElement value) {
        // The search walks up from the runtime class to just below Object and takes the nearest
        // declared field with the key's name, so a subclass field shadows a superclass one.
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Field field;
            try {
                field = c.getDeclaredField(key);
            } catch (NoSuchFieldException e) {
                continue;
            }
            int modifiers = field.getModifiers();
            // A static, transient or final field ends the search without assignment, and a
            // same-named superclass field is not tried.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || Modifier.isFinal(modifiers)) {
                return;
            }
            Object arg = convert(value, field.getGenericType());
            if (arg == null) {
                return;
            }
            try {
                field.setAccessible(true);
                field.set(entity, arg);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                //无法赋值的键忽略
            }
            return;
        }
    }

    private static boolean isPrimitiveLike(Class<?> type) {
        return type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class;
    }

    /**
     * JSON值转为目标类型，无法转换(如数值字段为空串)时返回null
     */
    private static Object convert(JsonElement value, Type type) {
        // The target is reduced to its raw class, so List<UserVO> becomes List for the checks
        // below. The full generic type still goes to Gson at the end, so element types are kept.
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        if (raw == String.class) {
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        if (value.isJsonPrimitive()) {
            String str = value.getAsString().trim();
            if (raw == boolean.class || raw == Boolean.class) {
                // Booleans go through StrToBool with a false default, so "1" is true and
                // unrecognised text such as "yes" is false. Only an empty string gives null.
                return TextUtils.isEmpty(str) ? null : JavaLangUtil.StrToBool(str, false);
            }
            // Empty text gives null for every numeric target. Numbers are parsed here so that
            // "18.9" fits an int as 18. Targets with no branch below, such as char or BigDecimal,
            // fall through to Gson.
            if (isPrimitiveLike(raw) || raw == char.class) {
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                try {
                    if (raw == int.class || raw == Integer.class) {
                        // Parsing through double means out-of-range values saturate at
                        // Integer.MAX_VALUE or MIN_VALUE instead of failing.
                        return (int) Double.parseDouble(str);
                    } else if (raw == long.class || raw == Long.class) {
                        // Text without a dot uses Long.parseLong, which keeps full 64-bit
                        // precision that a double loses past 2^53. "1e3" has no dot, so it fails
                        // parseLong and yields null.
                        return str.contains(".") ? (long) Double.parseDouble(str) : Long.parseLong(str);
                    } else if (raw == double.class || raw == Double.class) {
                        return Double.parseDouble(str);
                    } else if (raw == float.class || raw == Float.class) {
                        return Float.parseFloat(str);
                    } else if (raw == short.class || raw == Short.class) {
                        // short and byte are truncated from the double and then narrowed, so 300
                        // stored into a byte wraps to 44.
                        return (short) Double.parseDouble(str);
                    } else if (raw == byte.class || raw == Byte.class) {
                        return (byte) Double.parseDouble(str);
                    }
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        try {
            // All other cases, including objects, arrays, nested VOs and collections, are decoded
            // by the shared Gson instance. Any decode failure gives null, so one bad value never
            // aborts the whole entity.
            return GsonUtil.getGson().fromJson(value, type);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            return null;
        }
    }
}
