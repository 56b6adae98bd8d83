/*
 * Plays a trailer full screen. The video id is the authority of the launching intent's data,
 * appended to a stream URL and handed to a VideoView with a MediaController. A missing id, an
 * empty id or any playback error shows e_novideo and finishes; reaching the end also finishes.
 */
package com.jalsator.youtube;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.jalsator.R;

/*
 * 			Плеер трейлера: ytv://VIDEOID во весь экран
 */
public class OpenYouTubePlayerActivity extends Activity {

	private static final String STREAM = "http://www.youtube.com/get_video?fmt=18&video_id=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri data = getIntent().getData();
		String id = data == null ? null : data.getAuthority();
		if (TextUtils.isEmpty(id)) {
			fail();
			return;
		}
		VideoView video = new VideoView(this);
		setContentView(video);
		video.setMediaController(new MediaController(this));
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				fail();
				// Returning true marks the error as handled, so VideoView neither shows its own
				// error dialog nor calls the completion listener.
				return true;
			}
		});
		video.setVideoURI(Uri.parse(STREAM + id));
		video.start();
	}

	private void fail() {
		Toast.makeText(this, R.string.e_novideo, Toast.LENGTH_SHORT).show();
		finish();
	}
}
