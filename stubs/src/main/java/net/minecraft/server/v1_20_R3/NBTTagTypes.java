// Stand-in for the server's NBTTagTypes (1.16 names): the tag type of each id, with the number, string, list and
// int array tags (ids 1 to 6, 8, 9, 11) kept here.
package net.minecraft.server.v1_20_R3;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagTypes {
  private NBTTagTypes() {
  }

  public static NBTTagType<?> a(int id) {
    switch (id) {
      case 0:
        return NBTTagEnd.a;
      case 9:
        // Depth is never checked nor the limiter charged, and element type 0 with a count gives
        // end tags; the server caps depth at 512, counts bytes and rejects that list.
        return (in, depth, limiter) -> {
          byte type = in.readByte();
          List<NBTBase> items = new ArrayList<>();
          for (int n = in.readInt(); n > 0; n--) {
            items.add(a(type).b(in, depth + 1, limiter));
          }
          return new ListTag(type, items);
        };
      case 10:
        return NBTTagCompound.a;
      case 1: case 2: case 3: case 4: case 5: case 6: case 8: case 11:
        return (in, depth, limiter) -> new Value((byte) id, Value.read((byte) id, in));
      // Ids 7 and 12, byte and long arrays on the server, also end here as invalid.
      default:
        return (in, depth, limiter) -> {
          throw new IOException("Invalid tag id: " + id);
        };
    }
  }

  /** A number, string or int array tag. */
  static final class Value implements NBTBase {
    private final byte id;
    final Object value;

    Value(byte id, Object value) {
      this.id = id;
      this.value = value;
    }

    static Object read(byte id, DataInput in) throws IOException {
      switch (id) {
        case 1: return in.readByte();
        case 2: return in.readShort();
        case 3: return in.readInt();
        case 4: return in.readLong();
        case 5: return in.readFloat();
        case 6: return in.readDouble();
        case 8: return in.readUTF();
        default:
          int[] ints = new int[in.readInt()];
          for (int i = 0; i < ints.length; i++) {
            ints[i] = in.readInt();
          }
          return ints;
      }
    }

    @Override public byte getTypeId() { return id; }

    @Override
    public void write(DataOutput out) throws IOException {
      switch (id) {
        case 1 -> out.writeByte((Byte) value);
        case 2 -> out.writeShort((Short) value);
        case 3 -> out.writeInt((Integer) value);
        case 4 -> out.writeLong((Long) value);
        case 5 -> out.writeFloat((Float) value);
        case 6 -> out.writeDouble((Double) value);
        case 8 -> out.writeUTF((String) value);
        default -> {
          out.writeInt(((int[]) value).length);
          for (int i : (int[]) value) {
            out.writeInt(i);
          }
        }
      }
    }
  }

  /** A list of tags of one type: element type id, count, then each payload. */
  static final class ListTag implements NBTBase {
    private final byte type;
    private final List<NBTBase> items;

    ListTag(byte type, List<NBTBase> items) {
      this.type = type;
      this.items = items;
    }

    @Override public byte getTypeId() { return 9; }

    @Override
    public void write(DataOutput out) throws IOException {
      out.writeByte(type);
      out.writeInt(items.size());
      for (NBTBase item : items) {
        item.write(out);
      }
    }
  }
}
