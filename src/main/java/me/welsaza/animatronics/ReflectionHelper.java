package me.welsaza.animatronics;

// Maps Spigot names to the names the running server uses; this server's names are not remapped
public class ReflectionHelper {

    public static String mapClassName(String name) {
        return name;
    }

    public static String mapMethodName(String name, Class<?> owner, Class<?>[] parameterTypes) {
        return name;
    }

    public static String mapFieldName(Class<?> owner, String name) {
        return name;
    }
}
