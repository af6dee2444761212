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
		String[] packedBlocks = { "", "" };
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
			return Class.forName(ReflectionHelper.mapClassName(stringTable[15]+ serverVersion + ""+ key) );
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
			getHandleMethod = tempStand.getClass().getMethod(ReflectionHelper.mapMethodName(stringTable[9], tempStand.getClass(), new Class[0]), new Class[0]);
			getHandleMethod.setAccessible(true);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Animatronics.getInstance(),
					tempStand::remove, 1);
		} catch (NoSuchMethodException | SecurityException exception) {
			Animatronics.getInstance().getLogger().info(stringTable[25]);
			exception.printStackTrace();
		}

		// Reflective teleport
		try {
			Location bb = new Location(Bukkit.getWorlds().get(0), 0, 0, 0);
			ArmorStand tempStand = (ArmorStand) bb.getWorld().spawnEntity(bb, EntityType.ARMOR_STAND);
			Object nmsAS = getHandleMethod.invoke(tempStand);
			
			try {
				teleportMethod = nmsAS.getClass().getMethod(ReflectionHelper.mapMethodName(
						stringTable[0], nmsAS.getClass(), new Class[] { double.class, double.class, double.class, float.class, float.class }),
						double.class, double.class, double.class, float.class, float.class);
				teleportMethod.setAccessible(true);
			}
			catch (NoSuchMethodException exception) {
				teleportMethod = nmsAS.getClass().getMethod(ReflectionHelper.mapMethodName(
						"", nmsAS.getClass(), new Class[] { double.class, double.class, double.class, float.class, float.class }),
						double.class, double.class, double.class, float.class, float.class);
				teleportMethod.setAccessible(true);
			}
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Animatronics.getInstance(),
					tempStand::remove, 1);
		} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException exception) {
			try {
				teleportFallbackMethod = EntityNbtAccess.class.getDeclaredMethod("", double.class,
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

			unlimitedField = readLimiterClass.getField(ReflectionHelper.mapFieldName(readLimiterClass, ""));
			unlimitedField.setAccessible(true);

			readPayloadMethod = tagReaderClass.getDeclaredMethod(ReflectionHelper.mapMethodName("",
					tagReaderClass, new Class[] { DataInput.class, int.class, readLimiterClass }), DataInput.class, int.class, readLimiterClass);
			readPayloadMethod.setAccessible(true);
			tagById = tagFactoryClass.getDeclaredMethod(ReflectionHelper.mapMethodName("", tagFactoryClass, new Class[] { int.class }), int.class);
			tagById.setAccessible(true);

			endTagField = endTagHolderClass.getField(ReflectionHelper.mapFieldName(endTagHolderClass, ""));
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
			codePointLimitField.set(loaderOptions, 5000);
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
					.getConstructor(DataInput.class, readLimiterClass.getClass())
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
