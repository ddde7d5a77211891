package com.ixnevio.udp;

import com.ixnevio.io.UDPByteBuffer;

/**
 * Handles one packet type. The buffer is read from just after the type byte.
 */
public interface IMessageHandler {

	void handle(UDPByteBuffer buffer) throws Exception;
}
