/*
 * Builds or parses one push packet. The no-argument constructor sets up writing into a growing
 * byte array, and the array constructor sets up reading from a slice of received bytes. Each
 * instance serves only one of these roles.
 */
package com.ixnevio.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * One UDP push packet: a type byte, then fields in big-endian order. A string is a two-byte
 * length followed by that many UTF-8 bytes.
 */
public class UDPByteBuffer {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private ByteArrayOutputStream bytes;
	private DataOutputStream out;
	private DataInputStream in;

	public UDPByteBuffer() {
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
	}

	public UDPByteBuffer(byte[] data, int offset, int length) {
		in = new DataInputStream(new ByteArrayInputStream(data, offset, length));
	}

	public void writeUDPByte(int b) throws IOException {
		out.writeByte(b);
	}

	public void writeUDPLong(long l) throws IOException {
		out.writeLong(l);
	}

	public void writeUDPUTF(String s) throws IOException {
		byte[] b = s.getBytes(UTF8);
		// The length takes two bytes, so it holds UTF-8 lengths up to 65535. readUDPUTF reads the
		// length back unsigned, so a 5-byte string goes out as 00 05 followed by its five bytes.
		out.writeShort(b.length);
		out.write(b);
	}

	public int readUDPByte() throws IOException {
		return in.readUnsignedByte();
	}

	public long readUDPLong() throws IOException {
		return in.readLong();
	}

	public String readUDPUTF() throws IOException {
		byte[] b = new byte[in.readUnsignedShort()];
		in.readFully(b);
		return new String(b, UTF8);
	}

	public byte[] toByteArray() {
		return bytes.toByteArray();
	}
}
