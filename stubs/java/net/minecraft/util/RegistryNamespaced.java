// Stand-in for Minecraft's RegistryNamespaced: objects by "minecraft:" name and by numeric id.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class RegistryNamespaced {
    private final Map<String, Object> byName = new HashMap<String, Object>();
    private final Map<Object, String> names = new HashMap<Object, String>();
    private final Map<Integer, Object> byId = new HashMap<Integer, Object>();

    public void func_148756_a(int id, String name, Object object) {
        byName.put(namespaced(name), object);
        names.put(object, namespaced(name));
        byId.put(id, object);
    }

    public Object func_82594_a(String name) {
        return byName.get(namespaced(name));
    }

    public String func_148750_c(Object object) {
        return names.get(object);
    }

    public Object func_148754_a(int id) {
        return byId.get(id);
    }

    private static String namespaced(String name) {
        return name.indexOf(':') < 0 ? "minecraft:" + name : name;
    }
}
