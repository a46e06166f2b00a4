/*
 * Round-trips commands through the CommandFactory singleton: getCommandByte packs a command and
 * parseClientCMD or parseServerCMD turns the bytes back into the same command type with the same
 * fields. It also checks that toString hides passwords, that a damaged packet or an unknown
 * command byte raises CommandException with the matching ErrorCode and message, and that
 * ResolvePacketUtil cuts a byte stream into whole packets however the reads split it.
 */
package com.midanor.gillii.protocol.terminal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.midanor.gillii.protocol.terminal.cmd.CommandFactory;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD02_Login;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD04_GetAllDeviceList;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD24_QueryTimer;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD58_ChangePwd;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD64_ForgetPassWithVerifySetup2;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD75_AddGroup;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDA6_QueryContralCtrlDevSensorValue;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDB3_QueryLatestSoilHumidity;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD76_ServerAddGroupSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDFF_ServerException;
import com.midanor.gillii.protocol.terminal.exception.CommandException;
import com.midanor.gillii.protocol.terminal.exception.ErrorCode;
import com.midanor.gillii.protocol.terminal.object.other.UpdateFirmware;
import com.midanor.gillii.protocol.terminal.other.ResolvePacketUtil;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class CommandFactoryTest {

	private final CommandFactory factory = CommandFactory.getInstance();

	@Test
	public void commandsPackAndParseBack() {
		CMD02_Login login = new CMD02_Login("a@b.c", "secret", 8.0, 2);
		// The protocol version and serial number are set after construction and travel in the
		// packet, as the last two assertions show.
		login.setVerAndSerNum((byte) 1, (short) 300);
		CMD02_Login parsedLogin = (CMD02_Login) factory.parseClientCMD(factory.getCommandByte(login));
		assertEquals("a@b.c", parsedLogin.username);
		assertEquals("secret", parsedLogin.password);
		// Delta 0 requires the offset to come back as exactly 8.0.
		assertEquals(8.0, parsedLogin.offset, 0);
		assertEquals(2, parsedLogin.appid);
		assertEquals(1, parsedLogin.getProtocolVer());
		assertEquals(300, parsedLogin.getSerNum());

		CMDFF_ServerException error = (CMDFF_ServerException) factory.parseServerCMD(
				factory.getCommandByte(new CMDFF_ServerException(0x02, 5, "密码错误")));
		assertEquals(0x02, error.CMDCode);
		assertEquals(5, error.code);
		assertEquals("密码错误", error.info);

		byte[] oneByte = factory.getCommandByte(new CMD04_GetAllDeviceList());
		// A command with no fields packs to 14 bytes; the checksum and header tests below damage
		// this same packet.
		assertEquals(14, oneByte.length);
		assertTrue(factory.parseClientCMD(oneByte) instanceof CMD04_GetAllDeviceList);

		assertTrue(factory.parseClientCMD(factory.getCommandByte(new CMD75_AddGroup("g"))) instanceof CMD75_AddGroup);
		assertTrue(factory.parseClientCMD(factory.getCommandByte(new CMDA6_QueryContralCtrlDevSensorValue("d")))
				instanceof CMDA6_QueryContralCtrlDevSensorValue);
		assertTrue(factory.parseClientCMD(factory.getCommandByte(new CMDB3_QueryLatestSoilHumidity("d", "0")))
				instanceof CMDB3_QueryLatestSoilHumidity);
		// Checks a server command's field, where the lines above check only the parsed type.
		assertEquals("g", ((CMD76_ServerAddGroupSucc) factory.parseServerCMD(
				factory.getCommandByte(new CMD76_ServerAddGroupSucc("1", "g")))).groupName);

		CMD24_QueryTimer timers = (CMD24_QueryTimer) factory.parseClientCMD(factory.getCommandByte(new CMD24_QueryTimer("d", 2)));
		assertEquals("d", timers.devid);
		assertEquals(2, timers.way);
	}

	@Test
	public void passwordsStayOutOfTheLoggedText() {
		CMD58_ChangePwd change = new CMD58_ChangePwd();
		change.username = "a@b.c";
		change.oldPassword = "old-secret";
		change.newPassword = "new-secret";
		// Joins the toString output of three commands that carry passwords, including the FTP
		// password in UpdateFirmware.
		String logged = change + " " + new CMD64_ForgetPassWithVerifySetup2("a", "a@b.c", "reset-secret", "u", "c")
				+ " " + new UpdateFirmware("d", "host", 21, "ftp", "ftp-secret", "f.bin");
		assertTrue(logged.contains("a@b.c"));
		// The username appears, but none of the three passwords, which all contain "secret".
		assertFalse(logged.contains("secret"));
	}

	@Test
	public void badPacketsRaiseTheirErrorCodes() {
		byte[] checksum = factory.getCommandByte(new CMD04_GetAllDeviceList());
		// Changing byte 10 of the 14-byte packet breaks its check, which the parser reports as
		// CODE_CHECKDATA_FAIL.
		checksum[10]++;
		assertCode(ErrorCode.CODE_CHECKDATA_FAIL, checksum);

		byte[] header = factory.getCommandByte(new CMD04_GetAllDeviceList());
		header[0] = 0x55;
		// A damaged first byte is reported with the same CODE_CHECKDATA_FAIL, not a code of its
		// own.
		assertCode(ErrorCode.CODE_CHECKDATA_FAIL, header);

		CMD04_GetAllDeviceList unknown = new CMD04_GetAllDeviceList();
		unknown.CMDByte = (byte) 0x99;
		// getCommandByte packs an unknown command byte without complaint, so only parsing reports
		// CODE_UNKNOWN_COMMAND.
		assertCode(ErrorCode.CODE_UNKNOWN_COMMAND, factory.getCommandByte(unknown));
	}

	private void assertCode(int code, byte[] packet) {
		try {
			factory.parseClientCMD(packet);
			fail("no CommandException");
		} catch (CommandException e) {
			assertEquals(code, e.getCode());
			// The exception message must be exactly the text ErrorCode.getErrMsg gives for that
			// code.
			assertEquals(ErrorCode.getErrMsg(code), e.getMessage());
		}
	}

	@Test
	public void resolverSplitsPacketsHoweverTheyArrive() throws IOException {
		byte[] first = factory.getCommandByte(new CMD02_Login("x@y.z", "pw", 0, 1));
		byte[] second = factory.getCommandByte(new CMD04_GetAllDeviceList());
		byte[] stream = new byte[first.length + second.length];
		System.arraycopy(first, 0, stream, 0, first.length);
		System.arraycopy(second, 0, stream, first.length, second.length);

		assertResolved(new ByteArrayInputStream(stream), first, second);
		// the same bytes, handed over three at a time
		assertResolved(new FilterInputStream(new ByteArrayInputStream(stream)) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Returns at most 3 bytes per read, so headers and bodies arrive split across many
				// reads and the resolver has to piece packets together.
				return super.read(b, off, Math.min(len, 3));
			}
		}, first, second);
	}

	private void assertResolved(java.io.InputStream in, byte[]... expected) throws IOException {
		List<byte[]> packets = new ArrayList<byte[]>();
		ResolvePacketUtil resolver = new ResolvePacketUtil(in);
		// Collects each packet the resolver reports, in order.
		resolver.setOnResolvedPacketListener(packets::add);
		try {
			// resolve keeps reading until the stream ends and then throws EOFException, so every
			// packet is delivered before the throw.
			resolver.resolve();
			fail("the end of the stream must be reported");
		} catch (EOFException expectedEnd) {
		}
		assertEquals(expected.length, packets.size());
		for (int i = 0; i < expected.length; i++) {
			assertArrayEquals(expected[i], packets.get(i));
		}
	}
}
