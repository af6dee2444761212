// Stand-in for the server's NBT tag interface NBTBase (1.16 names): a tag knows its type id and writes its payload.
package net.minecraft.server.v1_20_R3;

import java.io.DataOutput;
import java.io.IOException;

public interface NBTBase {
  byte getTypeId();

  /** The payload only; whoever holds the tag writes its type id and name before it. */
  void write(DataOutput out) throws IOException;
}
