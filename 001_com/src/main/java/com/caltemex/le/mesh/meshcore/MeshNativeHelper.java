/*
 * Bridges the app and a native mesh library in two directions. Outgoing methods pack their
 * arguments into little-endian byte arrays and pass them with an opcode to SendWicedCommand, which
 * wraps them in a WicedCommand and queues them on one single-thread executor. Commands and GATT
 * packets therefore reach the native side one at a time, in submission order. Incoming traffic is
 * read from the shared 128-byte direct buffer data: ProcessGattPacket forwards raw proxy or
 * provisioning packets, and ProcessData decodes status events by opcode into typed fields. Both
 * dispatchers call the static callback, so it must be registered before events arrive.
 */
package com.caltemex.le.mesh.meshcore;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MeshNativeHelper 
{
	/**
	 * Operation selectors used by modelSubscriptionChange, netKeyChange and AppKeyChange. ADD and
	 * DELETE are handled by all three. OVERWRITE and DELETE_ALL are handled only by
	 * modelSubscriptionChange, and UPDATE only by the two key methods.
	 */
	public static final int OPERATION_ADD = 0;
	public static final int OPERATION_DELETE = 1;
	public static final int OPERATION_OVERWRITE = 2;
	public static final int OPERATION_DELETE_ALL = 3;
	public static final int OPERATION_UPDATE = 4;
	
	/**
	 * Created eagerly while the class initializes. Static initializers run in textual order, so
	 * this constructor call happens before the static block below loads the library and allocates
	 * data. The constructor therefore must not touch either of them.
	 */
	private static MeshNativeHelper instance = new MeshNativeHelper(); 
	private static final String TAG = "MeshNativeHelper";
	/**
	 * Shared direct buffer that both dispatchers copy incoming payloads from, then clear. setData
	 * passes it to native code. It is static, so one buffer serves every caller.
	 */
	public static ByteBuffer data;
	/**
	 * Single worker thread. Every queued command and GATT packet runs here one after another in
	 * the order it was submitted, never on the caller's thread.
	 */
	private ExecutorService meshThread;
	/**
	 * Receiver of every decoded event. It is static, so the last registerNativeCallback call wins
	 * for all callers. Both dispatchers dereference it without a null check, so it must be set
	 * before any event is processed.
	 */
	static IMeshNativeCallback mCallback;
	/**
	 * Gate checked by SendWicedCommand. When false, commands are logged and dropped instead of
	 * queued. The GATT packet senders do not consult it.
	 */
	boolean use_stack = true;
	/**
	 * Private, so getInstance is the way to reach the helper. It only sets up the executor, which
	 * is all it can rely on given that it runs before the static block.
	 */
	private MeshNativeHelper()
	{
		
		 meshThread = Executors.newSingleThreadExecutor();
		 
	}

	/**
	 * Byte count copied from every key array placed into a command payload. System.arraycopy
	 * throws IndexOutOfBoundsException if a caller passes a shorter array.
	 */
	private static final int SMART_MESH_KEY_LEN   			= 16;
	/**
	 * Byte count of the iv_index array that setLocalDevice copies into its payload.
	 */
	private static final int SMART_MESH_IV_INDEX_LEN        = 4;
	

	static {
		// Loads the native library before any native method declared at the end of the class can
		// be called. If the library cannot be found, loadLibrary throws UnsatisfiedLinkError and
		// class initialization fails.
		System.loadLibrary("mesh-lib");
		// The capacity of 128 is also the length setData reports to native code, so the two must
		// change together.
		data = ByteBuffer.allocateDirect(128);
	}
	
	public void setData()
	{
		// Hands the shared buffer and its full capacity to the native side. Call this before
		// events are expected, because both dispatchers read their payload from this buffer's
		// backing array.
		setByteBuffer(data, 128);
	}

	/**
	 * Returns the instance created at class load. The lazy branch is reached only if the field
	 * were ever cleared, since the field is initialized before any caller can run.
	 */
	public static MeshNativeHelper getInstance()
	{
		if(instance == null)
			instance = new MeshNativeHelper();
		
		return instance;
	}

	/**
	 * Tags for outgoing GATT packets that GattCommandThread passes to SendGattPacket: 0 for the
	 * proxy sender and 1 for the provisioning sender.
	 */
	private static final short MESH_COMMAND_GATT_PROXY_PKT					= 0x0;
	private static final short MESH_COMMAND_GATT_PROVISION_PKT 			    = 0x1;
	
	/**
	 * Codes that ProcessGattPacket switches on to pick the proxy or the provisioning callback. A
	 * packet with any other code is copied but not delivered.
	 */
	private static final int MESH_EVENT_GATT_PROXY_PKT               		= 0x0;
	private static final int MESH_EVENT_GATT_PROVISION_PKT             	    = 0x1;
	

	/**
	 * Synchronized on the class, so two GATT packets are never copied out of the shared buffer at
	 * the same time. It copies the first len bytes into a fresh array before calling back, so the
	 * receiver keeps its own bytes after the buffer is cleared.
	 */
	public static synchronized void ProcessGattPacket(short code, byte[] data_array,
			int len) {
		Log.d(TAG, "ProcessGattPacket code->" + String.format("", code));
		
		// Sets the limit to the current position and rewinds the position to zero. The copy below
		// works on the backing array directly, so it is not bounded by position or limit.
		data.flip();
		byte[] array = data.array();
		// Offset of the buffer's first element inside its backing array. Starting the copy there
		// keeps it correct when the array is larger than the buffer view.
		int offset = data.arrayOffset();
		Log.i(TAG, "offset **= " + offset);
		byte dst[] = new byte[len];
		// len must be between 0 and the room left after offset, or arraycopy throws
		// IndexOutOfBoundsException before any callback runs.
		System.arraycopy(array, offset, dst, 0, len);

		switch (code) {

		case MESH_EVENT_GATT_PROXY_PKT:
			mCallback.onProxyGattPktReceivedCallback(dst, len);
			break;

		case MESH_EVENT_GATT_PROVISION_PKT:
			mCallback.onProvGattPktReceivedCallback(dst, len);
			break;

		}
		
		// Resets the position to zero and the limit to the full capacity, so the next payload
		// written into the shared buffer starts clean.
		data.clear();
	}
	
	
	/**
	 * Replaces the static callback for every user of the class. Passing null makes the next event
	 * dispatch throw NullPointerException.
	 */
	public void registerNativeCallback(IMeshNativeCallback callback) {
		Log.d(TAG, "registerNativeCallback");
		mCallback = callback;
	}
	
	public void scanUnprovisioned(boolean enable)
	{
		 
		final short HCI_CONTROL_MESH_COMMAND_SCAN_UNPROVISIONED   = ((short)(0x1604));
		
		// The payload is one byte, 1 when enable is true and 0 otherwise, with length 1.
		SendWicedCommand(HCI_CONTROL_MESH_COMMAND_SCAN_UNPROVISIONED,  new byte[]{(byte) (enable ? 1 : 0)}, 1);
		
	}
	
	
	/**
	 * Common exit for every command method. length, not data.length, tells the native side how
	 * many bytes count, so callers pass zero-filled arrays larger than their payload. The method
	 * returns at once and the send happens later on meshThread.
	 */
	public void SendWicedCommand(short code, byte[] data, int length)
	{
		Log.d(TAG, "SendWicedCommand,code" + String.format("", code) + " Length: " + length);
				
		if(use_stack)
			sendWicedMeshCommand(code, data, length);
		
	}
	
	/**
	 * Wraps the bytes and queues a runnable. The caller's array is copied when WicedCommand is
	 * built, so the caller may reuse or change it as soon as this returns.
	 */
	private void sendWicedMeshCommand(short opcode, byte[] data, int length) 
    {
		
		
		WicedCommand wicedCommand = new WicedCommand(opcode, data, length);
		
		WiceCommandThread commandThread = new WiceCommandThread(wicedCommand);
		
		meshThread.execute(commandThread);	
        	
    }
	
	/**
	 * Snapshot of one outgoing command: the opcode, a direct-buffer copy of the payload array, and
	 * the count of meaningful bytes that the native call receives.
	 */
	class WicedCommand
	{
		short opcode;
		ByteBuffer data;
		int length;
		
		WicedCommand(short opcode, byte[] data, int length)
		{
			this.opcode = opcode;
			// A direct buffer is allocated for the native call. It is sized to the whole array
			// rather than to length, so trailing zero padding from oversized command arrays is
			// copied too.
			this.data = ByteBuffer.allocateDirect(data.length);
			// Copies the entire array now, so later changes to the caller's array never reach the
			// queued command.
			this.data.put(data);
			this.length = length;
		}
	}
	
	/**
	 * Runs on meshThread and passes one GATT packet to the native SendGattPacket with its tag,
	 * buffer and length. Any exception is printed and swallowed, so the worker goes on to the next
	 * queued task.
	 */
	private class GattCommandThread implements Runnable
	{
		private WicedCommand wicedCommand;
		
		GattCommandThread(WicedCommand wicedCommand)
		{
			this.wicedCommand = wicedCommand;
		}
		@Override
		public void run() {
			// A null command is skipped without sending anything.
			if(wicedCommand == null)
				return;
			try
			{
				SendGattPacket(wicedCommand.opcode, wicedCommand.data, wicedCommand.length);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		
			
		}
		
	}
	
	/**
	 * Runs on meshThread and hands one queued command to the native SendWicedCommandToStack,
	 * passing the opcode, the payload buffer and the meaningful length.
	 */
	private class WiceCommandThread implements Runnable
	{
		private WicedCommand wicedCommand;
		
		WiceCommandThread(WicedCommand wicedCommand)
		{
			this.wicedCommand = wicedCommand;
		}
		@Override
		public void run() {
			if(wicedCommand == null)
				return;
			
			SendWicedCommandToStack(wicedCommand.opcode, wicedCommand.data, wicedCommand.length);
		}
		
	}
	
	// Little-endian value of bitLength bytes starting at index
	public static long unsignedBytesToLong(byte[] byteArray, int bitLength, int index) {

		// bitLength is used here as a byte count: byte j is shifted left by 8*j. Masking after
		// widening to long stops sign extension, so bytes 34 12 at index 0 with bitLength 2 give
		// 0x1234 rather than a negative value. Reading past the array end throws
		// ArrayIndexOutOfBoundsException.
		long value = 0;
		for (int j = 0; j < bitLength; j++) {

			value += (0xFF & (long) byteArray[j + index]) << (8 * j);
		}
		return value;
	}
	
	/**
	 * Unsigned little-endian 16-bit value in the range 0 to 65535. Bytes 01 C0 give 0xC001, which
	 * is 49153. The subscription-list decoder uses it because it compares addresses against a
	 * numeric range.
	 */
	private static int byte2Int(byte byte0, byte byte1)
	{
		return (byte0 & 0xff) + ((byte1 & 0xff) << 8);
	}

	/**
	 * Same little-endian pairing as byte2Int, but the cast to short turns results of 0x8000 and
	 * above negative. Bytes 01 C0 give -16383, not 49153.
	 */
	private static short byte2Short(byte byte0, byte byte1)
	{
		return (short) ((byte0 & 0xff) + ((byte1 & 0xff) << 8));
	}


		
	/**
	 * Decodes one status event by opcode. It copies len bytes from the shared buffer's backing
	 * array, then each case reads fixed offsets and passes the fields to one callback method.
	 * 16-bit fields go through byte2Short and 32-bit fields are assembled inline, all
	 * little-endian. Fixed-layout cases index up to a set offset whatever len is, so a shorter
	 * payload throws ArrayIndexOutOfBoundsException. Opcodes without a case are only logged.
	 */
	static void ProcessData(short opcode, byte[] data_array, int len) {
		
		Log.e(TAG, "ProcessData opcode->" + String.format("", opcode));

		byte[] array = data.array();
		int offset = data.arrayOffset();
		byte dst[] = new byte[len];
		// Same copy as in ProcessGattPacket. The fresh dst array lets callbacks keep their byte
		// arrays after the shared buffer is cleared.
		System.arraycopy(array, offset, dst, 0, len);
		
		switch (opcode) {

		// Layout: two 16-bit fields at 0-1 and 2-3, three single bytes at 4 to 6, and a 32-bit
		// value at 7-10, so at least 11 bytes are needed.
		case (short) 0x1609: {
			Log.e(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_ONOFF_STATUS : " + String.format("", opcode));
			short vendorId = byte2Short(dst[0], dst[1]);
			short modelId1 = byte2Short(dst[2], dst[3]);
			byte opt1 = dst[4];
			byte opt2 = dst[5];
			byte opt3 = dst[6];
			// Each byte is masked before shifting, so a negative byte cannot smear ones into
			// higher bits. Bytes 01 00 00 80 give 0x80000001, which is negative as an int.
			int pktType1 = (dst[7] & 0xFF) + ((dst[8] & 0xFF) << 8) + ((dst[9] & 0xFF) << 16) + ((dst[10] & 0xFF) << 24);
			mCallback.onoffStatus(vendorId, modelId1, opt1, opt2, opt3, pktType1);
		}
			break;

		// Same 11-byte layout as 0x1609. The two 16-bit fields are passed on as source and
		// destination addresses.
		case (short) 0x160D: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_LEVEL_STATUS : "+String.format("", opcode));
			short srcAddr = byte2Short(dst[0], dst[1]);
			short dstAddr = byte2Short(dst[2], dst[3]);

			byte present = dst[4];
			byte target = dst[5];
			byte remTime = dst[6];
			int pktType = (dst[7] & 0xFF) + ((dst[8] & 0xFF) << 8) + ((dst[9] & 0xFF) << 16) + ((dst[10] & 0xFF) << 24);
			
			mCallback.levelStatus(srcAddr, dstAddr, present, target, remTime, pktType);

		}
			break;

		
		// Logged only; no fields are read and no callback is made for this opcode.
		case (short) 0x1639: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_LIGHT_LIGHTNESS_STATUS : " + String.format("", opcode));
		}
			break;
			
		// Layout: addresses at 0-1 and 2-3, one byte at 4, three 16-bit fields at 5-6, 7-8 and
		// 9-10, then a 32-bit value at 11-14. It needs 15 bytes.
		case (short) 0x1651: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_LIGHT_HSL_STATUS : " + String.format("", opcode));
			short srcAddr = byte2Short(dst[0], dst[1]);
			short dstAddr = byte2Short(dst[2], dst[3]);

			byte targetL = dst[4];
			short targetH = byte2Short(dst[5], dst[6]);
			short targetS = byte2Short(dst[7], dst[8]);
			short remainTime = byte2Short(dst[9], dst[10]);
			int pktType = (dst[11] & 0xFF) + ((dst[12] & 0xFF) << 8) + ((dst[13] & 0xFF) << 16) + ((dst[14] & 0xFF) << 24);

			mCallback.hslStatus(srcAddr, dstAddr, targetL, targetH, targetS, remainTime, pktType);

		}
			break;
			
		// Two addresses, two single bytes at 4 and 5, then four 16-bit range bounds at 6-7, 8-9,
		// 10-11 and 12-13. It needs 14 bytes.
		case (short) 0x1654: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_LIGHT_HSL_RANGE_STATUS : " + String.format("", opcode));
			short srcAddr = byte2Short(dst[0], dst[1]);
			short dstAddr = byte2Short(dst[2], dst[3]);

			byte code = dst[4];
			byte reserved = dst[5];
			short minhue = byte2Short(dst[6], dst[7]);
			short maxhue = byte2Short(dst[8], dst[9]);
			short rminsaturation = byte2Short(dst[10], dst[11]);
			short rmaxsaturation = byte2Short(dst[12], dst[13]);

			mCallback.rangeStatus(srcAddr, dstAddr, code, reserved, minhue, maxhue, rminsaturation, rmaxsaturation);

		}
			break;
			
		// One byte at 4, then three 16-bit fields at 5 to 10. It needs 11 bytes; unlike 0x1658,
		// the last field here is only 16 bits.
		case (short) 0x1656: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_LIGHT_HSL_DEFAULT_STATUS : " + String.format("", opcode));
			short srcAddr = byte2Short(dst[0], dst[1]);
			short dstAddr = byte2Short(dst[2], dst[3]);

			byte lln = dst[4];
			short hhu = byte2Short(dst[5], dst[6]);
			short ssa = byte2Short(dst[7], dst[8]);
			short tts = byte2Short(dst[9], dst[10]);

			mCallback.defaultStatus(srcAddr, dstAddr, lln, hhu, ssa, tts);

		}
			break;
			
		// The first nine bytes match 0x1656, but the last field is a 32-bit value at 9-12, so 13
		// bytes are needed. 0x165A below uses this same layout.
		case (short) 0x1658: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_LIGHT_HSL_HUE_STATUS : " + String.format("", opcode));
			short srcAddr = byte2Short(dst[0], dst[1]);
			short dstAddr = byte2Short(dst[2], dst[3]);

			byte lln = dst[4];
			short hhu = byte2Short(dst[5], dst[6]);
			short ssa = byte2Short(dst[7], dst[8]);
			int tts = (dst[9] & 0xFF) + ((dst[10] & 0xFF) << 8) + ((dst[11] & 0xFF) << 16) + ((dst[12] & 0xFF) << 24);

			mCallback.hueStatus(srcAddr, dstAddr, lln, hhu, ssa, tts);

		}
			break;
			
		case (short) 0x165A: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_LIGHT_HSL_SATURATION_STATUS : " + String.format("", opcode));
			short srcAddr = byte2Short(dst[0], dst[1]);
			short dstAddr = byte2Short(dst[2], dst[3]);

			byte lln = dst[4];
			short hhu = byte2Short(dst[5], dst[6]);
			short ssa = byte2Short(dst[7], dst[8]);
			int tts = (dst[9] & 0xFF) + ((dst[10] & 0xFF) << 8) + ((dst[11] & 0xFF) << 16) + ((dst[12] & 0xFF) << 24);

			mCallback.saturationStatus(srcAddr, dstAddr, lln, hhu, ssa, tts);

		}
			break;
			
		// Bytes 2 and 4 widen to short with sign extension, so 0xFF arrives as -1. These are
		// followed by 16-bit fields at 5-6 and 7-8 and a 32-bit value at 9-12.
		case (short) 0x1690: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_SCENE_STATUS : " + String.format("", opcode));
			short srcAddr = byte2Short(dst[0], dst[1]);
			short lue = (short) dst[2];
			byte tran = dst[3];
			short lum = (short) dst[4];
			short scene = byte2Short(dst[5], dst[6]);
			short cu = byte2Short(dst[7], dst[8]);
			
			int delay = (dst[9] & 0xFF) + ((dst[10] & 0xFF) << 8) + ((dst[11] & 0xFF) << 16) + ((dst[12] & 0xFF) << 24);

			mCallback.sceneStatus(srcAddr, lue, tran, lum, scene, cu, delay);
		}
			break;
		// A 7-byte header is followed by 16-bit values filling the rest. buffLen is (len - 7) / 2,
		// so len 13 yields three entries read from pairs 7-8, 9-10 and 11-12. The count is passed
		// alongside the array as a short.
		case (short) 0x1691: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_SCENE_REGISTER_STATUS : " + String.format("", opcode));
			short srcAddr = byte2Short(dst[0], dst[1]);
			short lue = (short) dst[2];
			
			byte tran = dst[3];
			short lum = (short) dst[4];
			short scene = byte2Short(dst[5], dst[6]);
			
			int buffLen = (len - 7) / 2;
			short[] bb = new short[buffLen];
			for (int i = 7; i < len; i += 2) {
				short c = byte2Short(dst[i], dst[i + 1]);
				// (i - 7) / 2 maps the byte offsets 7, 9 and 11 to array slots 0, 1 and 2.
				bb[(i - 7) / 2] = c;
			}

			short ccd = (short) (buffLen);

			mCallback.sceneRegisterStatus(srcAddr, lue, tran, lum, scene, bb, ccd);
		}
			break;
		// Short event: an address at 0-1, single bytes at 2 and 3, and a 16-bit field at 4-5. It
		// needs 6 bytes.
		case (short) 0x1698: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_SCHEDULER_STATUS : " + String.format("", opcode));
			short srcAddr = byte2Short(dst[0], dst[1]);
			short lue = (short) dst[2];
			
			byte tran = dst[3];
			short lum = byte2Short(dst[4], dst[5]);

			mCallback.schedulerStatus(srcAddr, lue, tran, lum);
		}
			break;
		// Everything after the 4-byte header is copied unparsed, and the count is the copied
		// length. For example, len 10 gives a 6-byte array and a count of 6. len must be at least
		// 4, or the array size is negative and the allocation throws.
		case (short) 0x1699: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_SCHEDULER_ACTION_STATUS : " + String.format("", opcode));
			short srcAddr = byte2Short(dst[0], dst[1]);
			short lue = (short) dst[2];
			
			byte tran = dst[3];
			byte[] bb = new byte[len - 4];
			for (int i = 4; i < len; i++) {
				bb[i - 4] = dst[i];
			}
			short lum = (short) (len - 4);

			mCallback.schedulerActionStatus(srcAddr, lue, tran, bb, lum);
		}
			break;
			
		// Needs 15 bytes. Bytes 2 and 3 are read singly, then unsignedBytesToLong reads the five
		// bytes 4 to 8 as one little-endian 40-bit value. That is the same width TimeSet packs its
		// seconds into. Later fields resume at 9, with a 16-bit field at 12-13.
		case (short) 0x16A0: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_TIME_STATUS : " + String.format("", opcode));
			short srcAddr = byte2Short(dst[0], dst[1]);
			short tai = (short) dst[2];
			byte time = dst[3];
			long time2 = unsignedBytesToLong(dst, 5, 4);
			short zone = (short) dst[9];
			short subTime = (short) dst[10];
			short uncertainty = (short) dst[11];
			short timeAuth = byte2Short(dst[12], dst[13]);
			short tai2 = (short) dst[14];

			mCallback.timeStatus(srcAddr, tai, time, time2, zone, subTime, uncertainty, timeAuth, tai2);
		}
			break;

		// Bytes 0-15 form the UUID in big-endian order, most significant byte first, unlike the
		// little-endian fields elsewhere. A 16-bit field at 16-17 and a 32-bit field at 18-21
		// follow, so 22 bytes are needed.
		case (short) 0x16D0: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_UNPROVISIONED_DEVICE : " + String.format("", opcode));

			long mUuidMsb = 0;
			long mUuidLsb = 0;

			for (int i = 0; i < 8; i++) {
				// Shifting left before OR-ing pushes earlier bytes upward, so dst[0] ends in the
				// top byte. Bytes 00 11 22 33 44 55 66 77 give a high half of 0x0011223344556677.
				mUuidMsb = (mUuidMsb << 8) | (dst[i] & 0xFF);
			}

			for (int j = 8; j < 16; j++) {
				mUuidLsb = (mUuidLsb << 8) | (dst[j] & 0xFF);
			}

			UUID uuid2 = new UUID(mUuidMsb, mUuidLsb);

			// The cast keeps the low 16 bits of the two-byte value, so FF FF becomes -1 as a
			// short.
			short oob = (short) unsignedBytesToLong(dst, 2, 16);
			int uri = (int) unsignedBytesToLong(dst, 4, 18);
			
			mCallback.onDeviceFound(uuid2, oob, uri);

		}
			break;
		// A 32-bit link id at 0-3, a 16-bit value at 4-5, then two state bytes at 6 and 7. It
		// needs 8 bytes.
		case (short) 0x16D1: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_PROVISION_LINK_STATUS : " + String.format("", opcode));
			int linkId = (dst[0] & 0xFF) + ((dst[1] & 0xFF) << 8) + ((dst[2] & 0xFF) << 16) + ((dst[3] & 0xFF) << 24);
			short reason = byte2Short(dst[4], dst[5]);

			byte linkState = dst[6];
			byte provState = dst[7];
			mCallback.onLinkStatus(linkId, reason, linkState, provState);

		}
			break;
		// The link id, the 16-bit value and one state byte take 7 bytes. A 16-byte key follows at
		// 7-22, so len must be at least 23.
		case (short) 0x16D2: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_PROVISION_END : "+String.format("", opcode));
			int linkId = (dst[0] & 0xFF) + ((dst[1] & 0xFF) << 8) + ((dst[2] & 0xFF) << 16) + ((dst[3] & 0xFF) << 24);
			short reason = byte2Short(dst[4], dst[5]);

			byte provState = dst[6];
			byte[] deviceKey = new byte[16];
			System.arraycopy(dst, 7, deviceKey, 0, 16);
			
			mCallback.onProvisionEnd(linkId, reason, provState, deviceKey);
		}
			break;
		// A link id at 0-3, then single bytes and 16-bit fields alternating up to offset 14. It
		// needs 15 bytes.
		case (short) 0x16D3: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_PROVISION_DEVICE_CAPABITIES : " + String.format("", opcode));

			int linkId = (dst[0] & 0xFF) + ((dst[1] & 0xFF) << 8) + ((dst[2] & 0xFF) << 16) + ((dst[3] & 0xFF) << 24);
			byte elementNumber = dst[4];
			short algorithms = byte2Short(dst[5], dst[6]);

			byte publicKeyType = dst[7];
			byte staticOobType = dst[8];
			byte outputOobSize = dst[9];
			short outputOobAction = byte2Short(dst[10], dst[11]);

			byte inputOobSize = dst[12];
			short inputOobAction = byte2Short(dst[13], dst[14]);
			mCallback.onProvisionDeviceCapabilities(linkId, elementNumber, algorithms, publicKeyType, staticOobType, outputOobSize, outputOobAction, inputOobSize, inputOobAction);
		}
			break;

		// Only the 16-bit id at 0-1 is read and passed on, and unlike the other cases no log line
		// is written.
		case (short) 0x16E1: {
			short deviceId = byte2Short(dst[0], dst[1]);
	        mCallback.onNodeReset(deviceId);
		}
			break;

		// After a 16-bit id and one byte, the rest of the payload is copied as-is. len 3 gives an
		// empty array and a count of 0.
		case (short) 0x16E2: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_COMPOSITION_DATA_STATUS : " + String.format("", opcode));
			short deviceid = byte2Short(dst[0], dst[1]);
			byte profile_id = dst[2];
			
			byte[] p = new byte[len - 3];
			System.arraycopy(dst, 3, p, 0, p.length);
			short count = (short) p.length;

			mCallback.onDeviceCompositionDataStatus(deviceid, profile_id, p, count);
		}
			break;
		case (short) 0x16E5: {
			// Logged only; the first 16-bit field is printed and no callback is made.
			Log.i(TAG, "HCI_CONTROL_MESH_EVENT_RELAY_STATUS  " + byte2Short(dst[0], dst[1]));
		}
			break;

		case (short) 0x16E6: // HCI_CONTROL_MESH_EVENT_DEFAULT_TTL_STATUS
		{
			short deviceid = byte2Short(dst[0], dst[1]);
			Log.i(TAG, "HCI_CONTROL_MESH_EVENT_DEFAULT_TTL_STATUS  " + deviceid);
			mCallback.defaultTtlStatus(deviceid, dst[2]);
		}
			break;
		// Reads the id, a status byte, a 16-bit model id at 3-4, a 32-bit address at 5-8 and a
		// 16-bit index at 9-10. The other callback arguments in the call below are constants.
		case (short) 0x16E9: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_MODEL_PUBLICATION_STATUS : " + String.format("", opcode));
			
			short deviceid = byte2Short(dst[0], dst[1]);
			byte statusCode = dst[2];
			short modelid = byte2Short(dst[3], dst[4]);
			
			int pub_address = (dst[5] & 0xFF) + ((dst[6] & 0xFF) << 8) + ((dst[7] & 0xFF) << 16) + ((dst[8] & 0xFF) << 24);
			short pub_index = byte2Short(dst[9], dst[10]);

			mCallback.onModelPublicationStatus(deviceid, statusCode, modelid, pub_index, 0, 7, (byte) 0, pub_address, 0);
		}
			break;
		// Same 11-byte layout as 0x16E9. The 32-bit and 16-bit fields are passed on as the
		// subscription address and index.
		case (short) 0x16EA: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_MODEL_SUBSCRIPTION_STATUS : " + String.format("", opcode));
			short deviceid = byte2Short(dst[0], dst[1]);
			byte statusCode = dst[2];
			short modelid = byte2Short(dst[3], dst[4]);
			
			int sub_address = (dst[5] & 0xFF) + ((dst[6] & 0xFF) << 8) + ((dst[7] & 0xFF) << 16) + ((dst[8] & 0xFF) << 24);
			short sub_index = byte2Short(dst[9], dst[10]);

			mCallback.onModelSubscriptionStatus(deviceid, statusCode, modelid, sub_address, sub_index);
		}
			break;
		// A nine-byte header is followed by 16-bit addresses from offset 9 to the end. Each
		// address is read unsigned with byte2Int, so the range test below compares positive
		// values.
		case (short) 0x16EB: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_MODEL_SUBSCRIPTION_LIST : " + String.format("", opcode));
			String panString = new String(dump_hex_string(dst));
			short deviceid = byte2Short(dst[0], dst[1]);
			byte statusCode = dst[2];
			
			short modelid = byte2Short(dst[3], dst[4]);
			int groupid = (dst[5] & 0xFF) + ((dst[6] & 0xFF) << 8) + ((dst[7] & 0xFF) << 16) + ((dst[8] & 0xFF) << 24);

			List<Integer> list = new ArrayList<Integer>();

			// Pairs 01 C0, 05 00 and FF FF give 0xC001, 0x0005 and 0xFFFF. Only 0xC001 falls in
			// the range 0xC000 to 0xFEFF, so only it is kept.
			for (int i = 9; i < len; i += 2) {

				int address = byte2Int(dst[i], dst[i + 1]);
				// keep only group addresses
				if (address >= 0xC000 && address < 0xff00) {

					list.add(address);
				}
			}
			// Copies the kept addresses into an int array sized to their count, which may be zero.
			int count = list.size();
			int[] addr = new int[count];
			for (int i = 0; i < count; i++) {
				addr[i] = list.get(i);
			}

			mCallback.onModelSubscriptionList(deviceid, statusCode, modelid, groupid, addr);
		}
			break;
		// An id, a status byte, then two 16-bit indexes at 3-4 and 5-6. It needs 7 bytes.
		case (short) 0x16EE: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_APPKEY_STATUS : " + String.format("", opcode));
			short deviceid = byte2Short(dst[0], dst[1]);
			byte statusCode = dst[2];
			short netKeyIndex = byte2Short(dst[3], dst[4]);
			short appKeyIndex = byte2Short(dst[5], dst[6]);

			mCallback.onAppKeyStatus(deviceid, statusCode, netKeyIndex, appKeyIndex);
		}
			break;
		// Same 11-byte shape as 0x16E9: id, status, a 16-bit field at 3-4, a 32-bit value at 5-8
		// and a 16-bit code at 9-10.
		case (short) 0x16F0: {
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_MODEL_APP_STATUS : " + String.format("", opcode));
			
			short deviceid = byte2Short(dst[0], dst[1]);
			byte statusCode = dst[2];
			
			short deviceid2 = byte2Short(dst[3], dst[4]);
			int group = (dst[5] & 0xFF) + ((dst[6] & 0xFF) << 8) + ((dst[7] & 0xFF) << 16) + ((dst[8] & 0xFF) << 24);
			short resCode = byte2Short(dst[9], dst[10]);

			mCallback.onModelAppStatus(deviceid, statusCode, deviceid2, group, resCode);
		}
			break;
		// The longest fixed layout in this switch: 16-bit fields at 0, 3, 9 and 16, a 32-bit value
		// at 5-8, and single bytes at 2 and at 11 through 15. It needs 18 bytes.
		case (short) 0x16F3: {
			short deviceid = byte2Short(dst[0], dst[1]);
			byte statusCode = dst[2];
			
			short group = byte2Short(dst[3], dst[4]);
			int devType = (dst[5] & 0xFF) + ((dst[6] & 0xFF) << 8) + ((dst[7] & 0xFF) << 16) + ((dst[8] & 0xFF) << 24);
			short seq = byte2Short(dst[9], dst[10]);
			
			byte ttl = dst[11];
			byte int1 = dst[12];
			byte int2 = dst[13];
			byte hfs = dst[14];
			byte hfl = dst[15];
			short opt = byte2Short(dst[16], dst[17]);

			mCallback.heartbeatPubStatus(deviceid, statusCode, group, devType, seq, ttl, int1, int2, hfs, hfl, opt);

		}
			break;
			
		case (short) 0x16FD: // Custom Vendor specific -- Status
		{
			Log.d(TAG,"onDataReceivedCallback : HCI_CONTROL_MESH_EVENT_VENDOR_STATUS : " + String.format("", opcode));
			// A 16-bit field, a sign-extended byte at 2 and a byte at 3, then the rest is copied
			// into array_data. len must be at least 4.
			short status = byte2Short(dst[0], dst[1]);
			short subcode = (short) dst[2];
			byte opt = dst[3];
			byte[] array_data = new byte[len - 4];
			for (int i = 4; i < len; i++) {
				array_data[i - 4] = dst[i];
			}
			short lengh = (short) array_data.length;
			mCallback.vendorStatus(status, subcode, opt, array_data, lengh);
		}
			break;
		default: {
			Log.d(TAG,"onDataReceivedCallback Ignored: opcode : " + String.format("", opcode));
		}
			break;

		}
		// Returns the shared buffer to position zero and full capacity, as ProcessGattPacket does
		// after its own dispatch.
		data.clear();

	}

	
	/**
	 * Writes two uppercase hex digits per byte, high nibble first, so bytes 0A FF become 0AFF.
	 * Masking with 0xFF keeps negative bytes in 0 to 255, so v >>> 4 always indexes 0 to 15. An
	 * empty array gives an empty result.
	 */
	static char[] dump_hex_string(byte[] data2) {
		final char[] hexArray = "0123456789ABCDEF".toCharArray();
		char[] hexChars = new char[data2.length * 2];
		for (int j = 0; j < data2.length; j++) {
			int v = data2[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return hexChars;
	}
	      
	 public void disconnect( int status )
	 {

			
			// Sends status as four little-endian bytes, so 0x01020304 goes out as 04 03 02 01.
			SendWicedCommand((short)(0x1606), new byte[]{(byte) status, (byte) (status >> 8), (byte) (status >> 16), (byte) (status >> 24)},  4);
		
	 
	         
	 }
	
	 public void ProxyConnect( int status )
	 {
		 final short HCI_CONTROL_MESH_COMMAND_PROXY_CONNECT     = ((short)(0x160b));
		 
		
		// Only the low 16 bits of status are sent, low byte first, so 0x12345 goes out as 45 23.
		SendWicedCommand(HCI_CONTROL_MESH_COMMAND_PROXY_CONNECT,  new byte[]{(byte) status, (byte) (status >> 8)}, 2);
		
	 	
	         
	 }
	 
	 public void ProxyConnect( )
	 {
		 final short HCI_CONTROL_MESH_COMMAND_PROXY_CONNECT     = ((short)(0x160b));
		 
		
		// Same opcode as the other overload, with an empty payload and length 0.
		SendWicedCommand(HCI_CONTROL_MESH_COMMAND_PROXY_CONNECT,  new byte[]{}, 0);
		
	 	
	         
	 }
	 
	 /**
	  * The payload holds port_id, netkeyIndex and appkeyIndex as 16-bit little-endian fields at
	  * 0-5, then the 16-byte key at 6-21. Length 22 leaves the rest of the 30-byte array unsent,
	  * and key must hold at least 16 bytes.
	  */
	 public void AppkeyAddMsg(short port_id, short netkeyIndex, short appkeyIndex, byte[] key)
	 {
		 final short HCI_CONTROL_MESH_COMMAND_APPKEY_ADD           = ((short)(0x169d));
		 Log.i(TAG, "AppkeyAddMsg dst->" + port_id);
			byte[] command = new byte[30];
			command[0] = (byte) (port_id & 0xff);
			command[1] = (byte) (port_id >> 8 & 0xff);
			command[2] = (byte) (netkeyIndex & 0xff);
			command[3] = (byte) (netkeyIndex >> 8 & 0xff);
			command[4] = (byte) (appkeyIndex & 0xff);
			command[5] = (byte) (appkeyIndex >> 8 & 0xff);

			System.arraycopy(key, 0, command, 6, SMART_MESH_KEY_LEN);
			
			SendWicedCommand(HCI_CONTROL_MESH_COMMAND_APPKEY_ADD, command, 22);

	 }
	 
	 
	 /**
	  * Returns without sending when deviceKey is null. Otherwise the 16-bit id goes to bytes 0-1
	  * and the key to 2-17. Only those 18 bytes are sent, not the array's two extra bytes.
	  */
	 public void setDeviceKey(byte[] deviceKey, short unprovisioned_device_key_id)
	 {
		 final int HCI_CONTROL_MESH_COMMAND_DEV_KEY_SET = 0x16e1;
			if(deviceKey == null)
				return;
			byte[] command = new byte[SMART_MESH_KEY_LEN + 4];
			
			command[0] = (byte)(unprovisioned_device_key_id & 0xFF);	
			command[1] = (byte)(unprovisioned_device_key_id >> 8 & 0xFF);
			
			System.arraycopy(deviceKey, 0, command, 2, SMART_MESH_KEY_LEN);
			
			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_DEV_KEY_SET, command, SMART_MESH_KEY_LEN + 2);
	 }

	 
		/**
		 * Ten bytes: port_id and elem_id as 16-bit fields, unicast_dst as 32 bits at 4-7, and
		 * app_key_index at 8-9. This is the same opcode and byte shape as the bind branch of
		 * modeAppChange.
		 */
		public void modelAppBindMsg(short port_id, short elem_id, int unicast_dst, short app_key_index)
		{
			 final short HCI_CONTROL_MESH_COMMAND_MODEL_APP_BIND       = ((short)(0x16a1));
			 
			 byte[] command = new byte[20];
			 
		        command[0] = (byte) (port_id & 0xff);
				command[1] = (byte) (port_id >> 8 & 0xff);
				command[2] = (byte) (elem_id & 0xff);
				command[3] = (byte) (elem_id >> 8 & 0xff);
				command[4] = (byte) (unicast_dst &0xff);
				command[5] = (byte) (unicast_dst >> 8);
				command[6] = (byte) (unicast_dst >> 16);
				command[7] = (byte) (unicast_dst >> 24);
		    	command[8] = (byte) (app_key_index & 0xff);
		    	command[9] = (byte) (app_key_index >> 8 & 0xff);
		    
		    	
		    	SendWicedCommand(HCI_CONTROL_MESH_COMMAND_MODEL_APP_BIND, command, 10);
			
		
		}
		
		
		/**
		 * Three bytes are sent: the 16-bit port_id, then the page byte at 2.
		 */
		public void composDataGetMsg(short port_id, byte page)
		{
			 final short HCI_CONTROL_MESH_COMMAND_COMPOSITION_DATA_GET  = ((short)(0x1683));
			 
			 byte[] command = new byte[20];
			 
		        command[0] = (byte) (port_id & 0xff);
				command[1] = (byte) (port_id >> 8 & 0xff);
				command[2] = page;
				
		    	SendWicedCommand(HCI_CONTROL_MESH_COMMAND_COMPOSITION_DATA_GET, command, 3);
		}

		/**
		 * Layout: a 16-bit address at 0-1, groupId little-endian at 2-5, the UUID big-endian at
		 * 6-21, then oob at 22 and connectionType at 23. Those 24 bytes are sent from a 128-byte
		 * array.
		 */
		public void provisionConnect(short address, int groupId, UUID uri, byte oob, byte connectionType) {
			int HCI_CONTROL_MESH_COMMAND_PROVISION_CONNECT = (short) 0x1605;
			byte[] command = new byte[128];

			command[0] = (byte) (address & 0xFF);
			command[1] = (byte) (address >> 8 & 0xFF);
			command[2] = (byte) groupId;
			command[3] = (byte) (groupId >> 8);
			command[4] = (byte) (groupId >> 16);
			command[5] = (byte) (groupId >> 24);

			long byteValue = uri.getMostSignificantBits();

			// Writes the lowest byte to index 13 and walks down to 6, so the most significant byte
			// lands first. A high half of 0x0102030405060708 fills bytes 6 to 13 with 01 through
			// 08.
			for (int i = 0; i < 8; i++) {
				command[(13 - i)] = (byte) (0xFF & byteValue);
				byteValue >>= 8;
			}
			byteValue = uri.getLeastSignificantBits();
			// The low half goes to 14 through 21 the same way, giving the same byte order that
			// ProcessData reads UUIDs in.
			for (int i = 0; i < 8; i++) {
				command[(21 - i)] = (byte) (0xFF & byteValue);
				byteValue >>= 8;
			}
			command[22] = oob;
			command[23] = connectionType;
			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_PROVISION_CONNECT, command, 24);

		}

		/**
		 * address is written as 32 bits at 0-3 and link_id as 16 bits at 4-5. Only those 6 of the
		 * 128 bytes are sent.
		 */
		public void proxyConnected(int address, short link_id) 
		{
			int HCI_CONTROL_MESH_COMMAND_PROXY_CONNECTED = (short) 0x16ec;
			
			byte[] params = new byte[128];

			params[0] = (byte) address;
			params[1] = (byte) (address >> 8);
			params[2] = (byte) (address >> 16);
			params[3] = (byte) (address >> 24);

			params[4] = (byte) (link_id & 0xFF);
			params[5] = (byte) (link_id >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_PROXY_CONNECTED, params, 6);

		}

		/**
		 * groupId is written little-endian at 0-3, then phy, scanned, noPnp, flagL and txPwr at 4
		 * through 8. Nine bytes are sent from a 10-byte array.
		 */
		public void provisionProcessStart(byte phy, byte scanned,
				byte noPnp, byte flagL, byte txPwr, int groupId) {

			int HCI_CONTROL_MESH_COMMAND_PROVISION_END = (short) 0x1607;
			byte[] command = new byte[10];
			command[0] = (byte) groupId;
			command[1] = (byte) (groupId >> 8);
			command[2] = (byte) (groupId >> 16);
			command[3] = (byte) (groupId >> 24);
			command[4] = phy;
			command[5] = scanned;
			command[6] = noPnp;
			command[7] = flagL;
			command[8] = txPwr;
			
			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_PROVISION_END, command, 9);

		}

		/**
		 * pos advances through a 2-byte id, the 16-byte dev_key, a 2-byte net key index, the
		 * 4-byte iv_index, flags and ttl, ending at 26, which is the length sent. dev_key must
		 * hold 16 bytes and iv_index 4.
		 */
		public void setLocalDevice(short device_id, byte[] dev_key,
				short netkey_index, byte[] iv_index, byte flags, byte ttl) {
			final int HCI_CONTROL_MESH_COMMAND_DEVICE_SET = 0x16e0;
			byte params[] = new byte[128];

			int pos = 0;
			params[pos++] = (byte)(device_id & 0xFF);
			params[pos++] = (byte)(device_id >> 8  & 0xFF);	
			
			System.arraycopy(dev_key, 0, params, pos, SMART_MESH_KEY_LEN);			
		    pos += SMART_MESH_KEY_LEN;
		    
		    params[pos++] = (byte)(netkey_index & 0xFF);
			params[pos++] = (byte)(netkey_index >> 8 & 0xFF);	
			
			System.arraycopy(iv_index, 0, params, pos, SMART_MESH_IV_INDEX_LEN);
			// Adds 4, the same count as SMART_MESH_IV_INDEX_LEN used for the copy above; the two
			// must stay equal.
			pos += 4;
			
			params[pos++] = flags;
			params[pos++] = ttl;
			
			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_DEVICE_SET, params, pos);
		}

		/**
		 * Sends only the 16-bit destination, low byte first. The third array byte is not sent.
		 * beaconGet, defaultTtlGet, gattProxyGet, gattRelayGet, gattFriendGet and getHeartbeatPub
		 * share this two-byte payload with their own opcodes.
		 */
		public void resetNode(short destaddress) {

			int HCI_CONTROL_MESH_COMMAND_NODE_RESET = (short) 0x1680;

			Log.i(TAG, "reset node dst->" + destaddress);

			byte[] command = new byte[3];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_NODE_RESET, command, 2);

		}

		/**
		 * Each int contributes only its low 16 bits, low byte first, so {0xC001, 0x0005} becomes
		 * 01 C0 05 00 with length 4. An empty array sends a zero-length payload.
		 */
		public void addProxyFilterAddress(int[] addres) 
		{

			short HCI_CONTROL_MESH_COMMAND_PROXY_FILTER_ADD_ADDRESS = 0x160e;

			Log.i(TAG, "addProxyFilterAddress");

			byte[] command = new byte[addres.length * 2];

			int index = 0;
			for (int a : addres) {
				command[index++] = (byte) (a & 0xFF);
				command[index++] = (byte) (a >> 8 & 0xFF);
			}

			SendWicedCommand(HCI_CONTROL_MESH_COMMAND_PROXY_FILTER_ADD_ADDRESS, command, index);

		}

		public void beaconGet(short destaddress) 
		{

			int HCI_CONTROL_MESH_COMMAND_BEACON_GET = (short) 0x1681;

			byte[] command = new byte[3];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_BEACON_GET, command, 2);

		}

		/**
		 * The destination goes to bytes 0-1 and the value byte to 2, and three bytes are sent.
		 * defaultTtlSet, gattProxySet and gattFriendSet use this same three-byte shape.
		 */
		public void beaconSet(short destaddress, byte b) {

			int HCI_CONTROL_MESH_COMMAND_BEACON_SET = (short) 0x1682;

			byte[] command = new byte[5];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			command[2] = b;

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_BEACON_SET, command, 3);

		}

		public void defaultTtlGet(short destaddress) {

			int HCI_CONTROL_MESH_COMMAND_DEFAULT_TTL_GET = (short) 0x1684;

			byte[] command = new byte[3];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_DEFAULT_TTL_GET, command, 2);

		}

		public void defaultTtlSet(short destaddress, byte b) {

			int HCI_CONTROL_MESH_COMMAND_DEFAULT_TTL_SET = (short) 0x1685;

			byte[] command = new byte[5];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			command[2] = b;

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_DEFAULT_TTL_SET, command, 3);

		}

		public void gattProxyGet(short destaddress) {

			int HCI_CONTROL_MESH_COMMAND_GATT_PROXY_GET = (short) 0x1686;

			byte[] command = new byte[5];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_GATT_PROXY_GET, command, 2);

		}

		public void gattProxySet(short destaddress, byte b) {

			int HCI_CONTROL_MESH_COMMAND_GATT_PROXY_SET = (short) 0x1687;

			byte[] command = new byte[5];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			command[2] = b;

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_GATT_PROXY_SET, command, 3);

		}

		public void gattRelayGet(short destaddress) {

			int HCI_CONTROL_MESH_COMMAND_RELAY_GET = (short) 0x1688;
			
			byte[] command = new byte[5];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_RELAY_GET, command, 2);

		}

		/**
		 * Destination, then relay and count at bytes 2 and 3, then step as 16 bits at 4-5. Six
		 * bytes are sent.
		 */
		public void gattRelaySet(short destaddress, byte relay, byte count,
				short step) {

			int HCI_CONTROL_MESH_COMMAND_RELAY_SET = (short) 0x1689;

			byte[] command = new byte[10];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			command[2] = relay;
			command[3] = count;

			command[4] = (byte) (step & 0xFF);
			command[5] = (byte) (step >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_RELAY_SET, command, 6);

		}

		public void gattFriendGet(short destaddress) {

			int HCI_CONTROL_MESH_COMMAND_FRIEND_GET = (short) 0x168a;

			byte[] command = new byte[5];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_FRIEND_GET, command, 2);

		}

		public void gattFriendSet(short destaddress, byte b) {

			int HCI_CONTROL_MESH_COMMAND_FRIEND_SET = (short) 0x168b;

			byte[] command = new byte[10];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			command[2] = b;

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_FRIEND_SET, command, 3);

		}

		/**
		 * Destination and net_key_index as two 16-bit fields, four bytes in all. nodeIdentityGet
		 * uses the same payload with its own opcode.
		 */
		public void keyRefreshPhaseGet(short destaddress, short net_key_index) {

			int HCI_CONTROL_MESH_COMMAND_KEY_REFRESH_PHASE_GET = (short) 0x16a7;

			byte[] command = new byte[10];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			command[2] = (byte) (net_key_index & 0xFF);
			command[3] = (byte) (net_key_index >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_KEY_REFRESH_PHASE_GET, command, 4);

		}

		/**
		 * Same four-byte header as keyRefreshPhaseGet, plus the value byte at 4, so five bytes are
		 * sent. nodeIdentitySet shares this shape.
		 */
		public void keyRefreshPhaseSet(short destaddress, short net_key_index,
				byte b) {

			int HCI_CONTROL_MESH_COMMAND_KEY_REFRESH_PHASE_SET = (short) 0x16a8;

			byte[] command = new byte[10];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			command[2] = (byte) (net_key_index & 0xFF);
			command[3] = (byte) (net_key_index >> 8 & 0xFF);

			command[4] = b;

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_KEY_REFRESH_PHASE_SET, command, 5);

		}

		public void nodeIdentityGet(short destaddress, short net_key_index) {

			int HCI_CONTROL_MESH_COMMAND_NODE_IDENTITY_GET = (short) 0x16a4;

			byte[] command = new byte[10];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			command[2] = (byte) (net_key_index & 0xFF);
			command[3] = (byte) (net_key_index >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_NODE_IDENTITY_GET, command, 4);

		}

		public void nodeIdentitySet(short destaddress, short net_key_index,
				byte b) {

			int HCI_CONTROL_MESH_COMMAND_NODE_IDENTITY_SET = (short) 0x16a5;

			byte[] command = new byte[10];

			command[0] = (byte) (destaddress & 0xFF);
			command[1] = (byte) (destaddress >> 8 & 0xFF);

			command[2] = (byte) (net_key_index & 0xFF);
			command[3] = (byte) (net_key_index >> 8 & 0xFF);

			command[4] = b;

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_NODE_IDENTITY_SET, command, 5);

		}

		/**
		 * deviceid and element_addr as 16-bit fields, then model_id as 32 bits at 4-7. Eight bytes
		 * are sent; modelSubscriptionGet uses the same layout.
		 */
		public void modelPublicationGet(short deviceid, short element_addr,
				int model_id) {

			int HCI_CONTROL_MESH_COMMAND_MODEL_PUBLICATION_GET = (short) 0x1692;

			Log.i(TAG, "modelPublicationGet dst->" + deviceid);

			byte[] command = new byte[30];

			command[0] = (byte) (deviceid & 0xFF);
			command[1] = (byte) (deviceid >> 8 & 0xFF);

			command[2] = (byte) (element_addr & 0xFF);
			command[3] = (byte) (element_addr >> 8 & 0xFF);

			command[4] = (byte) (model_id);
			command[5] = (byte) (model_id >> 8);
			command[6] = (byte) (model_id >> 16);
			command[7] = (byte) (model_id >> 24);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_MODEL_PUBLICATION_GET, command, 8);

		}

		/**
		 * Offsets: ids at 0-3, model_id at 4-7, the 16-byte publish_id at 8-23, app_key_index at
		 * 24-25, credential at 26, ttl at 27, period as 32 bits at 28-31, retr_count at 32 and
		 * retr_interval at 33-34. 35 bytes are sent, and publish_id must hold 16 bytes.
		 */
		public void modelPublicationSet(short deviceid, short element_addr,
				int model_id, byte[] publish_id, short app_key_index,
				byte credential, byte ttl, int period, byte retr_count,
				short retr_interval) {

			int HCI_CONTROL_MESH_COMMAND_MODEL_PUBLICATION_SET = (short) 0x1693;

			Log.e("modelPublicationSet", "dev id->" + deviceid);

			byte[] command = new byte[50];

			command[0] = (byte) (deviceid & 0xFF);
			command[1] = (byte) (deviceid >> 8 & 0xFF);

			command[2] = (byte) (element_addr & 0xFF);
			command[3] = (byte) (element_addr >> 8 & 0xFF);

			command[4] = (byte) (model_id);
			command[5] = (byte) (model_id >> 8);
			command[6] = (byte) (model_id >> 16);
			command[7] = (byte) (model_id >> 24);

			System.arraycopy(publish_id, 0, command, 8, SMART_MESH_KEY_LEN);

			command[24] = (byte) (app_key_index & 0xFF);
			command[25] = (byte) (app_key_index >> 8 & 0xFF);

			command[26] = credential;
			command[27] = ttl;

			command[28] = (byte) (period);
			command[29] = (byte) (period >> 8);
			command[30] = (byte) (period >> 16);
			command[31] = (byte) (period >> 24);

			command[32] = retr_count;

			command[33] = (byte) (retr_interval & 0xFF);
			command[34] = (byte) (retr_interval >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_MODEL_PUBLICATION_SET, command, 35);

		}

		/**
		 * Builds an 8-byte header, then chooses the opcode and length by operation. Add, delete
		 * and overwrite append sub_addr and zero padding for 24 bytes. Delete-all sends the header
		 * alone.
		 */
		public void modelSubscriptionChange(int operation,
				short port_id, short elem_id, int unicast_dst, short sub_addr) 
		{

			int HCI_CONTROL_MESH_COMMAND_MODEL_SUBSCRIPTION_ADD = (short) 0x1694;
			int HCI_CONTROL_MESH_COMMAND_MODEL_SUBSCRIPTION_DELETE = (short) 0x1695;
			int HCI_CONTROL_MESH_COMMAND_MODEL_SUBSCRIPTION_OVERWRITE = (short) 0x1696;
			int HCI_CONTROL_MESH_COMMAND_MODEL_SUBSCRIPTION_DELETE_ALL = (short) 0x1697;

			int command_code = (short) 0;
			int length = 8;

			Log.i(TAG, "modelSubscriptionChange dst->" + port_id);

			byte[] command = new byte[40];

			command[0] = (byte) (port_id & 0xFF);
			command[1] = (byte) (port_id >> 8 & 0xFF);

			command[2] = (byte) (elem_id & 0xFF);
			command[3] = (byte) (elem_id >> 8 & 0xFF);

			command[4] = (byte) (unicast_dst);
			command[5] = (byte) (unicast_dst >> 8);
			command[6] = (byte) (unicast_dst >> 16);
			command[7] = (byte) (unicast_dst >> 24);

			switch (operation) {
			case OPERATION_ADD: {

				command_code = HCI_CONTROL_MESH_COMMAND_MODEL_SUBSCRIPTION_ADD;
				command[8] = (byte) (sub_addr & 0xFF);
				command[9] = (byte) (sub_addr >> 8 & 0xFF);

				// Fills bytes 10 up to 24, exclusive, with zero, so the 14 bytes after sub_addr in
				// the 24-byte payload are zero.
				Arrays.fill(command, 10, 10 + (SMART_MESH_KEY_LEN - 2),
						(byte) 0);

				length = 24;
				break;
			}
			case OPERATION_DELETE: {

				command_code = HCI_CONTROL_MESH_COMMAND_MODEL_SUBSCRIPTION_DELETE;
				command[8] = (byte) (sub_addr & 0xFF);
				command[9] = (byte) (sub_addr >> 8 & 0xFF);

				Arrays.fill(command, 10, 10 + (SMART_MESH_KEY_LEN - 2),
						(byte) 0);

				length = 24;
				break;
			}
			case OPERATION_OVERWRITE: {

				command_code = HCI_CONTROL_MESH_COMMAND_MODEL_SUBSCRIPTION_OVERWRITE;
				command[8] = (byte) (sub_addr & 0xFF);
				command[9] = (byte) (sub_addr >> 8 & 0xFF);

				Arrays.fill(command, 10, 10 + (SMART_MESH_KEY_LEN - 2),
						(byte) 0);

				length = 24;
				break;
			}
			case OPERATION_DELETE_ALL: {

				command_code = HCI_CONTROL_MESH_COMMAND_MODEL_SUBSCRIPTION_DELETE_ALL;
				length = 8;
				break;
			}
			default:
				break;
			}

			SendWicedCommand((short) command_code, command, length);

		}

		public void modelSubscriptionGet(short deviceid, short element_addr,
				int model_id) {

			int HCI_CONTROL_MESH_COMMAND_MODEL_SUBSCRIPTION_GET = (short) 0x1698;

			Log.i(TAG, "modelSubscriptionGet dst->" + deviceid);

			byte[] command = new byte[10];

			command[0] = (byte) (deviceid & 0xFF);
			command[1] = (byte) (deviceid >> 8 & 0xFF);

			command[2] = (byte) (element_addr & 0xFF);
			command[3] = (byte) (element_addr >> 8 & 0xFF);

			command[4] = (byte) (model_id);
			command[5] = (byte) (model_id >> 8);
			command[6] = (byte) (model_id >> 16);
			command[7] = (byte) (model_id >> 24);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_MODEL_SUBSCRIPTION_GET, command, 8);

		}

		/**
		 * The header holds dev_id and net_key_index. Add (0x1699) and update (0x169b) append the
		 * 16-byte netkey for 20 bytes, and delete (0x169a) sends the 4-byte header alone. netkey
		 * is read only on add and update, so it may be null for delete.
		 */
		public void netKeyChange(int oper, short dev_id,
				short net_key_index, byte[] netkey) 
		{

			int command_code = (short) 0;
			int length = 0;

			byte[] command = new byte[40];

			command[0] = (byte) (dev_id & 0xFF);
			command[1] = (byte) (dev_id >> 8 & 0xFF);

			command[2] = (byte) (net_key_index & 0xFF);
			command[3] = (byte) (net_key_index >> 8 & 0xFF);

			switch (oper) {
			case OPERATION_ADD: {
				command_code = (short) 0x1699;

				System.arraycopy(netkey, 0, command, 4, SMART_MESH_KEY_LEN);
				length = 20;
				break;
			}
			case OPERATION_UPDATE: {
				command_code = (short) 0x169b;

				System.arraycopy(netkey, 0, command, 4, SMART_MESH_KEY_LEN);
				length = 20;
				break;
			}
			case OPERATION_DELETE: {
				command_code = (short) 0x169a;
				length = 4;
				break;
			}
			default:
				length = 4;
				break;
			}

			SendWicedCommand((short) command_code, command, length);

		}

		public void netKeyGet(short dev_id) {

			int HCI_CONTROL_MESH_COMMAND_GET_NETKEY_NUM = (short) 0x169c;

			byte[] command = new byte[10];

			command[0] = (byte) (dev_id & 0xFF);
			command[1] = (byte) (dev_id >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_GET_NETKEY_NUM, command, 2);

		}

		/**
		 * The six-byte header holds dev_id, the net key index and the app key index. Add and
		 * update append 16 bytes from the netkey parameter for 22 bytes; delete sends 6. The add
		 * branch uses the same opcode and layout as AppkeyAddMsg, and the key array is read only
		 * on add and update.
		 */
		public void AppKeyChange(int oper, short dev_id,
				short net_key_index, short app_key_index, byte[] netkey) {

			int command_code = (short) 0;
			int length = 0;

			byte[] command = new byte[40];

			command[0] = (byte) (dev_id & 0xFF);
			command[1] = (byte) (dev_id >> 8 & 0xFF);

			command[2] = (byte) (net_key_index & 0xFF);
			command[3] = (byte) (net_key_index >> 8 & 0xFF);

			command[4] = (byte) (app_key_index & 0xFF);
			command[5] = (byte) (app_key_index >> 8 & 0xFF);

			switch (oper) {
			case OPERATION_ADD: {
				command_code = (short) 0x169d;

				System.arraycopy(netkey, 0, command, 6, SMART_MESH_KEY_LEN);
				length = 22;
				break;
			}
			case OPERATION_UPDATE: {
				command_code = (short) 0x169f;

				System.arraycopy(netkey, 0, command, 6, SMART_MESH_KEY_LEN);
				length = 22;
				break;
			}
			case OPERATION_DELETE: {
				command_code = (short) 0x169e;
				length = 6;
				break;
			}
			default:
				length = 6;
				break;
			}

			SendWicedCommand((short) command_code, command, length);

		}

		public void appKeyGet(short dev_id, short net_key_index) {

			int HCI_CONTROL_MESH_COMMAND_GET_APPKEY = (short) 0x16a0;

			byte[] command = new byte[10];

			command[0] = (byte) (dev_id & 0xFF);
			command[1] = (byte) (dev_id >> 8 & 0xFF);

			command[2] = (byte) (net_key_index & 0xFF);
			command[3] = (byte) (net_key_index >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_GET_APPKEY, command, 4);

		}

		/**
		 * oper 0 binds and oper 1 unbinds, sending the same 10 bytes; any other oper sends
		 * nothing. Byte order differs from the parameter order: dev_id, then code at 2-3, model_id
		 * at 4-7 and appkey_index at 8-9.
		 */
		public void modeAppChange(int oper, short dev_id, short appkey_index, int model_id, short code)
		{

			int HCI_CONTROL_MESH_COMMAND_MODEL_APP_BIND = (short) 0x16a1;
			int HCI_CONTROL_MESH_COMMAND_MODEL_APP_UNBIND = (short) 0x16a2;
			
			byte[] command = new byte[10];
			command[0] = (byte) (dev_id & 0xFF);
			command[1] = (byte) (dev_id >> 8 & 0xFF);
			command[2] = (byte) (code & 0xFF);
			command[3] = (byte) (code >> 8 & 0xFF);
			command[4] = (byte) (model_id);
			command[5] = (byte) (model_id >> 8);
			command[6] = (byte) (model_id >> 16);
			command[7] = (byte) (model_id >> 24);
			command[8] = (byte) (appkey_index & 0xFF);
			command[9] = (byte) (appkey_index >> 8 & 0xFF);
			switch (oper) {
			case 0: {
				SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_MODEL_APP_BIND, command, 10);
				break;
				}
			case 1: {
				SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_MODEL_APP_UNBIND, command, 10);
				break;
				}
			}

		}

		/**
		 * dev_id and element_index as 16-bit fields, then code as 32 bits at 4-7. Eight bytes are
		 * sent.
		 */
		public void modeAppGet(int oper, short dev_id, short element_index, int code)
		{

			int HCI_CONTROL_MESH_COMMAND_GET_MODEL_APP_LIST = (short) 0x16a3;

			byte[] command = new byte[10];

			command[0] = (byte) (dev_id & 0xFF);
			command[1] = (byte) (dev_id >> 8 & 0xFF);

			command[2] = (byte) (element_index & 0xFF);
			command[3] = (byte) (element_index >> 8 & 0xFF);

			command[4] = (byte) (code);
			command[5] = (byte) (code >> 8);
			command[6] = (byte) (code >> 16);
			command[7] = (byte) (code >> 24);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_GET_MODEL_APP_LIST, command, 8);

		}

		/**
		 * port_id is an int, but only its low 16 bits are written. Then come app_index, target and
		 * format, unicast as 32 bits at 6-9, and the low 16 bits of rtt at 10-11, for 12 bytes.
		 */
		public void OnOffSendSet(int port_id, short app_index, byte target, byte format, int unicast, int rtt) {

			int HCI_CONTROL_MESH_COMMAND_ONOFF_SET = 0x1611;

			Log.i(TAG, "OnOffSendSet dst->" + Integer.toHexString(port_id));

			byte[] params = new byte[30];

			params[0] = (byte) (port_id & 0xFF);
			params[1] = (byte) (port_id >> 8 & 0xFF);

			params[2] = (byte) (app_index & 0xFF);
			params[3] = (byte) (app_index >> 8 & 0xFF);

			params[4] = target;
			params[5] = format;

			params[6] = (byte) (unicast & 0xFF);
			params[7] = (byte) (unicast >> 8 & 0xFF);
			params[8] = (byte) (unicast >> 16 & 0xFF);
			params[9] = (byte) (unicast >> 24 & 0xFF);

			params[10] = (byte) (rtt & 0xFF);
			params[11] = (byte) (rtt >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_ONOFF_SET, params, 12);

		}

		/**
		 * Destination and app_index only, four bytes from a 30-byte array.
		 */
		public void OnOffSendGet(short port_id, short app_index) {

			int HCI_CONTROL_MESH_COMMAND_ONOFF_GET = 0x1610;

			Log.i(TAG, "OnOffSendGet dst->" + port_id);

			byte[] params = new byte[30];

			params[0] = (byte) (port_id & 0xFF);
			params[1] = (byte) (port_id >> 8 & 0xFF);

			params[2] = (byte) (app_index & 0xFF);
			params[3] = (byte) (app_index >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_ONOFF_GET, params, 4);

		}

		/**
		 * port_id and app_index, ack at 4, level at 5-6, the transition as 32 bits at 7-10 and the
		 * delay at 11-12, for 13 bytes. levelSendMoveSet and lightnessSendSetMsg use this same
		 * layout with their own opcodes.
		 */
		public void levelSendSetMsg(int port_id, short app_index, byte ack,
				short level, int unacknowledged_transition,
				short unacknowledged_delay) {

			final int HCI_CONTROL_MESH_COMMAND_LEVEL_SET = 0x1613;

			Log.i(TAG,
					"levelSendSetMsg dst->"
							+ port_id);

			byte[] params = new byte[30];

			params[0] = (byte) (port_id & 0xFF);
			params[1] = (byte) (port_id >> 8 & 0xFF);

			params[2] = (byte) (app_index & 0xFF);
			params[3] = (byte) (app_index >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (level & 0xFF);
			params[6] = (byte) (level >> 8 & 0xFF);

			params[7] = (byte) (unacknowledged_transition & 0xFF);
			params[8] = (byte) (unacknowledged_transition >> 8 & 0xFF);
			params[9] = (byte) (unacknowledged_transition >> 16 & 0xFF);
			params[10] = (byte) (unacknowledged_transition >> 24 & 0xFF);

			params[11] = (byte) (unacknowledged_delay & 0xFF);
			params[12] = (byte) (unacknowledged_delay >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_LEVEL_SET, params, 13);

		}

		public void levelSendMoveSet(short port_id, short app_index,
				byte ack, short delta_level,
				int unacknowledged_transition, short unacknowledged_delay) {

			final int HCI_CONTROL_MESH_COMMAND_LEVEL_MOVE = (short) 0x1615;

			byte[] params = new byte[30];

			params[0] = (byte) (port_id & 0xFF);
			params[1] = (byte) (port_id >> 8 & 0xFF);

			params[2] = (byte) (app_index & 0xFF);
			params[3] = (byte) (app_index >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (delta_level & 0xFF);
			params[6] = (byte) (delta_level >> 8 & 0xFF);

			params[7] = (byte) (unacknowledged_transition & 0xFF);
			params[8] = (byte) (unacknowledged_transition >> 8 & 0xFF);
			params[9] = (byte) (unacknowledged_transition >> 16 & 0xFF);
			params[10] = (byte) (unacknowledged_transition >> 24 & 0xFF);

			params[11] = (byte) (unacknowledged_delay & 0xFF);
			params[12] = (byte) (unacknowledged_delay >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_LEVEL_MOVE, params, 13);

		}

		/**
		 * Inserts trans at byte 7, which shifts the transition to 8-11 and the delay to 12-13. So
		 * 14 bytes are sent instead of the 13 used by levelSendSetMsg.
		 */
		public void levelSendDeltaSet(short port_id, short app_index,
				byte ack, short delta_level,
				int unacknowledged_transition, short unacknowledged_delay,
				byte trans) {

			final int HCI_CONTROL_MESH_COMMAND_LEVEL_DELTA = (short) 0x1614;

			byte[] params = new byte[30];

			params[0] = (byte) (port_id & 0xFF);
			params[1] = (byte) (port_id >> 8 & 0xFF);

			params[2] = (byte) (app_index & 0xFF);
			params[3] = (byte) (app_index >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (delta_level & 0xFF);
			params[6] = (byte) (delta_level >> 8 & 0xFF);

			params[7] = trans;

			params[8] = (byte) (unacknowledged_transition & 0xFF);
			params[9] = (byte) (unacknowledged_transition >> 8 & 0xFF);
			params[10] = (byte) (unacknowledged_transition >> 16 & 0xFF);
			params[11] = (byte) (unacknowledged_transition >> 24 & 0xFF);

			params[12] = (byte) (unacknowledged_delay & 0xFF);
			params[13] = (byte) (unacknowledged_delay >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_LEVEL_DELTA, params, 14);

		}

		public void lightnessSendSetMsg(int port_id, short app_index,
				byte ack, short level, int unacknowledged_transition,
				short unacknowledged_delay) {

			final int HCI_CONTROL_MESH_COMMAND_LIGHT_LIGHTNESS_LIGHTNESS_SET = (short) 0x162b;

			Log.i(TAG,
					"lightnessSendSetMsg dst->"
							+ Integer.toHexString(port_id));

			byte[] params = new byte[30];

			params[0] = (byte) (port_id & 0xFF);
			params[1] = (byte) (port_id >> 8 & 0xFF);

			params[2] = (byte) (app_index & 0xFF);
			params[3] = (byte) (app_index >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (level & 0xFF);
			params[6] = (byte) (level >> 8 & 0xFF);

			params[7] = (byte) (unacknowledged_transition & 0xFF);
			params[8] = (byte) (unacknowledged_transition >> 8 & 0xFF);
			params[9] = (byte) (unacknowledged_transition >> 16 & 0xFF);
			params[10] = (byte) (unacknowledged_transition >> 24 & 0xFF);

			params[11] = (byte) (unacknowledged_delay & 0xFF);
			params[12] = (byte) (unacknowledged_delay >> 8 & 0xFF);

			SendWicedCommand(
					(short) HCI_CONTROL_MESH_COMMAND_LIGHT_LIGHTNESS_LIGHTNESS_SET,
					params, 13);

		}

		/**
		 * Destination and app key index only. lightHslSendTargetGet, RangeGet, DefaultGet, GetHue
		 * and SaturationGet share this four-byte payload.
		 */
		public void lightHslSendGet(short deviceId, short appKeyIndex) {
			final int HCI_CONTROL_MESH_COMMAND_HSL_GET = (short) 0x163c;
			byte[] params = new byte[20];
			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (appKeyIndex & 0xFF);
			params[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_HSL_GET, params, 4);
		}

		/**
		 * Values go out in parameter order: targetL, targetS and targetH at 5-6, 7-8 and 9-10.
		 * They are followed by the 32-bit chTime at 11-14 and the delay at 15-16, for 17 bytes.
		 */
		public void lightHslSendSet(short deviceId, short appKeyIndex, byte ack,
				short targetL, short targetS, short targetH, int chTime,
				short delay) {
			Log.d(TAG, "lightHslSendSet : targetLightness"+ targetL + " targetHue:" + targetS + " saturation:" + targetH);

			final int HCI_CONTROL_MESH_COMMAND_HSL_SET = (short) 0x163d;

			byte[] params = new byte[20];

			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (appKeyIndex & 0xFF);
			params[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (targetL & 0xFF);
			params[6] = (byte) (targetL >> 8 & 0xFF);

			params[7] = (byte) (targetS & 0xFF);
			params[8] = (byte) (targetS >> 8 & 0xFF);

			params[9] = (byte) (targetH & 0xFF);
			params[10] = (byte) (targetH >> 8 & 0xFF);

			params[11] = (byte) (chTime & 0xFF);
			params[12] = (byte) (chTime >> 8 & 0xFF);
			params[13] = (byte) (chTime >> 16 & 0xFF);
			params[14] = (byte) (chTime >> 24 & 0xFF);

			params[15] = (byte) (delay & 0xFF);
			params[16] = (byte) (delay >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_HSL_SET, params, 17);

		}

		public void lightHslSendTargetGet(short destAddress,
				short appKeyIndex) {

			int HCI_CONTROL_MESH_COMMAND_HSL_TARGET_GET = (short) 0x163e;

			byte[] command = new byte[20];

			command[0] = (byte) (destAddress & 0xFF);
			command[1] = (byte) (destAddress >> 8 & 0xFF);
			command[2] = (byte) (appKeyIndex & 0xFF);
			command[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_HSL_TARGET_GET, command, 4);

		}

		public void lightHslSendRangeGet(short deviceId, short appKeyIndex) {
			final int HCI_CONTROL_MESH_COMMAND_HSL_RANGE_GET = (short) 0x163f;
			byte[] params = new byte[20];
			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (appKeyIndex & 0xFF);
			params[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_HSL_RANGE_GET, params, 4);
		}

		/**
		 * ack is the second parameter but is written at byte 4, after appKeyIndex. Four 16-bit
		 * bounds follow at 5 through 12, and 13 bytes are sent.
		 */
		public void lightHslSendRangeSet(short deviceId, byte ack,
				short appKeyIndex, short lightRangMinL, short lightRangMaxL,
				short lightRangMinH, short lightRangMaxH) {
			final int HCI_CONTROL_MESH_COMMAND_HSL_RANGE_SET = (short) 0x1640;

			byte[] params = new byte[20];

			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (appKeyIndex & 0xFF);
			params[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (lightRangMinL & 0xFF);
			params[6] = (byte) (lightRangMinL >> 8 & 0xFF);

			params[7] = (byte) (lightRangMaxL & 0xFF);
			params[8] = (byte) (lightRangMaxL >> 8 & 0xFF);

			params[9] = (byte) (lightRangMinH & 0xFF);
			params[10] = (byte) (lightRangMinH >> 8 & 0xFF);

			params[11] = (byte) (lightRangMaxH & 0xFF);
			params[12] = (byte) (lightRangMaxH >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_HSL_RANGE_SET, params, 13);

		}

		public void lightHslSendDefaultGet(short deviceId, short appKeyIndex) {
			final int HCI_CONTROL_MESH_COMMAND_HSL_DEFAULT_GET = (short) 0x1641;
			byte[] params = new byte[20];
			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (appKeyIndex & 0xFF);
			params[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_HSL_DEFAULT_GET, params, 4);
		}

		/**
		 * Writes lightness first at 5-6, then hue at 7-8 and saturation at 9-10, which differs
		 * from the parameter order. 11 bytes are sent.
		 */
		public void lightHslSendDefaultSet(short deviceId, byte ack,
				short appKeyIndex, short hue, short saturation, short lightness) {
			final int HCI_CONTROL_MESH_COMMAND_HSL_DEFAULT_SET = (short) 0x1642;
			byte[] params = new byte[20];
			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (appKeyIndex & 0xFF);
			params[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (lightness & 0xFF);
			params[6] = (byte) (lightness >> 8 & 0xFF);

			params[7] = (byte) (hue & 0xFF);
			params[8] = (byte) (hue >> 8 & 0xFF);

			params[9] = (byte) (saturation & 0xFF);
			params[10] = (byte) (saturation >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_HSL_DEFAULT_SET, params, 11);
		}

		public void lightHslSendGetHue(short deviceId, short appKeyIndex) {
			final int HCI_CONTROL_MESH_COMMAND_HSL_HUE_GET = (short) 0x1643;
			byte[] params = new byte[20];
			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (appKeyIndex & 0xFF);
			params[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_HSL_HUE_GET, params, 4);
		}

		/**
		 * One 16-bit hue at 5-6, the 32-bit duration at 7-10 and the delay at 11-12, for 13 bytes.
		 * lightHslSendSaturationSet has the same shape.
		 */
		public void lightHslSendSetHue(short deviceId, byte ack,
				short appKeyIndex, short hue, int duration, short delay) {
			final int HCI_CONTROL_MESH_COMMAND_HSL_HUE_SET = (short) 0x1644;
			byte[] params = new byte[20];
			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (appKeyIndex & 0xFF);
			params[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (hue & 0xFF);
			params[6] = (byte) (hue >> 8 & 0xFF);

			params[7] = (byte) (duration & 0xFF);
			params[8] = (byte) (duration >> 8 & 0xFF);
			params[9] = (byte) (duration >> 16 & 0xFF);
			params[10] = (byte) (duration >> 24 & 0xFF);

			params[11] = (byte) (delay & 0xFF);
			params[12] = (byte) (delay >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_HSL_HUE_SET, params, 13);
		}

		/**
		 * appKeyIndex is an int here, but only its low 16 bits are written.
		 */
		public void lightHsLSendSaturationGet(short deviceId, int appKeyIndex) {
			final int HCI_CONTROL_MESH_COMMAND_HSL_SATURATION_GET = (short) 0x1645;
			byte[] params = new byte[20];
			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (appKeyIndex & 0xFF);
			params[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_HSL_SATURATION_GET, params, 4);
		}

		public void lightHslSendSaturationSet(short deviceId, byte ack,
				short appKeyIndex, short saturation, int duration, short delay) {
			final int HCI_CONTROL_MESH_COMMAND_HSL_SATURATION_SET = (short) 0x1646;
			byte[] params = new byte[20];
			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (appKeyIndex & 0xFF);
			params[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (saturation & 0xFF);
			params[6] = (byte) (saturation >> 8 & 0xFF);

			params[7] = (byte) (duration & 0xFF);
			params[8] = (byte) (duration >> 8 & 0xFF);
			params[9] = (byte) (duration >> 16 & 0xFF);
			params[10] = (byte) (duration >> 24 & 0xFF);

			params[11] = (byte) (delay & 0xFF);
			params[12] = (byte) (delay >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_HSL_SATURATION_SET, params, 13);
		}

		/**
		 * Destination and app key index, four bytes.
		 */
		public void TimeGet(short deviceId, short appKeyIndex) {

			final int HCI_CONTROL_MESH_COMMAND_TIME_GET = (short) 0x1678;
			byte[] params = new byte[20];

			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (appKeyIndex & 0xFF);
			params[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_TIME_GET, params, 4);
		}

		/**
		 * Turns the calendar inputs into a day count, then into seconds, and sends the result
		 * through TimeSet. The day count is zero for year 2000, mouth 1, day 1.
		 */
		public void TimeUTCSet(short deviceId, short year, short mouth,
				short day, short hour, short minute, short second)
		{
			short century;
			short adjustment;

			// century is 1 for leap years and 2 otherwise, using the Gregorian rule on the year as
			// given. It is subtracted only for months after February.
			century = (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) ? (short) 1 : (short) 2;
			adjustment = mouth <= 2 ? 0 : century;
			// Decrementing the year makes the leap-day terms below count only the completed years
			// before the given one.
			year -= 1;

			// Trace for year 2001, mouth 3, day 1. century is 2, adjustment 2 and year 2000.
			// (367*3-362)/12 is 61. Then 2000*365 is 730000, plus 500, minus 20, plus 5, plus day
			// 1, minus 2, minus 1, minus 730119, which gives 425 days.
			long total = (367L * mouth - 362) / 12 + year * 365
					+ year / 4 - year / 100 + year / 400 + day
					- adjustment - 1 - 730119;

			// The seconds value is 86400 times days plus hour*3600 + minute*60 + second; the
			// 86400L keeps the product in long range. The other TimeSet arguments are fixed
			// constants.
			TimeSet(deviceId, (86400L * total + hour * 3600 + minute * 60 + second), (short) 25, (short) (5), (short) 1, (short) 0xff, (short) 64);
		}

		/**
		 * Only the low 40 bits of taiSeconds are sent, at 2-6, so larger values wrap.
		 * tai_utc_delta, timeZoneOffset and subSecond are single bytes at 7-9, uncertainty takes
		 * two bytes at 10-11 and timeAuthority one at 12, for 13 bytes.
		 */
		public void TimeSet(short deviceId, long taiSeconds,
				short tai_utc_delta, short timeZoneOffset, short subSecond,
				short uncertainty, short timeAuthority) {

			final int HCI_CONTROL_MESH_COMMAND_TIME_SET = (short) 0x1679;
			byte[] params = new byte[20];

			Log.i(TAG, "TIME SET dst->" + deviceId);

			params[0] = (byte) (deviceId & 0xFF);
			params[1] = (byte) (deviceId >> 8 & 0xFF);

			params[2] = (byte) (taiSeconds & 0xFF);
			params[3] = (byte) (taiSeconds >> 8 & 0xFF);
			params[4] = (byte) (taiSeconds >> 16 & 0xFF);
			params[5] = (byte) (taiSeconds >> 24 & 0xFF);
			params[6] = (byte) (taiSeconds >> 32 & 0xFF);

			params[7] = (byte) tai_utc_delta;
			params[8] = (byte) timeZoneOffset;

			params[9] = (byte) subSecond;
			params[10] = (byte) uncertainty;
			params[11] = (byte) (uncertainty >> 8 & 0xFF);
			params[12] = (byte) timeAuthority;

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_TIME_SET, params, 13);
		}

		/**
		 * The first field written is appKeyIndex, then address, ack at 4 and sceneNumber at 5-6,
		 * for 7 bytes. sceneDelete uses this same layout, and all the scene and scheduler methods
		 * below start with appKeyIndex then address.
		 */
		public void sceneStore(short appKeyIndex, byte ack, short address,
				short sceneNumber) {

			final int HCI_CONTROL_MESH_COMMAND_SCENE_STORE = (short) 0x1670;

			Log.i(TAG, "sceneStore DST->" + appKeyIndex);

			byte[] params = new byte[20];

			params[0] = (byte) (appKeyIndex & 0xFF);
			params[1] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[2] = (byte) (address & 0xFF);
			params[3] = (byte) (address >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (sceneNumber & 0xFF);
			params[6] = (byte) (sceneNumber >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_SCENE_STORE, params, 7);
		}

		/**
		 * Same first seven bytes as sceneStore, plus the low 32 bits of chTime at 7-10 and the
		 * delay at 11-12, for 13 bytes.
		 */
		public void sceneRecall(short appKeyIndex, byte ack, short address,
				short sceneNumber, long chTime, short delay) {

			final int HCI_CONTROL_MESH_COMMAND_SCENE_RECALL = (short) 0x1671;

			byte[] params = new byte[20];

			params[0] = (byte) (appKeyIndex & 0xFF);
			params[1] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[2] = (byte) (address & 0xFF);
			params[3] = (byte) (address >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (sceneNumber & 0xFF);
			params[6] = (byte) (sceneNumber >> 8 & 0xFF);

			params[7] = (byte) (chTime & 0xFF);
			params[8] = (byte) (chTime >> 8 & 0xFF);
			params[9] = (byte) (chTime >> 16 & 0xFF);
			params[10] = (byte) (chTime >> 24 & 0xFF);

			params[11] = (byte) (delay & 0xFF);
			params[12] = (byte) (delay >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_SCENE_RECALL, params, 13);
		}

		public void sceneGet(short appKeyIndex, short address) {

			final int HCI_CONTROL_MESH_COMMAND_SCENE_GET = (short) 0x1672;

			byte[] params = new byte[20];

			params[0] = (byte) (appKeyIndex & 0xFF);
			params[1] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[2] = (byte) (address & 0xFF);
			params[3] = (byte) (address >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_SCENE_GET, params, 4);
		}

		public void sceneRegisterGet(short appKeyIndex, short address) {

			final int HCI_CONTROL_MESH_COMMAND_SCENE_REGISTER_GET = (short) 0x1673;

			byte[] params = new byte[20];

			Log.i(TAG, "sceneRegisterGet->" + Integer.toHexString(appKeyIndex & 0xFF));

			params[0] = (byte) (appKeyIndex & 0xFF);
			params[1] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[2] = (byte) (address & 0xFF);
			params[3] = (byte) (address >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_SCENE_REGISTER_GET, params, 4);
		}

		public void sceneDelete(short appKeyIndex, byte ack, short address,
				short sceneNumber) {

			final int HCI_CONTROL_MESH_COMMAND_SCENE_DELETE = (short) 0x1674;

			byte[] params = new byte[20];

			params[0] = (byte) (appKeyIndex & 0xFF);
			params[1] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[2] = (byte) (address & 0xFF);
			params[3] = (byte) (address >> 8 & 0xFF);

			params[4] = ack;

			params[5] = (byte) (sceneNumber & 0xFF);
			params[6] = (byte) (sceneNumber >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_SCENE_DELETE, params, 7);
		}

		public void schedulerGet(short appKeyIndex, short address) {
			final int HCI_CONTROL_MESH_COMMAND_SCHEDULER_GET = (short) 0x1675;

			byte[] params = new byte[20];

			params[0] = (byte) (appKeyIndex & 0xFF);
			params[1] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[2] = (byte) (address & 0xFF);
			params[3] = (byte) (address >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_SCHEDULER_GET, params, 4);
		}

		/**
		 * Adds index as 16 bits at 4-5 after the appKeyIndex and address header, so 6 bytes are
		 * sent.
		 */
		public void schedulerActionGet(short appKeyIndex, short address,
				short index) {
			final int HCI_CONTROL_MESH_COMMAND_SCHEDULER_ACTION_GET = (short) 0x1676;

			byte[] params = new byte[20];

			params[0] = (byte) (appKeyIndex & 0xFF);
			params[1] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[2] = (byte) (address & 0xFF);
			params[3] = (byte) (address >> 8 & 0xFF);

			params[4] = (byte) (index & 0xFF);
			params[5] = (byte) (index >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_SCHEDULER_ACTION_GET, params, 6);
		}

		/**
		 * Byte 4 is a fixed zero. index, year, day, hour, minute, second, dayofWeek and action
		 * keep only their low byte. month takes two bytes at 7-8, scene_number four at 15-18 and
		 * rfu two at 19-20, for 21 bytes.
		 */
		public void schedulerActionSet(short appKeyIndex, short address,
				short index, short year, short month, short day, short hour,
				short minute, short second, short dayofWeek, short action,
				long scene_number, short rfu) 
		{
			final int HCI_CONTROL_MESH_COMMAND_SCHEDULER_ACTION_SET = (short) 0x1677;

			Log.i(TAG, "schedulerActionSet dst->" + appKeyIndex);

			byte[] params = new byte[50];

			params[0] = (byte) (appKeyIndex & 0xFF);
			params[1] = (byte) (appKeyIndex >> 8 & 0xFF);

			params[2] = (byte) (address & 0xFF);
			params[3] = (byte) (address >> 8 & 0xFF);

			params[4] = 0x00;

			params[5] = (byte) (index & 0xFF);

			params[6] = (byte) (year & 0xFF);

			params[7] = (byte) (month & 0xFF);
			params[8] = (byte) (month >> 8 & 0xFF);

			params[9] = (byte) (day & 0xFF);
			params[10] = (byte) (hour & 0xFF);
			params[11] = (byte) (minute & 0xFF);
			params[12] = (byte) (second & 0xFF);
			params[13] = (byte) (dayofWeek & 0xFF);

			params[14] = (byte) (action & 0xFF);

			params[15] = (byte) (scene_number & 0xFF);
			params[16] = (byte) (scene_number >> 8 & 0xFF);
			params[17] = (byte) (scene_number >> 16 & 0xFF);
			params[18] = (byte) (scene_number >> 24 & 0xFF);

			params[19] = (byte) (rfu & 0xFF);
			params[20] = (byte) (rfu >> 8 & 0xFF);

			SendWicedCommand((short) HCI_CONTROL_MESH_COMMAND_SCHEDULER_ACTION_SET, params, 21);
		}

		/**
		 * The vendor commands share opcode 0x16f0 and a five-byte prefix: deviceId, appKeyIndex
		 * and a sub-code byte at 4. This one, like vendor_getUUID, vendor_getVersion,
		 * vendor_getCustomer_Version, vendor_getCountdown, vendor_getVoltage and vendor_mood_get,
		 * sends the prefix alone.
		 */
		public void vendor_getBtMac(short deviceId, short appKeyIndex) 
		{
			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x22;

			length = 5;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}

		public void vendor_getUUID(short deviceId, short appKeyIndex) {

			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			Log.i(TAG, "vendor_getUUID dst->" + deviceId
					+ " appKeyIndex->" + appKeyIndex);

			byte[] message = new byte[10];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x23;
			length = 5;

			// Logs the whole 10-byte array in hex, including the five trailing zero bytes that are
			// not sent.
			Log.i(TAG,
					"uuid data->" + new String(dump_hex_string(message)));

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}

		public void vendor_getVersion(short deviceId, short appKeyIndex)
		{
			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x21;

			length = 5;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}
		
		public void vendor_getCustomer_Version(short deviceId, short appKeyIndex)
		{
			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			Log.i(TAG,
					"vendor_getCustomer_Version dst->" + deviceId
							+ " appKeyIndex->" + appKeyIndex);

			byte[] message = new byte[10];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x33;

			length = 5;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}


		public void vendor_getCountdown(short deviceId, short appKeyIndex)
		{
			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x2f;

			length = 5;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}

		public void vendor_getVoltage(short deviceId, short appKeyIndex)
		{

			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x30;

			length = 5;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}



		/**
		 * Values up to 32768 go out unchanged. Larger ones become 32768 plus seconds / 20 using
		 * integer division, so 40000 becomes 34768 and is sent as D0 87. Only the low 16 bits are
		 * written. step keeps its low byte at 7, and 8 bytes are sent.
		 */
		public void vendor_setCountdown(short deviceId, short appKeyIndex, int seconds, short step)
		{

			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x2e;

			if(seconds > 32768)
			{
				seconds = 32768 + (seconds / 20);
			}

			message[5] = (byte) (seconds & 0xFF);
			message[6] = (byte) ((seconds >> 8) & 0xFF);

			message[7] = (byte) (step & 0xFF);

			length = 8;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}

		/**
		 * Packs twelve fields into bytes 5 to 13, least significant bit first. The widths are type
		 * 4 bits, index 5, year 5, month 6, date 5, hour 5, min 6, sec 7, duration 9, startTime 7,
		 * endTime 7 and dayOfweek 4. That leaves the top two bits of byte 13 zero, and 14 bytes
		 * are sent.
		 */
		public void vendor_scheduler_set(short deviceId, short appKeyIndex, byte type, byte index, byte year, byte month, byte date, byte hour, byte min, byte sec,
							short duration, short startTime, short endTime, byte dayOfweek)
		{

			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x36;
			// fields are bit-packed across consecutive bytes
			message[5] = (byte) ((type & 0x0f) + ((index & 0x0f) << 4));
			// Each field's high bits continue at bit 0 of the next byte, so type 1 with index 18
			// gives byte 5 as 0x21 and sets bit 0 of byte 6. The masks stop fields from
			// overlapping, so each + acts as a bitwise OR.
			message[6] = (byte) (((index >> 4) & 0x01) + ((year & 0x1f) << 1) + ((month & 0x03) << 6));
			message[7] = (byte) (((month >> 2) & 0x0f) + ((date & 0x0f) << 4));
			message[8] = (byte) (((date >> 4) & 0x01) + ((hour & 0x1f) << 1) + ((min & 0x03) << 6));

			message[9] = (byte) (((min >> 2) & 0x0f) + ((sec & 0x0f) << 4));

			// sec contributes 7 bits: its low 4 in byte 9 and its next 3 here. duration starts at
			// bit 3 of this byte and spills 4 more bits into byte 11.
			message[10] = (byte) (((sec >> 4) & 0x07) + ((duration & 0x1f) << 3));

			message[11] = (byte) (((duration >> 5) & 0x0f) + ((startTime & 0x0f) << 4));

			message[12] = (byte) (((startTime >> 4) & 0x07) + ((endTime & 0x1f) << 3));
			message[13] = (byte) (((endTime >> 5) & 0x03) + ((dayOfweek & 0x0f) << 2));

			length = 14;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}

		/**
		 * The vendor prefix plus the index byte at 5, for 6 bytes. vendor_scheduler_delete and
		 * vendor_mood_set follow the same shape with their own sub-codes.
		 */
		public void vendor_scheduler_get(short deviceId, short appKeyIndex, byte index)
		{

			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x37;
			message[5] = index;

			length = 6;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}

		public void vendor_scheduler_delete(short deviceId, short appKeyIndex, byte index)
		{

			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x38;
			message[5] = index;

			length = 6;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}

		public void vendor_mood_set(short deviceId, short appKeyIndex, byte moodCode)
		{

			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x34;
			message[5] = moodCode;

			length = 6;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}

		public void vendor_mood_get(short deviceId, short appKeyIndex)
		{

			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x35;

			length = 5;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}

		/**
		 * Appends length bytes of payload_data after the prefix, so message_length ends at 5 +
		 * length. The 128-byte array holds at most 123 payload bytes, and payload_data must hold
		 * at least length bytes. A length of zero or below sends the prefix alone.
		 */
		public void vendor_TxData(short deviceId, short appKeyIndex, byte[] payload_data, short length) {

			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int message_length = 0;

			byte[] message = new byte[128];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x24;
			message_length = 5;

			for (int i = 0; i < length; i++, message_length++) {
				message[message_length] = payload_data[i];
			}

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, message_length);

		}

		/**
		 * year is written as 16 bits at 5-6, then month, date, hour, minute and second one byte
		 * each, for 12 bytes.
		 */
		public void vendor_setTime(short deviceId, short appKeyIndex, short year, byte month, byte date, byte hour, byte minute, byte second)
		{

			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x2a;

			message[5] = (byte) (year & 0xFF);
			message[6] = (byte) ((year>>8) & 0xFF);

			message[7] = month;
			message[8] = date;
			message[9] = hour;
			message[10] = minute;
			message[11] = second;

			length = 12;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}



		/**
		 * The low 16 bits of min go to 5-6, then three single bytes at 7-9, count at 10-11 and
		 * delay at 12-13, for 14 bytes.
		 */
		public void vendor_setHeartbeatPub(short deviceId, short appKeyIndex, int min, byte max, byte NikOn, byte SW, short count, short delay)
		{

			final int HCI_CONTROL_MESH_COMMAND_VENDOR = (short) (0x16f0);

			int length = 0;

			byte[] message = new byte[20];

			message[0] = (byte) (deviceId & 0xFF);
			message[1] = (byte) (deviceId >> 8 & 0xFF);

			message[2] = (byte) (appKeyIndex & 0xFF);
			message[3] = (byte) (appKeyIndex >> 8 & 0xFF);

			message[4] = 0x28;

			message[5] = (byte) min;
			message[6] = (byte) (min>>8);

			message[7] = max;
			message[8] = NikOn;
			message[9] = SW;

			message[10] = (byte) count;
			message[11] = (byte) (count>>8);

			message[12] = (byte) delay;
			message[13] = (byte) (delay>>8);



			length = 14;

			SendWicedCommand((short) (HCI_CONTROL_MESH_COMMAND_VENDOR),
					message, length);

		}

		/**
		 * Uses opcode 0x168f rather than the vendor opcode. The payload is two 16-bit addresses,
		 * countlog and periodlog as 32 bits each at 4-11, five single bytes at 12-16 and
		 * heartBeatIndex at 17-18, for 19 bytes.
		 */
		public void setHeartbeatPub(short srcAddress, short destAddr, int countlog, int periodlog,
									byte ttl, byte features, byte netKeyIndex, byte TTl2,
									byte effect,
									short heartBeatIndex) 
		{

			final int HCI_CONTROL_MESH_COMMAND_SET_HEARTBEAT_SUBSCRIPTION_PUBLICATION = (short) (0x168f);

			byte[] message = new byte[20];

			message[0] = (byte) (srcAddress & 0xFF);
			message[1] = (byte) (srcAddress >> 8 & 0xFF);

			message[2] = (byte) destAddr;
			message[3] = (byte) (destAddr >> 8 & 0xFF);

			message[4] = (byte) (countlog);
			message[5] = (byte) (countlog >> 8);
			message[6] = (byte) (countlog >> 16);
			message[7] = (byte) (countlog >> 24);

			message[8] = (byte) (periodlog);
			message[9] = (byte) (periodlog >> 8);
			message[10] = (byte) (periodlog >> 16);
			message[11] = (byte) (periodlog >> 24);

			message[12] = ttl;
			message[13] = features;
			message[14] = netKeyIndex;
			message[15] = TTl2;
			message[16] = effect;

			message[17] = (byte) (heartBeatIndex & 0xFF);
			message[18] = (byte) (heartBeatIndex >> 8 & 0xFF);

			SendWicedCommand(
					(short) HCI_CONTROL_MESH_COMMAND_SET_HEARTBEAT_SUBSCRIPTION_PUBLICATION,
					message, 19);

		}

		public void getHeartbeatPub(short destAddress) {

			int HCI_CONTROL_MESH_COMMAND_GET_HEARTBEAT_SUBSCRIPTION_PUBLICATION = (short) 0x168e;

			byte[] message = new byte[20];

			message[0] = (byte) (destAddress & 0xFF);
			message[1] = (byte) (destAddress >> 8 & 0xFF);

			SendWicedCommand(
					(short) HCI_CONTROL_MESH_COMMAND_GET_HEARTBEAT_SUBSCRIPTION_PUBLICATION,
					message, 2);

		}
		
		public void setMtu(int mtu)
		{
			// Calls the native method directly on the caller's thread instead of queueing on
			// meshThread, so it is not ordered with pending commands.
			meshSetMtu(mtu);
		}
	
	/**
	 * Queues the packet on meshThread behind any pending commands, tagged with
	 * MESH_COMMAND_GATT_PROXY_PKT. The array is copied immediately by WicedCommand, so the caller
	 * can reuse it.
	 */
	public void SendGattProxyPacket(byte[] data, int len)
	{
		WicedCommand wicedCommand = new WicedCommand(MESH_COMMAND_GATT_PROXY_PKT, data, len);
		GattCommandThread commandThread = new GattCommandThread(wicedCommand);
		meshThread.execute(commandThread);	
	}
	
	/**
	 * Follows the same queued path as SendGattProxyPacket, but with the provisioning tag.
	 */
	public void SendGattProvisionPacket(byte[] data, int len)
	{
		WicedCommand wicedCommand = new WicedCommand(MESH_COMMAND_GATT_PROVISION_PKT, data, len);
		GattCommandThread commandThread = new GattCommandThread(wicedCommand);
		meshThread.execute(commandThread);	
	}

	public static native void MeshAppInit(); 

	/**
	 * setData calls this with the shared buffer and its capacity of 128.
	 */
	public static native void setByteBuffer(ByteBuffer b, int length);
	
	/**
	 * GattCommandThread calls this on meshThread with tag 0 or 1, the copied payload and its
	 * meaningful length.
	 */
	public static native void SendGattPacket(short code, ByteBuffer data, int len);
	
	public static native void meshSetMtu(int mtu);
	
	public static native void resetTransportLayer();
	
	public static native boolean CheckNetworkIdentity(ByteBuffer key, int subnetId);

	public static native boolean CheckNodeIdentity(int subnetID, ByteBuffer key, int uint16);
	
	public static native int getSequenceNumber();

	public static native void setSequenceNumber(int num);

	public static native void setNetworkTtl(int num);

	/**
	 * WiceCommandThread calls this on meshThread with each queued opcode, the direct-buffer
	 * payload built by WicedCommand and the meaningful byte count.
	 */
	public static native void SendWicedCommandToStack(short code, ByteBuffer data, int len);

}
