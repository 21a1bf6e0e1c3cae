// Part of the Firebase Realtime Database stand-in: converts the app's beans to maps and back, by
// Firebase's rules. Written: public getters (getX / isX -> "x") and public fields. Read: a setter
// setX, else a public field, else a field named like a getter or setter; unknown keys are logged.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BeanMapper {
    private BeanMapper() {}

    /** "getGoalId" -> "goalId", "isURL" -> "url": the prefix goes and the leading capitals are lowered. */
    private static String propertyName(String methodName) {
        String rest = methodName.substring(methodName.startsWith("is") ? 2 : 3);
        char[] chars = rest.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    private static boolean isGetter(Method m) {
        String n = m.getName();
        return (n.startsWith("get") && n.length() > 3 || n.startsWith("is") && n.length() > 2)
                && m.getParameterTypes().length == 0 && m.getReturnType() != void.class
                && !Modifier.isStatic(m.getModifiers()) && !m.isBridge() && !m.isSynthetic()
                && m.getDeclaringClass() != Object.class;
    }

    private static boolean isSetter(Method m) {
        return m.getName().startsWith("set") && m.getName().length() > 3 && m.getParameterTypes().length == 1
                && !Modifier.isStatic(m.getModifiers()) && !m.isBridge() && !m.isSynthetic();
    }

    private static boolean isProperty(Field f) {
        return !Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic();
    }

    /** The bean's properties as a map, for setValue. */
    static Map<String, Object> toMap(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Method m : bean.getClass().getMethods()) {
                // The getter's value is stored as returned, with no further conversion in this
                // method; Firebase's mapper turns nested beans into maps and enums into their
                // names.
                if (isGetter(m)) map.put(propertyName(m.getName()), m.invoke(bean));
            }
            for (Field f : bean.getClass().getFields()) {
                if (isProperty(f) && !map.containsKey(f.getName())) map.put(f.getName(), f.get(bean));
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new DatabaseException("Could not serialize object of type " + bean.getClass().getName(), e);
        }
        return map;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    private static DatabaseException cannotConvert(Object value, Class<?> target) {
        return new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + target.getSimpleName());
    }

    /** A plain value (as DataSnapshot.getValue() gives it) converted to the type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object value, Type type) {
        Class<?> c = rawClass(type);
        if (value == null || c == Object.class) return value;
        if (c == String.class) {
            if (value instanceof String) return value;
            throw cannotConvert(value, c);
        }
        if (c == Boolean.class || c == boolean.class) {
            if (value instanceof Boolean) return value;
            throw cannotConvert(value, c);
        }
        if (Number.class.isAssignableFrom(c) || c.isPrimitive()) {
            if (!(value instanceof Number)) throw cannotConvert(value, c);
            Number n = (Number) value;
            if (c == Integer.class || c == int.class) {
                if (n.doubleValue() < Integer.MIN_VALUE || n.doubleValue() > Integer.MAX_VALUE) {
                    throw new DatabaseException("Numeric value out of 32-bit integer range: " + n);
                }
                return n.intValue();
            }
            // A Double outside the long range is narrowed by longValue() without an error;
            // Firebase's mapper throws for it, as this code does for int above.
            if (c == Long.class || c == long.class) return n.longValue();
            if (c == Double.class || c == double.class) return n.doubleValue();
            if (c == Float.class || c == float.class) return n.floatValue();
            throw cannotConvert(value, c);
        }
        if (c.isEnum()) {
            // A name that matches no constant makes Enum.valueOf throw IllegalArgumentException,
            // not the DatabaseException that Firebase's mapper throws.
            if (value instanceof String) return Enum.valueOf((Class<Enum>) c, (String) value);
            throw cannotConvert(value, c);
        }
        if (Map.class.isAssignableFrom(c)) {
            if (!(value instanceof Map)) throw cannotConvert(value, c);
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                map.put(e.getKey(), convert(e.getValue(), typeArgument(type, 1)));
            }
            return map;
        }
        if (List.class.isAssignableFrom(c) || c == Collection.class) {
            Collection<Object> items = value instanceof List ? (List<Object>) value
                    : value instanceof Map ? ((Map<String, Object>) value).values() : null;
            if (items == null) throw cannotConvert(value, c);
            List<Object> list = new ArrayList<>();
            for (Object item : items) list.add(convert(item, typeArgument(type, 0)));
            return list;
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + value.getClass().getName() + " to type " + c.getName());
        }
        return toBean((Map<String, Object>) value, c);
    }

    private static Object toBean(Map<String, Object> values, Class<?> c) {
        try {
            Constructor<?> constructor;
            try {
                constructor = c.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
            }
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            Map<String, Method> setters = new LinkedHashMap<>();
            Set<String> known = new HashSet<>(); // property names in lower case, from getters and setters
            for (Method m : c.getMethods()) {
                if (isSetter(m)) {
                    setters.put(propertyName(m.getName()), m);
                    known.add(propertyName(m.getName()).toLowerCase());
                } else if (isGetter(m)) {
                    known.add(propertyName(m.getName()).toLowerCase());
                }
            }
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Method setter = setters.get(e.getKey());
                Field field = setter == null ? findField(c, e.getKey(), known) : null;
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convert(e.getValue(), field.getGenericType()));
                } else {
                    Log.w("ClassMapper", "No setter/field for " + e.getKey() + " found on class " + c.getName());
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize object of type " + c.getName(), e);
        }
    }

    /** A public field of that name, or any field of that name that a getter or setter names. */
    private static Field findField(Class<?> c, String name, Set<String> known) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equals(name) && isProperty(f)
                        && (Modifier.isPublic(f.getModifiers()) || known.contains(name.toLowerCase()))) {
                    return f;
                }
            }
        }
        return null;
    }
}
