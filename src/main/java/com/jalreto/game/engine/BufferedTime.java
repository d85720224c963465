package com.jalreto.game.engine;

import android.graphics.Paint;
import android.os.SystemClock;

/** Milliseconds since fromNow, as taken by the last capture, shown as mm:ss. */
public class BufferedTime {
	private long start;
	private long time;
	private String text = TextUtils.formatmmss(0);
	private Paint paint;

	public void setPaint(Paint p) {
		paint = p;
	}

	public void fromNow() {
		start = SystemClock.uptimeMillis();
		time = 0;
		text = TextUtils.formatmmss(0);
	}

	public void capture() {
		long t = SystemClock.uptimeMillis() - start;
		if (t / 1000 != time / 1000)
			text = TextUtils.formatmmss(t);
		time = t;
	}

	public long getTime() {
		return time;
	}

	@Override
	public String toString() {
		return text;
	}
}
