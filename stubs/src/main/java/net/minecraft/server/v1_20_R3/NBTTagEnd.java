// Stand-in for the server's NBTTagEnd (1.16 names): the tag that closes a compound, type id 0, no payload.
package net.minecraft.server.v1_20_R3;

import java.io.DataOutput;

public class NBTTagEnd implements NBTBase {
  public static final NBTTagEnd b = new NBTTagEnd();
  public static final NBTTagType<NBTTagEnd> a = (in, depth, limiter) -> b;

  private NBTTagEnd() {
  }

  @Override public byte getTypeId() { return 0; }
  @Override public void write(DataOutput out) { }
}
