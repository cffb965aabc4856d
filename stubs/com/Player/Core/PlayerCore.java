/*
 * Stand-in for the camera vendor's player SDK (com.Player.Core.PlayerCore) and the DVR behind it,
 * which can't be had. A plain device: Play on an address shows a solid frame (state 1), Play with
 * no address fails to connect (state 3), Stop gives state 2. Snapshots and recordings are written
 * as files; PTZ, audio and company identity are only kept.
 */
package com.Player.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.Player.Source.TAlarmFrame;
import com.SearchSource.LocalFile;
import com.TalmeTix.Config;
import com.TalmeTix.StreamData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlayerCore {

	/** The last alarm a device sent; Address stays null until one arrives. */
	public static TAlarmFrame LastAlarmFrame = new TAlarmFrame();

	public String Address = "";
	public int Channel;
	public String CompanyIdentity;
	public int PtzCommand;
	public boolean IsAudio;
	private volatile int state = 0;
	private boolean isSnapVideo = false;
	private Bitmap frame;
	private ImageView view;

	public PlayerCore(Context context, int streamParserType) {
	}

	public void InitParam(String address, int port, String userName, String password, int mediaStreamType) {
		Address = address;
	}

	public void SetCompanyIdentity(String identity) {
		CompanyIdentity = identity;
	}

	public void Play(int channel, ImageView imageView) {
		Channel = channel;
		view = imageView;
		if (Address.length() == 0) {
			state = 3;
			return;
		}
		frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.rgb(40, 90 + channel * 10 % 160, 160));
		imageView.setImageBitmap(frame);
		state = 1;
	}

	public void Stop() {
		state = 2;
		final ImageView v = view;
		if (v != null) {
			v.post(new Runnable() {
				public void run() {
					if (state != 1) {
						v.setImageDrawable(null);
					}
				}
			});
		}
	}

	public int GetPlayerState() {
		return state;
	}

	public void SetSnapPicture(boolean snap) {
		if (snap && state == 1 && LocalFile.CreateDirectory(StreamData.ALBUM_PATH)) {
			write(StreamData.ALBUM_PATH, ".jpeg", true);
		}
	}

	public void SetSnapVideo(boolean snap) {
		if (isSnapVideo && !snap && LocalFile.CreateDirectory(Config.ReadyVideo)) {
			write(Config.ReadyVideo, ".MP4", false);
		}
		isSnapVideo = snap;
	}

	public boolean GetIsSnapVideo() {
		return isSnapVideo;
	}

	public void SetPtz(int command, int speed) {
		PtzCommand = command;
	}

	public void SetPtzEx(int command, int speed) {
		PtzCommand = command;
	}

	public void OpenAudio() {
		IsAudio = true;
	}

	public void CloseAudio() {
		IsAudio = false;
	}

	/**
	 * The device records around the clock in one-hour files: returns the start and end of each
	 * file that lies within [start, end) and has ended by now. No device, no files.
	 */
	public List<Date[]> SearchRecFile(int channel, Date start, Date end) {
		List<Date[]> files = new ArrayList<Date[]>();
		long hour = 3600 * 1000L;
		long last = Math.min(end.getTime(), System.currentTimeMillis());
		for (long t = start.getTime(); Address.length() > 0 && t + hour <= last; t += hour) {
			files.add(new Date[] { new Date(t), new Date(t + hour) });
		}
		return files;
	}

	private void write(String dir, String ext, boolean picture) {
		File file = new File(dir, "CH" + (Channel + 1) + "_" + System.currentTimeMillis() + ext);
		try {
			FileOutputStream out = new FileOutputStream(file);
			if (picture) {
				frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
