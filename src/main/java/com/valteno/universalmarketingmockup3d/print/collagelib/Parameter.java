/*
 * Holds the placement and appearance settings of one item together with a serial number, and
 * supports both Java serialization and Android Parcel. Both formats write the fields in one fixed
 * order, and each reader must consume them in exactly that order. New instances take defaults from
 * reset and a serial from a static counter.
 */
package com.valteno.universalmarketingmockup3d.print.collagelib;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class Parameter implements Serializable, Parcelable {

	public int marginLeft;
	public int marginTop;
	public int cornerRadius;
	public int alpha;
	public int flipMode;
	public int colorIndex;
	public int zOrder;
	public int shadowType;
	public int borderStyle;

	public int locked;

	public float angle;
	public int flag;
	public float ratio;
	public float scale;
	public int serial;

	/**
	 * Source of the serial numbers given to new instances
	 */
	public static final AtomicInteger serialCounter = new AtomicInteger();

	public Parameter() {
		reset();

		// getAndIncrement hands out 0, 1, 2 and so on atomically across threads. The counter
		// restarts at 0 when the class loads, and deserialized instances keep their stored serial.
		serial = serialCounter.getAndIncrement();
		// Set here because reset leaves both locked and serial untouched.
		locked = 0;
	}

	public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
		@Override
		public Parameter createFromParcel(Parcel in) {
			return new Parameter(in);
		}

		@Override
		public Parameter[] newArray(int size) {
			return new Parameter[size];
		}
	};

	/**
	 * The no-arg constructor does not run during deserialization, so every field comes from the
	 * stream. The explicit reads follow the default field data in writeObject's order.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {

		in.defaultReadObject();

		marginLeft = in.readInt();
		marginTop = in.readInt();
		cornerRadius = in.readInt();
		alpha = in.readInt();
		flipMode = in.readInt();
		colorIndex = in.readInt();
		zOrder = in.readInt();
		shadowType = in.readInt();
		borderStyle = in.readInt();

		locked = in.readInt();

		// If the stream ends early, the fields already read keep their new values and the rest
		// keep what defaultReadObject restored.
		try {
			/**
			 * Failures while reading the trailing fields are printed and ignored
			 */
			angle = in.readFloat();
			flag = in.readInt();
			ratio = in.readFloat();
			scale = in.readFloat();

			serial = in.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {

		out.defaultWriteObject();

		out.writeInt(marginLeft);
		out.writeInt(marginTop);
		out.writeInt(cornerRadius);
		out.writeInt(alpha);
		out.writeInt(flipMode);
		out.writeInt(colorIndex);
		out.writeInt(zOrder);
		out.writeInt(shadowType);
		out.writeInt(borderStyle);

		out.writeInt(locked);

		out.writeFloat(angle);
		out.writeInt(flag);
		out.writeFloat(ratio);
		out.writeFloat(scale);

		out.writeInt(serial);
	}

	/**
	 * Being final, reset cannot be overridden while the constructor calls it. It leaves locked and
	 * serial unchanged.
	 */
	public final void reset() {
		marginLeft = 0;
		marginTop = 0;

		/**
		 * No rounded corner per default
		 */
		cornerRadius = 0;

		// alpha is the only nonzero default.
		alpha = 50;
		flipMode = 0;
		colorIndex = 0;

		zOrder = 0;
		shadowType = 0;
		borderStyle = 0;

		angle = 0;
		flag = 0;
		ratio = 0f;
		scale = 0f;
	}

	/**
	 * Does not advance serialCounter.
	 */
	public void setSerial(int nSerial) {
		serial = nSerial;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(marginLeft);
		dest.writeInt(marginTop);
		dest.writeInt(cornerRadius);
		dest.writeInt(alpha);
		dest.writeInt(flipMode);
		dest.writeInt(colorIndex);
		dest.writeInt(zOrder);
		dest.writeInt(shadowType);
		dest.writeInt(borderStyle);

		dest.writeInt(locked);

		dest.writeFloat(angle);
		dest.writeInt(flag);
		dest.writeFloat(ratio);
		dest.writeFloat(scale);

		dest.writeInt(serial);
	}

	/**
	 * Does not call reset or draw a serial from the counter; the serial comes from the parcel.
	 */
	public Parameter(Parcel in) {
		marginLeft = in.readInt();
		marginTop = in.readInt();
		cornerRadius = in.readInt();
		alpha = in.readInt();
		flipMode = in.readInt();
		colorIndex = in.readInt();
		zOrder = in.readInt();
		shadowType = in.readInt();
		borderStyle = in.readInt();

		locked = in.readInt();

		angle = in.readFloat();
		flag = in.readInt();
		ratio = in.readFloat();
		scale = in.readFloat();

		serial = in.readInt();
	}
}
