// Stand-in for the server's NBTTagCompound (1.16 names): named tags in their stored order, type id 10.
package net.minecraft.server.v1_20_R3;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound implements NBTBase {
  /** Reads named tags (type id, name, payload) up to the end tag. */
  public static final NBTTagType<NBTTagCompound> a = (in, depth, limiter) -> {
    NBTTagCompound compound = new NBTTagCompound();
    for (byte type = in.readByte(); type != 0; type = in.readByte()) {
      String name = in.readUTF();
      compound.tags.put(name, NBTTagTypes.a(type).b(in, depth + 1, limiter));
    }
    return compound;
  };

  private final Map<String, NBTBase> tags = new LinkedHashMap<>();

  @Override public byte getTypeId() { return 10; }

  @Override
  public void write(DataOutput out) throws IOException {
    for (Map.Entry<String, NBTBase> entry : tags.entrySet()) {
      out.writeByte(entry.getValue().getTypeId());
      out.writeUTF(entry.getKey());
      entry.getValue().write(out);
    }
    out.writeByte(0);
  }

  /** The compound under key, or a new empty one when there is none. */
  public NBTTagCompound getCompound(String key) {
    return tags.get(key) instanceof NBTTagCompound compound ? compound : new NBTTagCompound();
  }

  /** The string under key, or "" when there is no string there. */
  public String getString(String key) {
    return tags.get(key) instanceof NBTTagTypes.Value value && value.getTypeId() == 8 ? (String) value.value : "";
  }

  public void setIntArray(String key, int[] value) {
    tags.put(key, new NBTTagTypes.Value((byte) 11, value));
  }

  public NBTBase set(String key, NBTBase tag) {
    return tags.put(key, tag);
  }
}
