/*
 * Checks that the generated binder stubs carry calls both ways. A stub asked for its own interface
 * returns itself, while a binder that only forwards transactions makes asInterface build a proxy,
 * so setDataListener and sendData pass through parcels and the service calls the listener back the
 * same way.
 */
package com.privilin.cloud.dataserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataChannelTest {

	/** A binder with no local interface, as a caller in another process sees it. */
	private static IBinder remote(final Binder target) {
		// Forwarding through onTransact attaches no local interface, so asInterface on this binder
		// cannot return the target and has to wrap it in a proxy.
		return new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return target.transact(code, data, reply, flags);
			}
		};
	}

	@Test
	public void dataGoesThroughTransactionsBothWays() throws Exception {
		// A one-element array lets the anonymous listener hand the bytes out for the assertion
		// below.
		final byte[][] received = new byte[1][];
		final IDataChannelListener.Stub listener = new IDataChannelListener.Stub() {
			@Override
			public void onReceiveData(byte[] data) {
				received[0] = data;
			}
		};
		IDataChannel.Stub service = new IDataChannel.Stub() {
			IDataChannelListener listener;

			@Override
			public int sendData(byte[] data) throws RemoteException {
				// the service hands the data back to the listener across its own binder
				IDataChannelListener.Stub.asInterface(remote((Binder) listener.asBinder())).onReceiveData(data);
				return data.length;
			}

			@Override
			public void setDataListener(IDataChannelListener l) {
				listener = l;
			}
		};

		assertSame(service, IDataChannel.Stub.asInterface(service));
		IDataChannel proxy = IDataChannel.Stub.asInterface(remote(service));
		assertNotSame(service, proxy);
		proxy.setDataListener(listener);
		// The length comes back through the reply parcel: three bytes sent, so 3.
		assertEquals(3, proxy.sendData(new byte[] { 1, 2, 3 }));
		assertArrayEquals(new byte[] { 1, 2, 3 }, received[0]);
	}
}
