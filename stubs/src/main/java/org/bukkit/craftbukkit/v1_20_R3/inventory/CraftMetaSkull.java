// Stand-in for CraftBukkit's skull meta class CraftMetaSkull.
package org.bukkit.craftbukkit.v1_20_R3.inventory;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Meta of a head: the owner's game profile (name and/or id, properties such as {@code textures}) in the field
 * {@code profile}. Serialized with {@code meta-type: SKULL} and {@code skull-owner} (name, uuid, properties with
 * name, value, signature).
 */
public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
  private GameProfile profile;

  CraftMetaSkull() {
  }

  CraftMetaSkull(Map<String, Object> map) {
    super(map);
    if (map.get("skull-owner") instanceof Map<?, ?> owner) {
      profile = new GameProfile(owner.get("uuid") == null ? null : UUID.fromString(owner.get("uuid").toString()),
          owner.get("name") == null ? null : owner.get("name").toString());
      if (owner.get("properties") instanceof List<?> list) {
        for (Object o : list) {
          if (o instanceof Map<?, ?> p) {
            String name = String.valueOf(p.get("name"));
            Object signature = p.get("signature");
            profile.getProperties().put(name, new Property(name, String.valueOf(p.get("value")), signature == null ? null : signature.toString()));
          }
        }
      }
    }
  }

  public GameProfile getProfile() { return profile; }
  public void setProfile(GameProfile profile) { this.profile = profile; }
  @Override public String getOwner() { return profile == null ? null : profile.getName(); }
  @Override String metaType() { return "SKULL"; }
  @Override boolean isEmpty() { return super.isEmpty() && profile == null; }

  /** Owner by name, with the id an offline-mode server derives from it; null clears it. */
  @Override
  public boolean setOwner(String owner) {
    // Names longer than 16 characters are accepted here; CraftBukkit's setOwner returns false for
    // them and leaves the profile unchanged.
    profile = owner == null ? null : new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + owner).getBytes(StandardCharsets.UTF_8)), owner);
    return true;
  }

  @Override
  void copyCommon(CraftMetaItem from) {
    super.copyCommon(from);
    if (from instanceof CraftMetaSkull skull) {
      profile = skull.profile;
    }
  }

  @Override
  public Map<String, Object> serialize() {
    Map<String, Object> map = super.serialize();
    if (profile != null) {
      Map<String, Object> owner = new LinkedHashMap<>();
      if (profile.getName() != null) {
        owner.put("name", profile.getName());
      }
      if (profile.getId() != null) {
        owner.put("uuid", profile.getId().toString());
      }
      List<Map<String, Object>> properties = new ArrayList<>();
      for (Property p : profile.getProperties().values()) {
        Map<String, Object> prop = new LinkedHashMap<>();
        prop.put("name", p.getName());
        prop.put("value", p.getValue());
        if (p.getSignature() != null) {
          prop.put("signature", p.getSignature());
        }
        properties.add(prop);
      }
      if (!properties.isEmpty()) {
        owner.put("properties", properties);
      }
      map.put("skull-owner", owner);
    }
    return map;
  }

  @Override
  public CraftMetaSkull clone() {
    return (CraftMetaSkull) super.clone();
  }
}
