package com.midanor.gillii.protocol.terminal.other;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.device.DeviceTypeConst;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Byte, JSON and gzip helpers shared by every command and by CommandFactory. Numbers on the wire
 * are big-endian.
 */
public class ProtocolUtil {

	/**
	 * Reads a field declared as Device as the class its "type" names, so a central control
	 * device keeps its outputs and readings.
	 */
	private static final Gson gson = new GsonBuilder().registerTypeAdapter(Device.class, new JsonDeserializer<Device>() {
		// A Gson without the adapter, so deserialize does not call itself again for the same
		// element.
		private final Gson plain = new Gson();

		public Device deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
			JsonElement type = json.getAsJsonObject().get("type");
			// A missing "type" gives a plain Device. A "type" that is not a number makes getAsInt
			// throw.
			boolean central = type != null && type.getAsInt() == DeviceTypeConst.TYPE_CENTRAL_CTRL_DEV;
			return plain.fromJson(json, central ? CentralControlDevice.class : Device.class);
		}
	}).create();

	private static final Gson exposeGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	public static Gson getGsonInstance() {
		return gson;
	}

	/**
	 * Serializes only the fields marked @Expose.
	 */
	public static Gson getExcludeAnnotationGsonInstance() {
		return exposeGson;
	}

	/**
	 * The command byte followed by the JSON text, as every fromBytes reads it back from offset 1.
	 */
	public static byte[] getBytes(byte cmd, String json) {
		// The JSON is encoded in the platform's default charset, and the reading side must decode
		// it the same way.
		return appendData(new byte[]{cmd}, json.getBytes());
	}

	public static byte[] subData(byte[] data, int offset, int length) {
		byte[] result = new byte[length];
		// Throws when offset + length runs past the end of data.
		System.arraycopy(data, offset, result, 0, length);
		return result;
	}

	public static byte[] appendData(byte[] first, byte[] second) {
		byte[] result = new byte[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	public static byte[] gZip(byte[] data) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// bos is read only after try-with-resources has closed gzip, which writes the gzip
		// trailer. Reading it inside the block would give an incomplete stream.
		try (GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
			gzip.write(data);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bos.toByteArray();
	}

	public static byte[] unGZip(byte[] data) {
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
			// Data that is not gzip fails here as an IOException and leaves as
			// IllegalStateException.
			return gzip.readAllBytes();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String byte2Hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// {0x0A, 0xFF} gives "0A FF". trim drops the final space, and an empty array gives "".
			sb.append(String.format("%02X ", b & 0xFF));
		}
		return sb.toString().trim();
	}

	/**
	 * The unsigned value of a byte.
	 */
	public static int readByte(byte b) {
		return b & 0xFF;
	}

	public static short readShort(byte[] data) {
		// Reads only data[0] and data[1]: {0x12, 0x34} gives 0x1234, and {0xFF, 0xFE} gives -2
		// after the cast.
		return (short) (((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
	}

	public static byte[] writeShort(short value) {
		return new byte[]{(byte) (value >> 8), (byte) value};
	}

	public static int readInt(byte[] data, int offset) {
		// Nothing checks offset; a high byte of 0x80 or more gives a negative int.
		return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
				| ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
	}

	public static byte[] writeInt(int value) {
		return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
	}

	/**
	 * Sum of the packet's unsigned bytes, leaving out the checksum itself (bytes 9-12).
	 */
	public static byte[] calCheckSum(byte[] data) {
		// The int sum wraps only after roughly 8.4 million bytes of 0xFF.
		int sum = 0;
		for (int i = 0; i < data.length; i++) {
			// Skipping 9-12 gives the same sum before and after the checksum field is filled in,
			// so senders and checkers can run it on the whole packet.
			if (i < 9 || i > 12) {
				sum += data[i] & 0xFF;
			}
		}
		return writeInt(sum);
	}
}
