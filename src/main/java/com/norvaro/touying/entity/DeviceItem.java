/*
 * Wraps a UPnP device for the device lists, with a selection flag, an optional icon and label
 * strings. Equality and hashing use only the UDN, so a fresh wrapper for a rediscovered device
 * matches the one already in a list. toString builds the shown name: it may take a user-saved name
 * from SQLite through getDisplay, re-decodes names whose Latin-1 chars are GB2312 bytes, and
 * appends " *" while the device is not fully hydrated. Both constructors need Constant.c_Context
 * set first, to fetch the SqliteManager singleton.
 */
package com.norvaro.touying.entity;

import android.graphics.drawable.Drawable;

import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.sqlhelp.SqliteManager;

import java.io.UnsupportedEncodingException;

import org.jupnp.model.meta.Device;
import org.jupnp.model.types.UDN;

public class DeviceItem {

	private Device device;

	/** 设备对应的图标 */
	private Drawable icon;

	/** 由于某些设备可能没有名称,只能使用UDN来标志是否相同设备 **/
	private UDN udn;

	private String[] label;

	private Boolean isCheck = false;

	public SqliteManager sqliteManager;

	public DeviceItem(Device device) {
		this.udn = device.getIdentity().getUdn();

		this.device = device;
		sqliteManager = SqliteManager.getInstance(Constant.c_Context);
	}

	public DeviceItem(Device device, String... values) {
		this.udn = device.getIdentity().getUdn();
		this.device = device;
		this.label = values;

		sqliteManager = SqliteManager.getInstance(Constant.c_Context);
	}

	public Boolean getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(Boolean isCheck) {
		this.isCheck = isCheck;
	}

	public UDN getUdn() {
		return udn;
	}

	public Device getDevice() {
		return device;
	}

	public String[] getLabel() {
		System.out.println(label + "label");
		return label;
	}

	public void setLabel(String[] label) {
		this.label = label;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		DeviceItem that = (DeviceItem) o;

		if (!udn.equals(that.udn))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return udn.hashCode();
	}

	@Override
	public String toString() {
		String name;
		// With a friendly name, the name saved through the rename dialog may replace it; otherwise
		// the device's display string is used. Either is re-decoded once when toGb2312 says its
		// Latin-1 characters are GB2312 bytes.
		if (device.getDetails().getFriendlyName() != null) {
			name = getDisplay();
		} else
			name = device.getDisplayString();

		if (toGb2312(name)) {

		} else {
			try {
				// Encoding as Latin-1 turns each char below 256 back into the byte it came from,
				// so a pair such as 0xC4 0xE3 can be decoded again as one two-byte GB2312
				// character.
				byte[] bs = name.getBytes("ISO8859_1");
				name = new String(bs, "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		name = device.isFullyHydrated() ? name : name + " *";
		return name;
	}

	public String getDisplay() {
		String s;
		// A true result from queryUdn is treated as "no saved name", the same case in which the
		// rename dialog inserts, so the friendly name is shown; otherwise the stored name is.
		if (sqliteManager.queryUdn(getUdn().toString())) {
			s = device.getDetails().getFriendlyName();
		} else {
			s = sqliteManager.queryUdnName(getUdn().toString());
		}

		return s;
	}

	public String getName() {
		String name;
		name = device.getDetails().getFriendlyName() != null ? device
				.getDetails().getFriendlyName() : device.getDisplayString();
		name = device.isFullyHydrated() ? name : name + " *";
		return name;
	}

	private static Boolean toGb2312(String str) {
		if (str == null) {
			return null;
		}

		try {
			byte[] bs = str.getBytes("ISO8859_1"); // 用ISO8859编码，查看字符
			// The first nonzero byte decides. A positive byte (ASCII, '?' included) returns true,
			// meaning keep the string. A negative byte (high bit set) returns false, meaning
			// re-decode as GB2312. Zero bytes are skipped, and a string with no nonzero byte
			// returns true.
			for (int i = 0; i < bs.length; i++) {
				if (bs[i] == 0x3f)
					return true;
				else if (bs[i] > 0)
					return true;
				else if (bs[i] < 0) {
					new String(bs, "GB2312");
					return false;
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return true;
	}

}
