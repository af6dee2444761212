// Stand-in for the server's NBTReadLimiter (1.16 names): only its unlimited instance a is used, which limits nothing.
package net.minecraft.server.v1_20_R3;

public class NBTReadLimiter {
  public static final NBTReadLimiter a = new NBTReadLimiter();

  private NBTReadLimiter() {
  }
}
