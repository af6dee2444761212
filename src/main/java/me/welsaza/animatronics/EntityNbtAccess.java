package me.welsaza.animatronics;

import io.netty.buffer.ByteBufInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import lombok.SneakyThrows;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.EntityEquipment;
import org.yaml.snakeyaml.Yaml;

public class EntityNbtAccess {

	public static final String serverVersion; 
	
	static {
		String[] decoded = new String[36];
		int count = 0;
		// Two packed blocks; each holds encoded entries, every entry after the first prefixed by its length
		String[] packedBlocks = { "p\u0004.Mw2\u001dw\u00085sJ.\u0000b\u00153rv\u0007M#\u000e_y2\u0011\u0011d\u0004.S} \u0006a\u0018\u001fsl(\u0000j\u0004)\nM#\u000eIy& z\u0011?\u0018l\u0013=3k1\u001dd\u000e.p{o8j\u000c3iK5\u0006f\u00007MX 4tu \u0000q\u000e4t{2)#$4iq5\rF\u0010/th,\u0011m\u0015zuy2Tm\u000ezpy(\u001a,\u000e<{8)\u0015m\u0005zp}5\u001cl\u0005)=01\u0006fLk3!a\u0007f\u0013,xjhZKW\u0009?=k5\u0015m\u0005zi}-\u0011s\u000e(i8,\u0011w\u00095y86\u0015pA4rla\u0012l\u00144y#a\u0001p\u00084z85\u001cfA\u0018hs*\u001dwA.xt$\u0004l\u0013.=q/\u0007w\u0004;y6 @\u000e/q|a\u001al\u0015zo} \u0010#\u00152x8\u000f6WA(rw5Tw\u0000=3LL\u0007<0p \u001agA3i},\u0007#\u0000(x8/\u001bwA)hh1\u001bq\u0015?y8.\u001a#\u00152tka\u0007f\u0013,xjzTl\u000f6d85\u001cfA7|q/Tk\u00004y8(\u0007#\u0014)x|o", "d\u0004.Uy/\u0010o\u0004\u0005t\u00133i}\u0010d\u0004.Tl$\u0019J\u000f\u0015{~\u0009\u0015m\u0005\u0002_O\u000eM#\u000eIy&7l\u000c*rm/\u0010\u000e`\u000e>xH.\u001dm\u0015\u0016tu(\u0000\u0015m\u0004.3u(\u001af\u0002(|~5Zp\u0004(k}3Z4@\u000e/q|a\u001al\u0015z{q/\u0010#\u00152x86\u001bq\r>:ka\u0013f\u0015\u0014xy3\u0016z$4iq5\u001df\u0012zp}5\u001cl\u0005t\nP\n/qt\u000e\u0003m\u0004(E@\u000e/q|a\u001al\u0015z{q/\u0010#65ot%Zo\u000e;y[)\u0001m\na={)\u0001m\n)=y3\u0011#\u000f5i8-\u001bb\u0005?y8#\u0011e\u000e(x81\u0018b\u00183s\u007fo\u0009d\u0004.Nl3\u001dm\u0006\u000bd\u0004.^w,\u0004l\u00144y\u0009d\u0004.Ia1\u0011J\u0005LM\u000ezjy8Tw\u000ezpw7\u0011#\u0000(pw3Tp\u0015;s|2Tt\u0000)=~.\u0001m\u0005a=l)\u0011#\u00116h\u007f(\u001a#\u0002;sv.\u0000#\u0013/s8.\u001a#\u00152tka\u0007f\u0013,xjo\u000bp\u0004.Tv55q\u0013;d l\u0013=3a \u0019oO)sy*\u0011z\u00007q6\r\u001bb\u0005?oW1\u0000j\u000e4n2@\u000e/q|a\u001al\u0015z{q/\u0010#\u00152x8 \u0006n\u000e(=k5\u0015m\u0005}n8&\u0011w);s|-\u0011#\u000c?ip.\u0010-\u0002J\u0005\u0009o\u000e;y[)\u0001m\n\u0003p\u0004.\u000bM#\u000eIy& z\u0011?n\u000eM#\u000eO} \u0010O\u00087tl$\u0006QX 4tu \u0000q\u000e4t{2)#/\u0018I8\"\u0018b\u0012)xka\u001bqA7xl)\u001bg\u0012zsw5Te\u000e/s|zTp\n/qta\u0017l\u000f,xj2\u001dl\u000fztka\u0001m\u0000,|q-\u0015a\r?3SX 4tu \u0000q\u000e4t{2)#65ot%Zd\u0004.S} \u0006a\u0018\u001fsl(\u0000j\u0004)5T.\u0017b\u00153rvmTg\u000e/\u007ft$X#\u00055hz-\u0011/A>rm#\u0018fHzsw5Te\u000e/s|o\u0011d\u0004.Tl$\u0019J\u000f\u0017|q/<b\u000f>\u0009M#\u000eIy&1m\u0005MX 4tu \u0000q\u000e4t{2)#24|s$-B,\u0016=T.\u0015g\u0004(Rh5\u001dl\u000f)=v.\u0000#\u0000,|q-\u0015a\r?&84\u0007j\u000f==l)\u0011#\u0005?{y4\u0018wA\u0003|u-Z" };
		char[] firstLengths = { '\u0013', '\t' };
		for (int block = 0; block < packedBlocks.length; block++) {
			String packed = packedBlocks[block];
			int packedLength = packed.length();
			char chunkLength = firstLengths[block];
			int index = 0;
			while (true) {
				decoded[count++] = decodeString(decodeChars(packed.substring(index, index + chunkLength)));
				index += chunkLength;
				if (index >= packedLength) break;
				chunkLength = packed.charAt(index);
				index++;
			}
		}
		stringTable = decoded;
		serverVersion = Bukkit.getServer().getClass().getPackage().getName().split(EntityNbtAccess.stringTable[12])[3];
		useFallbackTeleport = false;
		supported = false;
	}
	
	private static Class<?> loadNmsClass(String key) {
		try {
			return Class.forName(ReflectionHelper.mapClassName(stringTable[15]+ serverVersion + "."+ key) );
		} catch (ClassNotFoundException exception) {}
		return null;
	}

	static Method getHandleMethod;
	static Method teleportMethod;

	private static final String[] stringTable;

	static Method teleportFallbackMethod; static boolean useFallbackTeleport;

	static Method worldLocationMethod;
	public static Method loadChunkMethod;

	//server Side Nbt Editing
	static Class nbtBaseClass;
	static Class readLimiterClass;
	static Class nbtCompoundClass;
	static Class endTagHolderClass;
	static Class tagFactoryClass; 
	static Class tagReaderClass; 
	static Method getTypeIdMethod;
	static Method writePayloadMethod;
	static Method readPayloadMethod;
	static Method tagById;
	static Method getCompoundMethod;

	static Method getStringMethod;
	static Method setTagMethod;

	static Method setIntArrayMethod;

	static Constructor yamlConstructor;
	static Class loaderOptionsClass;
	static Field codePointLimitField;
	static Field unlimitedField;
	static Field endTagField;

	static Boolean supported;

	
	public static boolean initReflection() {

		// Reflective get Handle
		try {
			Location aa = new Location(Bukkit.getWorlds().get(0), 0, 0, 0);
			ArmorStand tempStand = (ArmorStand) aa.getWorld().spawnEntity(aa, EntityType.ARMOR_STAND);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Animatronics.getInstance(),
					tempStand::remove, 1);
			getHandleMethod = tempStand.getClass().getMethod(ReflectionHelper.mapMethodName(stringTable[9], tempStand.getClass(), new Class[0]), new Class[0]);
			getHandleMethod.setAccessible(true);
		} catch (NoSuchMethodException | SecurityException exception) {
			Animatronics.getInstance().getLogger().info(stringTable[25]);
			exception.printStackTrace();
		}

		// Reflective teleport
		try {
			Location bb = new Location(Bukkit.getWorlds().get(0), 0, 0, 0);
			ArmorStand tempStand = (ArmorStand) bb.getWorld().spawnEntity(bb, EntityType.ARMOR_STAND);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Animatronics.getInstance(),
					tempStand::remove, 1);
			Object nmsAS = getHandleMethod.invoke(tempStand);
			
			try {
				teleportMethod = nmsAS.getClass().getMethod(ReflectionHelper.mapMethodName(
						stringTable[0], nmsAS.getClass(), new Class[] { double.class, double.class, double.class, float.class, float.class }),
						double.class, double.class, double.class, float.class, float.class);
				teleportMethod.setAccessible(true);
			}
			catch (NoSuchMethodException exception) {
				teleportMethod = nmsAS.getClass().getMethod(ReflectionHelper.mapMethodName(
						"setLocation", nmsAS.getClass(), new Class[] { double.class, double.class, double.class, float.class, float.class }),
						double.class, double.class, double.class, float.class, float.class);
				teleportMethod.setAccessible(true);
			}
		} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException | NullPointerException exception) {
			try {
				teleportFallbackMethod = EntityNbtAccess.class.getDeclaredMethod("teleportArmorStand", double.class,
						double.class, double.class, float.class, float.class, ArmorStand.class);
				useFallbackTeleport = true;
				Animatronics.getInstance().getLogger().info(stringTable[6]);
			} catch (NoSuchMethodException e) {
				Animatronics.getInstance().getLogger().info(stringTable[22]);
				return false;
			}
		}

		try {
			worldLocationMethod = Bukkit.getWorlds().get(0).getClass().getDeclaredMethod(stringTable[2],
					Location.class, double.class, double.class, double.class);
			worldLocationMethod.setAccessible(true);

		} catch (NoSuchMethodException | SecurityException exception) {
			Animatronics.debugLog(stringTable[32]);
			Animatronics.getInstance().getLogger().info(stringTable[16]);
		}

		try {
			loadChunkMethod = World.class.getMethod(stringTable[27],
					new Class[] { int.class, int.class, boolean.class });
		} catch (NoSuchMethodException | SecurityException | IllegalArgumentException exception) {
			Animatronics.getInstance().getLogger().info(stringTable[18]);
		}

		// Optional: Yaml built from customised loader options
		try { loaderOptionsClass = Class.forName(stringTable[24]);
			codePointLimitField = loaderOptionsClass.getDeclaredField(stringTable[14]);
			codePointLimitField.setAccessible(true);
			yamlConstructor = Yaml.class.getConstructor(loaderOptionsClass);
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | NoSuchMethodException | ClassNotFoundException e) {
			Animatronics.debugLog(stringTable[35]); }

		// nbt editing reflection setup
		boolean failed = false;
		nbtBaseClass = loadNmsClass(stringTable[1]);
		readLimiterClass = loadNmsClass(stringTable[30]);
		nbtCompoundClass = loadNmsClass(stringTable[13]);
		endTagHolderClass = loadNmsClass(stringTable[34]);
		tagFactoryClass = loadNmsClass(stringTable[29]);
		tagReaderClass = loadNmsClass(stringTable[3]);

		if (nbtBaseClass != null) if (readLimiterClass != null) if (nbtCompoundClass != null) if (endTagHolderClass != null) if (tagFactoryClass != null) if (tagReaderClass != null) try {

			getTypeIdMethod = nbtBaseClass.getDeclaredMethod(ReflectionHelper.mapMethodName(stringTable[21], nbtBaseClass, new Class[0]), new Class[0]);
			getTypeIdMethod.setAccessible(true);
			writePayloadMethod = nbtBaseClass.getDeclaredMethod(ReflectionHelper.mapMethodName(stringTable[10], nbtBaseClass, new Class[] { DataOutput.class }), DataOutput.class);
			writePayloadMethod.setAccessible(true);

			unlimitedField = readLimiterClass.getField(ReflectionHelper.mapFieldName(readLimiterClass, "a"));
			unlimitedField.setAccessible(true);

			readPayloadMethod = tagReaderClass.getDeclaredMethod(ReflectionHelper.mapMethodName("b",
					tagReaderClass, new Class[] { DataInput.class, int.class, readLimiterClass }), DataInput.class, int.class, readLimiterClass);
			readPayloadMethod.setAccessible(true);
			tagById = tagFactoryClass.getDeclaredMethod(ReflectionHelper.mapMethodName("a", tagFactoryClass, new Class[] { int.class }), int.class);
			tagById.setAccessible(true);

			endTagField = endTagHolderClass.getField(ReflectionHelper.mapFieldName(endTagHolderClass, "b"));
			endTagField.setAccessible(true);

			getCompoundMethod = nbtCompoundClass.getDeclaredMethod(ReflectionHelper.mapMethodName(stringTable[20], nbtCompoundClass, new Class[] { String.class }), String.class);
			getCompoundMethod.setAccessible(true);
			getStringMethod = nbtCompoundClass.getDeclaredMethod(ReflectionHelper.mapMethodName(stringTable[19], nbtCompoundClass, new Class[] { String.class }), String.class);
			getStringMethod.setAccessible(true);
			setIntArrayMethod = nbtCompoundClass.getDeclaredMethod(ReflectionHelper.mapMethodName(stringTable[23], nbtCompoundClass, new Class[] { String.class, int[].class }), String.class, int[].class);
			setIntArrayMethod.setAccessible(true);
			setTagMethod = nbtCompoundClass.getDeclaredMethod(ReflectionHelper.mapMethodName(stringTable[28], nbtCompoundClass, new Class[] { String.class, nbtBaseClass }), String.class, nbtBaseClass);
			setTagMethod.setAccessible(true);
			Animatronics.getInstance().dataMigrated = true;
		} catch (NoSuchMethodException | SecurityException | IllegalArgumentException | NoSuchFieldException exception) { failed = true; }
		if (failed) {
			Animatronics.debugLog(stringTable[31]);
		}

		try {
			EntityEquipment.class.getDeclaredMethod(stringTable[33]);

			EntityEquipment.class.getDeclaredMethod(stringTable[11]);
		} catch (NoSuchMethodException | SecurityException exception1) {
			Animatronics.debugLog(stringTable[5]);
			Animatronics.getInstance().getLogger().info(stringTable[8]);
			return true;
		}
		supported = true;
		return true;
	}

	public static void teleportArmorStand(double x, double y, double z, float yaw, float pitch, ArmorStand stand) {
		stand.teleport(new Location(stand.getWorld(), x, y, z, yaw, pitch));
	}
	
	public static Boolean isSupported() {
		return supported;
	}

	public static Yaml createYaml() {
		Object loaderOptions = null;
		if (loaderOptionsClass == null) return new Yaml();
		if (yamlConstructor == null) return new Yaml();
		try {
			loaderOptions = loaderOptionsClass.newInstance();
			codePointLimitField.set(loaderOptions, Integer.MAX_VALUE);
			return (Yaml) yamlConstructor.newInstance(loaderOptions);
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {}
		
		return new Yaml();
	}

	@SneakyThrows
	public static Object withUuid(Object compound) {
		Object bComp = getCompoundMethod.invoke(compound, stringTable[17]);
		String uuidString = (String) getStringMethod.invoke(bComp, stringTable[26]);
		if (uuidString == null) return null;
		else if (uuidString.equals("")) return null;

		UUID uuid = UUID.fromString(uuidString);
		long most = uuid.getMostSignificantBits();
		long least = uuid.getLeastSignificantBits();
		int[] intArray = {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
		setIntArrayMethod.invoke(bComp, stringTable[26], intArray);

		setTagMethod.invoke(compound, stringTable[17], bComp);
		return compound;
	}


	@SneakyThrows
	public static Object readNbtFromStream(InputStream inputStream) {
		try (DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(inputStream)))) {
			return readRootTag(dataInputStream, unlimitedField.get(null));
		}
	}

	@SneakyThrows
	public static void writeNbtToStream(Object nbtToWrite, OutputStream outputStream) {
		try (DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(outputStream)))) {
			writeTagPayload(nbtToWrite, dataOutputStream);
		}
	}

	public static Object readNbt(DataInputStream dataInput) throws IllegalAccessException {
		return readRootTag(dataInput, unlimitedField.get(null));
	}

	@SneakyThrows
	public static Object readRootTag(DataInput dataInput, Object readLimiter) {
		if (dataInput instanceof ByteBufInputStream) {
			dataInput = new DataInputStream((InputStream) Class.forName(stringTable[4])
					.getConstructor(DataInput.class, readLimiterClass)
					.newInstance(dataInput, readLimiterClass.cast(readLimiter)));
		}

		Object rootTag = readTagPayload(dataInput, 0, readLimiter);
		if (rootTag == null) {
			throw new IOException(stringTable[7]);
		}
		return rootTag;
	}

	@SneakyThrows
	private static void writeTagPayload(Object tag, DataOutput dataOutput) {
		dataOutput.writeByte((byte) getTypeIdMethod.invoke(tag));
		if ((byte) getTypeIdMethod.invoke(tag) == ((byte) 0)) return;
		dataOutput.writeUTF("");
		writePayloadMethod.invoke(tag, dataOutput);
	}

	@SneakyThrows
	private static Object readTagPayload(DataInput dataInput, int nestingDepth, Object readLimiter) {
		byte typeId = dataInput.readByte();
		if (typeId == ((byte) 0)) return endTagField.get(null);
		dataInput.readUTF();

		return readPayloadMethod.invoke(tagById.invoke(null, typeId),
				dataInput, nestingDepth, readLimiterClass.cast(readLimiter));
	}


	private static char[] decodeChars(String encodedString) {
		char[] toReturn = encodedString.toCharArray();
		if (toReturn.length < 2) { toReturn[0] = (char)((int)toReturn[0] ^ 0x74); }
		return toReturn;
	}

	private static String decodeString(char[] encodedChars) {
		for (int t = 0; t < encodedChars.length; t++) {
			int sh;
			switch (t%7) {
			case 0:
				sh = 3;
				break;
			case 1:
				sh = 97;
				break;
			case 2:
				sh = 90;
				break;
			case 3:
				sh = 29;
				break;
			case 4:
				sh = 24;
				break;
			case 5:
				sh = 65;
				break;
			default:
				sh = 116;
				break;
			}
			encodedChars[t] = (char)((int)encodedChars[t] ^ sh);
		}
		return new String(encodedChars).intern();
	}

}
