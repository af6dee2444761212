// Stand-in for the server's NBTTagType (1.16 names): reads the payload of one kind of tag.
package net.minecraft.server.v1_20_R3;

import java.io.DataInput;
import java.io.IOException;

public interface NBTTagType<T extends NBTBase> {
  T b(DataInput in, int depth, NBTReadLimiter limiter) throws IOException;
}
