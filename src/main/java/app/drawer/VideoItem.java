package app.drawer;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.MediaType;

public class VideoItem implements android.os.Parcelable {
	public  String path;
	public  int id;
	public  long dateAdded;
	public long size;

	/**
	 * strName is stored as path and dateAdded (the lists show it as the duration) as given; type is
	 * not stored, and size stays 0 until the reader sets it.
	 */
	public VideoItem(int id, String strName, MediaType type, long dateAdded) {
			this.id = id;
			this.path = strName;
			this.dateAdded = dateAdded;
		}


	/**
	 * Reads in the exact order writeToParcel writes; changing the order on one side breaks the
	 * other.
	 */
	public VideoItem(Parcel in) {
			this.id = in.readInt();
			this.path = in.readString();
			// optional value behind a presence flag, read and discarded
			if (in.readByte() != 0) {
				in.readLong();
			}
		this.dateAdded = in.readLong();
		this.size = in.readLong();
		}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.path);
		// Always a zero presence flag, so the reader never finds the optional long.
		dest.writeByte((byte) 0);
		dest.writeLong(this.dateAdded);
		dest.writeLong(this.size);
	}

		public static final Parcelable.Creator<VideoItem> CREATOR = new Parcelable.Creator<VideoItem>() {
			@Override
			public VideoItem createFromParcel(Parcel source) {
				return new VideoItem(source);
			}

			@Override
			public VideoItem[] newArray(int size) {
				return new VideoItem[size];
			}
		};

}
