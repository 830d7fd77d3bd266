package org.eclipse.swt.internal.ole.win32;

/**
 * Stand-in for SWT's win32 GUID structure (16 bytes in memory).
 */
public final class GUID {
	public int Data1;
	public short Data2;
	public short Data3;
	public byte[] Data4 = new byte[8];
	public static final int sizeof = 16;

	byte[] bytes() {
		byte[] b = new byte[16];
		for (int i = 0; i < 4; i++) b[i] = (byte) (Data1 >> (8 * i));
		b[4] = (byte) Data2;
		b[5] = (byte) (Data2 >> 8);
		b[6] = (byte) Data3;
		b[7] = (byte) (Data3 >> 8);
		System.arraycopy(Data4, 0, b, 8, 8);
		return b;
	}

	void set(byte[] b) {
		Data1 = (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
		Data2 = (short) ((b[4] & 0xFF) | (b[5] & 0xFF) << 8);
		Data3 = (short) ((b[6] & 0xFF) | (b[7] & 0xFF) << 8);
		System.arraycopy(b, 8, Data4, 0, 8);
	}

	public String toString() {
		return fakehost.Data.guidString(bytes());
	}
}
